package alma.entity.xmlbinding.obsproposal;

/**
 * Castor binding of the ObsProposal document.
 */
public class ObsProposalT {

	private String entityId;

	private int revision;

	private String title;

	private String cycle;

	private String obsProjectRef;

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
}
