/*
 * Holds the fields of one ObsProposal document as a plain bean. Its science goals use the
 * ScienceGoalT type from the obsproject package, the same type ObsProgramT holds. Investigators
 * are split into one principal and two arrays. Accessors store and return values as given, with no
 * checks.
 */
package alma.entity.xmlbinding.obsproposal;

/**
 * Castor binding of the ObsProposal document.
 */
public class ObsProposalT {

	private String entityId;

	private int revision;

	private String title;

	private String cycle;

	/**
	 * Only the id string is held; nothing here resolves it to an ObsProjectT.
	 */
	private String obsProjectRef;

	/**
	 * The array holds references, not copies, so one ScienceGoalT object can sit both here and in
	 * an ObsProgramT and be changed through either.
	 */
	private alma.entity.xmlbinding.obsproject.ScienceGoalT[] scienceGoal;

	private InvestigatorT principalInvestigator;

	/**
	 * Stored and returned without copies, and null until set; nothing stops the principal
	 * investigator from also appearing here.
	 */
	private InvestigatorT[] coPrincipalInvestigator;

	private InvestigatorT[] coInvestigator;

	/** Regular, VLBI, ... */
	private String proposalType;

	/** whether the proposal observes the Sun */
	private boolean sunBased;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public int getRevision() {
		return revision;
	}

	public void setRevision(int revision) {
		this.revision = revision;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public String getObsProjectRef() {
		return obsProjectRef;
	}

	public void setObsProjectRef(String obsProjectRef) {
		this.obsProjectRef = obsProjectRef;
	}

	public alma.entity.xmlbinding.obsproject.ScienceGoalT[] getScienceGoal() {
		return scienceGoal;
	}

	public void setScienceGoal(alma.entity.xmlbinding.obsproject.ScienceGoalT[] scienceGoal) {
		this.scienceGoal = scienceGoal;
	}

	public InvestigatorT getPrincipalInvestigator() {
		return principalInvestigator;
	}

	public void setPrincipalInvestigator(InvestigatorT principalInvestigator) {
		this.principalInvestigator = principalInvestigator;
	}

	public InvestigatorT[] getCoPrincipalInvestigator() {
		return coPrincipalInvestigator;
	}

	public void setCoPrincipalInvestigator(InvestigatorT[] coPrincipalInvestigator) {
		this.coPrincipalInvestigator = coPrincipalInvestigator;
	}

	public InvestigatorT[] getCoInvestigator() {
		return coInvestigator;
	}

	public void setCoInvestigator(InvestigatorT[] coInvestigator) {
		this.coInvestigator = coInvestigator;
	}

	public String getProposalType() {
		return proposalType;
	}

	public void setProposalType(String proposalType) {
		this.proposalType = proposalType;
	}

	/**
	 * Its getter is named getSunBased, the get-prefixed form, not isSunBased.
	 */
	public boolean getSunBased() {
		return sunBased;
	}

	public void setSunBased(boolean sunBased) {
		this.sunBased = sunBased;
	}
}
