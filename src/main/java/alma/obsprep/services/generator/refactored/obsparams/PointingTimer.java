package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

/**
 * Base for pointing timers; the cycle is a fixed two hours for every receiver band.
 */
abstract class PointingTimer extends CalibrationTimer{
	
	// default cycle time.
	public Time getCycleTime() {
		return Time.createTime(2, Time.UNIT_H);
	}

	/** Constructor.
	 * @param ss (SpectralSpec Business Object needed by subclasses)
	 * @param sbContext  the SB generation context
	 */
	public PointingTimer(SpectralSpec ss, SBGenerationContext sbContext) {
		super(ss, sbContext);
	}
	
}
