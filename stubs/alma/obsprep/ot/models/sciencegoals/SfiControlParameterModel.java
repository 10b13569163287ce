// Stand-in for the OT's science-goal control model and the sensitivity calculator behind it: the ACA sensitivity values from the goal's own values.
package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/**
 * Works out the sensitivity values of a goal observed with the ACA.
 */
public class SfiControlParameterModel {

	/**
	 * Sets the brightness temperature of the goal's desired flux sensitivity in the beam of its
	 * desired (ACA) resolution, by the Rayleigh-Jeans law:
	 * T [K] = 1222 S [mJy] / (nu [GHz]^2 theta^2 [arcsec^2]).
	 */
	public static void updateACASensitivityValues(ScienceGoal sg) {
		PerformanceParameters pp = sg.getPerformanceParameters();
		double ghz = pp.getRepresentativeFrequency().getContentInUnits(Frequency.UNIT_GHZ);
		double beam = pp.getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC);
		pp.setDesiredSensitivityInK(1222 * pp.getDesiredSensitivity() / (ghz * ghz * beam * beam));
	}
}
