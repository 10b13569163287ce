/*
 * Holds the fields of one ObsProject document as a plain bean: each getter returns the field as
 * stored and each setter overwrites it, with no checks, copies or events. Strings and the program
 * stay null until set, revision stays 0 and isDDT false.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * Castor binding of the ObsProject document.
 */
public class ObsProjectT {

	private String entityId;

	private int revision;

	private String projectName;

	private String status;

	private String code;

	/**
	 * Its getter is named getIsDDT, the get-prefixed form, not isIsDDT.
	 */
	private boolean isDDT;

	private String obsProposalRef;

	/**
	 * Held by reference, so changes made through the object getObsProgram returns show up in this
	 * project.
	 */
	private ObsProgramT obsProgram;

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

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getObsProposalRef() {
		return obsProposalRef;
	}

	public void setObsProposalRef(String obsProposalRef) {
		this.obsProposalRef = obsProposalRef;
	}

	public ObsProgramT getObsProgram() {
		return obsProgram;
	}

	public void setObsProgram(ObsProgramT obsProgram) {
		this.obsProgram = obsProgram;
	}

	public boolean getIsDDT() {
		return isDDT;
	}

	public void setIsDDT(boolean isDDT) {
		this.isDDT = isDDT;
	}
}
