/*
 * Wraps the root ObsProjectT document. It holds the project's attributes, its ObsProgram part, and
 * an entity-id reference to its ObsProposal. wrapObjects registers the project in
 * referencedObjects under its entity id, wraps the program (which wraps its goals and plan in
 * turn), and adds a proxy for the proposal to referrers. Each attribute setter writes storage and
 * fires an event named under the ObsProject prefix. New projects and copies both receive a fresh
 * entity id and the default name.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ObsProjectT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.persistence.ImpexFactory;

import java.util.List;

/**
 * Business-object wrapper around the ObsProject document: its status, its ObsProgram part and a
 * reference to its ObsProposal document.
 */
public abstract class ObsProjectData extends BusinessObject {

	/**
	 * The only state in the PI-editable list below.
	 */
	public static final String STATUS_NEWPHASE1 = "NewPhase1";

	/** the project states in which a PI may still change the science goals of the proposal */
	private static final String[] PI_P1_SG_EDITABLE_STATES = { STATUS_NEWPHASE1 };

	/**
	 * Null until wrapObjects finds a stored program or setObsProgram is called.
	 */
	private ObsProgram boObsProgram = null;

	private ReferenceableProxy<ObsProposal> obsProposalRef = null;

	protected ObsProjectData(ObsProjectT castorObject) {
		super(castorObject);
	}

	protected static final ObsProjectT createObsProjectT() {
		return new ObsProjectT();
	}

	private static final ObsProject createUnitializedObsProject() {
		return new ObsProject(ObsProject.createObsProjectT());
	}

	public static String[] getPIP1SGEditableStates() {
		// Returns a clone so that callers cannot change the shared array.
		return PI_P1_SG_EDITABLE_STATES.clone();
	}

	public static ObsProject createObsProject() {
		ObsProject ret = createUnitializedObsProject();
		((ObsProjectData) ret).initAsNew();
		return ret;
	}

	@Override
	protected void initAsNew() {
		getCastorObject().setEntityId(createEntityId());
		getCastorObject().setProjectName("Unnamed Project");
	}

	@Override
	public ObsProjectT getCastorObject() {
		return (ObsProjectT) storageObject;
	}

	@Override
	protected ObsProject invokeCreateUnitialized() throws CopyException {
		// Unlike ObsProgramData, this also calls initAsNew, so a copied project receives a new
		// entity id instead of sharing the original's.
		ObsProject ret = createUnitializedObsProject();
		((ObsProjectData) ret).initAsNew();
		return ret;
	}

	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects,
			List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
		super.wrapObjects(referencedObjects, referrers);
		// Registering under the entity id lets id-only proxies, such as an ObsUnitSet's project
		// reference, be matched to this object.
		referencedObjects.put(getEntityId(), this);
		if (getCastorObject().getObsProgram() != null) {
			boObsProgram = new ObsProgram(getCastorObject().getObsProgram());
			// The program's parent is set before it wraps its science goals and plan.
			boObsProgram.setParent(this);
			boObsProgram.wrapObjects(referencedObjects, referrers);
		}
		if (getCastorObject().getObsProposalRef() != null) {
			// The proposal is a separate document, so it is held only by entity id until resolved.
			obsProposalRef = new ReferenceableProxy<ObsProposal>(getCastorObject().getObsProposalRef(), null);
			referrers.add(obsProposalRef);
		}
	}

	// ============ attributes ============

	public String getEntityId() {
		return getCastorObject().getEntityId();
	}

	public void setEntityId(String newValue) {
		getCastorObject().setEntityId(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsProject.entityId", newValue);
	}

	public String getProjectName() {
		return getCastorObject().getProjectName();
	}

	public void setProjectName(String newValue) {
		getCastorObject().setProjectName(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsProject.projectName", newValue);
	}

	/**
	 * The code the observatory gave the project, such as 2025.1.00012.S; null before it has one.
	 */
	public String gettrueCode() {
		return getCastorObject().getCode();
	}

	/**
	 * Whether the project is for Director's Discretionary Time.
	 */
	public boolean getIsDDT() {
		// Returns a primitive boolean, so an unset value reads as whatever ObsProjectT reports,
		// not null.
		return getCastorObject().getIsDDT();
	}

	public void setIsDDT(boolean newValue) {
		getCastorObject().setIsDDT(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsProject.isDDT", newValue);
	}

	/**
	 * Tells the project-import listeners that this project, as it is now after the changes made
	 * since it was read, is the one freshly imported.
	 */
	public void resetAfterImport() {
		// The cast requires this object to be an ObsProject.
		ImpexFactory.getInstance().projectImported((ObsProject) this);
	}

	public String getStatus() {
		return getCastorObject().getStatus();
	}

	public void setStatus(String newValue) {
		getCastorObject().setStatus(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsProject.status", newValue);
	}

	// ============ parts and references ============

	public ObsProgram getObsProgram() {
		return boObsProgram;
	}

	public void setObsProgram(ObsProgram newValue) {
		// Detaches the old program first, then stores the new program's castor object so storage
		// and view match.
		if (boObsProgram != null)
			boObsProgram.setParent(null);
		boObsProgram = newValue;
		getCastorObject().setObsProgram(newValue == null ? null : newValue.getCastorObject());
		if (newValue != null)
			newValue.setParent(this);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsProject.obsProgram", newValue);
	}

	public ObsProposal getObsProposal() throws UnknownEntityException {
		// A missing proposal is reported as a checked exception, not as null.
		if (obsProposalRef == null)
			throw new UnknownEntityException("Project " + getEntityId() + " has no proposal");
		return obsProposalRef.get();
	}

	public void setObsProposal(ObsProposal newValue) {
		// When set directly, the proxy holds the proposal object, so get needs no lookup.
		obsProposalRef = (newValue == null) ? null
				: new ReferenceableProxy<ObsProposal>(newValue.getEntityId(), newValue);
		getCastorObject().setObsProposalRef(newValue == null ? null : newValue.getEntityId());
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsProject.obsProposal", newValue);
	}
}
