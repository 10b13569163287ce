package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.obsprep.bo.obsproject.data.PerformanceParametersData;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/**
 * The performance parameters of a science goal.
 */
public class PerformanceParameters extends PerformanceParametersData {

	/** the longest baseline of the ACA 7-m array, in m */
	private static final double ACA_LONGEST_BASELINE = 48.9;

	private static final double SPEED_OF_LIGHT = 299792458.0;

	public PerformanceParameters(PerformanceParametersT castorObject) {
		super(castorObject);
	}

	/**
	 * The resolution of the ACA 7-m array at the representative frequency: the wavelength over the
	 * array's longest baseline, about 12.6 arcsec at 100 GHz.
	 */
	public Angle getACAAngularResolution() {
		Frequency frequency = getRepresentativeFrequency();
		// The negated test rejects NaN as well as zero and negative values.
		if (frequency == null || !(frequency.getValue() > 0))
			throw new IllegalStateException("The science goal has no representative frequency");
		// c / f is the wavelength in m, and wavelength over baseline is the angle in radians:
		// 299792458 / 1e11 / 48.9 is about 6.13e-5 rad.
		double radians = SPEED_OF_LIGHT / frequency.getContentInUnits(Frequency.UNIT_HZ) / ACA_LONGEST_BASELINE;
		// Degrees times 3600 gives arcsec, so 6.13e-5 rad is about 12.6 arcsec.
		return Angle.createAngle(Math.toDegrees(radians) * 3600, Angle.UNIT_ARCSEC);
	}
}
