package alma.obsprep.bo.schedblock;

import alma.valuetypes.Frequency;

/**
 * A correlator mode, known here by the nominal bandwidth of its spectral window.
 */
public class CorrConfigMode {

	private final Frequency nominalBandwidth;

	/**
	 * The Frequency is kept as given, not copied.
	 */
	public CorrConfigMode(Frequency nominalBandwidth) {
		this.nominalBandwidth = nominalBandwidth;
	}

	public Frequency getNominalBandwidth() {
		return nominalBandwidth;
	}
}
