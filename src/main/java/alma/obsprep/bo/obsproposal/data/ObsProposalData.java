package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ObsProposalT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.util.List;

/**
 * Business-object wrapper around the ObsProposal document: title, cycle and a reference back to
 * its ObsProject.
 */
public abstract class ObsProposalData extends BusinessObject {

	private ReferenceableProxy<ObsProject> obsProjectRef = null;

	protected ObsProposalData(ObsProposalT castorObject) {
		super(castorObject);
	}

	protected static final ObsProposalT createObsProposalT() {
		return new ObsProposalT();
	}

	private static final ObsProposal createUnitializedObsProposal() {
		return new ObsProposal(ObsProposal.createObsProposalT());
	}

	public static ObsProposal createObsProposal() {
		ObsProposal ret = createUnitializedObsProposal();
		((ObsProposalData) ret).initAsNew();
		return ret;
	}

	@Override
	protected void initAsNew() {
		getCastorObject().setEntityId(createEntityId());
		getCastorObject().setTitle("");
	}

	@Override
	public ObsProposalT getCastorObject() {
		return (ObsProposalT) storageObject;
	}

	@Override
	public ObsProposal deepCopy() throws CopyException {
		return (ObsProposal) super.deepCopy();
	}

	@Override
	protected ObsProposal invokeCreateUnitialized() throws CopyException {
		ObsProposal ret = createUnitializedObsProposal();
		((ObsProposalData) ret).initAsNew();
		return ret;
	}

	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException {
		super.initAttribsAndPartsFrom(original, copier);
		ObsProposalData orig = (ObsProposalData) original;
		setTitle(orig.getTitle());
		setCycle(orig.getCycle());
	}

	@Override
	protected void initEntityReferencesFrom(IBusinessObject original, Copier copier) throws CopyException {
		super.initEntityReferencesFrom(original, copier);
		try {
			setObsProject(copier.copyOf(((ObsProposalData) original).getObsProject()));
		}
		catch (UnknownEntityException e) {
			// no project: the copy has none either
		}
	}

	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects,
			List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
		super.wrapObjects(referencedObjects, referrers);
		referencedObjects.put(getEntityId(), this);
		if (getCastorObject().getObsProjectRef() != null) {
			obsProjectRef = new ReferenceableProxy<ObsProject>(getCastorObject().getObsProjectRef(), null);
			referrers.add(obsProjectRef);
		}
	}

	public String getEntityId() {
		return getCastorObject().getEntityId();
	}

	public String getTitle() {
		return getCastorObject().getTitle();
	}

	public void setTitle(String newValue) {
		getCastorObject().setTitle(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproposal.ObsProposal.title", newValue);
	}

	public String getCycle() {
		return getCastorObject().getCycle();
	}

	public void setCycle(String newValue) {
		getCastorObject().setCycle(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproposal.ObsProposal.cycle", newValue);
	}

	public ObsProject getObsProject() throws UnknownEntityException {
		if (obsProjectRef == null)
			throw new UnknownEntityException("Proposal " + getEntityId() + " has no project");
		return obsProjectRef.get();
	}

	public void setObsProject(ObsProject newValue) {
		obsProjectRef = (newValue == null) ? null
				: new ReferenceableProxy<ObsProject>(newValue.getEntityId(), newValue);
		getCastorObject().setObsProjectRef(newValue == null ? null : newValue.getEntityId());
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproposal.ObsProposal.obsProject", newValue);
	}
}
