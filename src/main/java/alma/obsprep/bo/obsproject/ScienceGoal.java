package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.obsprep.bo.obsproject.data.ScienceGoalData;

/**
 * A science goal of a proposal or program.
 */
public class ScienceGoal extends ScienceGoalData {

	/**
	 * ObsProgramData wraps every stored goal as one of these.
	 */
	public ScienceGoal(ScienceGoalT castorObject) {
		super(castorObject);
	}
}
