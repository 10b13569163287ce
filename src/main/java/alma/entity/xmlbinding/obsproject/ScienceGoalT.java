package alma.entity.xmlbinding.obsproject;

/**
 * Castor binding of a science goal: what the PI wants observed, in the proposal or copied into the program.
 */
public class ScienceGoalT {

	private String name;

	/**
	 * A plain id string; no proposal object is held.
	 */
	private String obsProposalRef;

	/**
	 * Links the goal to an ObsUnitSet by part id instead of holding the set.
	 */
	private ObsUnitSetRefT obsUnitSetRef;

	/**
	 * Null until set: a fresh goal has no performance parameters.
	 */
	private PerformanceParametersT performanceParameters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getObsProposalRef() {
		return obsProposalRef;
	}

	public void setObsProposalRef(String obsProposalRef) {
		this.obsProposalRef = obsProposalRef;
	}

	public ObsUnitSetRefT getObsUnitSetRef() {
		return obsUnitSetRef;
	}

	public void setObsUnitSetRef(ObsUnitSetRefT obsUnitSetRef) {
		this.obsUnitSetRef = obsUnitSetRef;
	}

	public PerformanceParametersT getPerformanceParameters() {
		return performanceParameters;
	}

	public void setPerformanceParameters(PerformanceParametersT performanceParameters) {
		this.performanceParameters = performanceParameters;
	}
}
