package alma.entity.xmlbinding.obsproject;

/**
 * Castor binding of the ObsProgram, the observing part of an ObsProject.
 */
public class ObsProgramT {

	private ObsUnitSetT obsPlan;

	/**
	 * Null until set. The getter returns this very array, so changes to it show here.
	 */
	private ScienceGoalT[] scienceGoal;

	public ObsUnitSetT getObsPlan() {
		return obsPlan;
	}

	public void setObsPlan(ObsUnitSetT obsPlan) {
		this.obsPlan = obsPlan;
	}

	public ScienceGoalT[] getScienceGoal() {
		return scienceGoal;
	}

	public void setScienceGoal(ScienceGoalT[] scienceGoal) {
		this.scienceGoal = scienceGoal;
	}
}
