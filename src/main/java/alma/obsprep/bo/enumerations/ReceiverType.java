package alma.obsprep.bo.enumerations;

/**
 * How a receiver treats the two sidebands of its local oscillator.
 */
public enum ReceiverType {
	/** single sideband: only one sideband reaches the IF */
	SSB,
	/** double sideband: both sidebands fold onto the same IF */
	DSB,
	/** sideband separating: both sidebands, each on an IF of its own */
	TSB
}
