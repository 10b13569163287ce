package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

/**
 * Base for bandpass calibration timers; subclasses supply the default integration time.
 */
abstract class BandpassTimer extends CalibrationTimer {
	
	/** Constructor.
	 * @param ss (SpectralSpec Business Object needed by subclasses)
	 * @param sbContext  the SB generation context
	 */
	public BandpassTimer(SpectralSpec ss, SBGenerationContext sbContext) {
		super(ss, sbContext);
	}
	
	
	// default cycle time.

	public Time getCycleTime() {
		// Fixed two-hour cycle for every receiver band and configuration.
		return Time.createTime(2, Time.UNIT_H);
	}
	


}
