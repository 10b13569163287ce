/*
 * Contract every calibration timer meets: default integration time, cycle time, and scan duration
 * with or without an integration time.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.valuetypes.Time;

public interface CalibrationTimerInterface {

	// Subclasses must implement
	
	public Time getDefaultIntegrationTime();
	public Time getCycleTime();
	public Time getScanDuration(Time integrationDuration);
	public Time getScanDuration();
	
}
