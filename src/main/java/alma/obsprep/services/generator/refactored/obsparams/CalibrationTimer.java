package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

// base class for the calibration timers, using spectral spec and sbContext.

abstract class CalibrationTimer implements CalibrationTimerInterface {
	
	// Subtypes need access.
	protected SpectralSpec ss = null;
	protected SBGenerationContext sbContext = null;

	/**
	 * Five minutes in seconds (300).
	 */
	private final static int FIVE_MINS = 5 * 60;

	
	/** Constructor.
	 * @param ss (SpectralSpec Business Object needed by subclasses)
	 * @param sbContext  the SB generation context
	 */
	public CalibrationTimer(SpectralSpec ss, SBGenerationContext sbContext) {
		// Both arguments are required, because subclasses read ss and sbContext without further
		// null checks.
		if (sbContext == null)
			throw new NullPointerException ("Illegal argument. The argument cannot be null: sbContext");
		if (ss == null)
			throw new NullPointerException ("Illegal argument. The argument cannot be null: ss");
		this.ss = ss;
		this.sbContext = sbContext;
	}
	
	
	// default scan duration.

	public Time getScanDuration() {
		// Scan duration derived from the subclass's default integration time.
		return getScanDuration(getDefaultIntegrationTime());
	}

	// align the given integration time to the correlator's subscan grid
	protected Time getAlignedSubscanDuration(Time integrationTime) {
		// The correlator expert snaps the requested seconds to its subscan grid, given the
		// correlator configuration's integration duration; the result is in seconds.
		double tintSecs = integrationTime.getContentInUnits(Time.UNIT_S);
		double customIntegrationDuration = 
				ss.getCorrelatorConfiguration().getIntegrationDuration().getContentInUnits(Time.UNIT_S);
		return Time.createTime(
			ss.getCorrelatorExpert().calcSubscanDuration(tintSecs, customIntegrationDuration, null),
			Time.UNIT_S);
	}

	// basic scan/subscan duration calc. Some cal override with additional logic.

	public Time getScanDuration(Time integrDuration) {
		// long scans of five minutes or more get fixed durations
		if (integrDuration.isGreaterThanOrEqualTo(Time.createTime(5,Time.UNIT_MIN))){
			// At five minutes or more, a rounded remainder beyond whole five-minute blocks gives
			// 60.48 s; otherwise the result is 302.4 s. For example, 420 s leaves 120, giving
			// 60.48 s. Both 600 s and 300.4 s leave 0, giving 302.4 s.
			double scanTimeSec = integrDuration.getContentInUnits(Time.UNIT_S);
			// rounded remainder beyond whole five-minute blocks

			long roundedRemainderSecs = Math.round(scanTimeSec % FIVE_MINS);

			if(roundedRemainderSecs > 0)
			{
				return Time.createTimeSec(60.48);
			}
			else
			{
				return Time.createTimeSec(302.4);
			}

		}
		// Normal case, no repeat
		// align to subscan grid.
		return getAlignedSubscanDuration(integrDuration);
	}

}
