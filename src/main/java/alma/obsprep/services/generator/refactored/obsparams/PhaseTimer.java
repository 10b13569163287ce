package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

abstract class PhaseTimer extends CalibrationTimer {
	
	// Default cycle time, depending on the receiver band.

	public Time getCycleTime() {

		// Cycle time by receiver band: band 3 is 10 min, 6 is 8 min, 7 and 8 are 7 min, 9 and 10
		// are 5 min, and any other band is 6 min.
		switch (ss.getReceiverBand().getNumber()) {

		case 3:
			return Time.createTime(10, Time.UNIT_MIN);
		case 9:
		case 10:
			return Time.createTime(5, Time.UNIT_MIN);
		case 8:
			return Time.createTime(7, Time.UNIT_MIN);
		case 6:
			return Time.createTime(8, Time.UNIT_MIN);
		case 7:
			return Time.createTime(7, Time.UNIT_MIN);
		default:
			return Time.createTime(6, Time.UNIT_MIN);
		}

	}

	
	/**
	 * @param ss (SpectralSpec Business Object needed by subclasses)
	 * @param sbContext  the SB generation context
	 */
	public PhaseTimer(SpectralSpec ss, SBGenerationContext sbContext) {
		super(ss, sbContext);
	}
	

}
