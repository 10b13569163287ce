/*
 * Wraps an ObsProposalT and keeps business-object state beside it: a proxy for the referenced
 * project, a list of science-goal wrappers and lazily built investigator wrappers. wrapObjects
 * fills the first two from a loaded document and registers the proposal and its goals in the
 * shared map. After that, the goal list is the authority, and every add or remove rewrites the
 * stored goal array from it. Investigator wrappers are built on first request and then reused.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.entity.xmlbinding.obsproposal.ObsProposalT;
import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.util.ArrayList;
import java.util.List;

/**
 * Business-object wrapper around the ObsProposal document: title, cycle and a reference back to
 * its ObsProject.
 */
public abstract class ObsProposalData extends BusinessObject {

	/**
	 * Stays null until wrapObjects finds a stored project id or setObsProject is called;
	 * getObsProject throws while it is null.
	 */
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
	protected ObsProposal invokeCreateUnitialized() throws CopyException {
		// Unlike the plain science goal, the instance made here runs initAsNew, so it gets a new
		// entity id and an empty title.
		ObsProposal ret = createUnitializedObsProposal();
		((ObsProposalData) ret).initAsNew();
		return ret;
	}

	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects,
			List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
		super.wrapObjects(referencedObjects, referrers);
		// Goals are wrapped before the proposal registers itself, and each goal's own wrapObjects
		// receives the same map and referrer list.
		wrapScienceGoals(referencedObjects, referrers);
		referencedObjects.put(getEntityId(), this);
		if (getCastorObject().getObsProjectRef() != null) {
			// The proxy is built from the stored id alone, with a null object, and is added to
			// referrers.
			obsProjectRef = new ReferenceableProxy<ObsProject>(getCastorObject().getObsProjectRef(), null);
			referrers.add(obsProjectRef);
		}
	}

	public String getEntityId() {
		return getCastorObject().getEntityId();
	}

	public void setEntityId(String newValue) {
		getCastorObject().setEntityId(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproposal.ObsProposal.entityId", newValue);
	}

	public String getTitle() {
		return getCastorObject().getTitle();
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
		// The proxy and the stored id are set together. Null clears both, after which
		// getObsProject throws.
		obsProjectRef = (newValue == null) ? null
				: new ReferenceableProxy<ObsProject>(newValue.getEntityId(), newValue);
		getCastorObject().setObsProjectRef(newValue == null ? null : newValue.getEntityId());
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproposal.ObsProposal.obsProject", newValue);
	}

	// ============ science goals ============

	private final List<AbstractScienceGoal> boScienceGoals = new ArrayList<AbstractScienceGoal>();

	public AbstractScienceGoal[] getAbstractScienceGoal() {
		return boScienceGoals.toArray(new AbstractScienceGoal[0]);
	}

	public int getAbstractScienceGoalCount() {
		return boScienceGoals.size();
	}

	public void addAbstractScienceGoal(AbstractScienceGoal newValue) {
		// Duplicates are not checked: adding the same goal twice puts it twice in both the list
		// and the stored array.
		boScienceGoals.add(newValue);
		newValue.setParent(this);
		syncScienceGoals();
	}

	public void removeAbstractScienceGoal(AbstractScienceGoal oldValue) {
		// Removing a goal that is not in the list changes nothing: there is no parent reset, no
		// rewrite and no event.
		if (boScienceGoals.remove(oldValue)) {
			oldValue.setParent(null);
			syncScienceGoals();
		}
	}

	private void syncScienceGoals() {
		// Rebuilds the whole stored array in list order. For example, after the middle one of
		// three goals is removed, the array holds the other two. The event carries a fresh array
		// copy.
		ScienceGoalT[] so = new ScienceGoalT[boScienceGoals.size()];
		for (int i = 0; i < so.length; i++)
			so[i] = boScienceGoals.get(i).getCastorObject();
		getCastorObject().setScienceGoal(so);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproposal.ObsProposal.abstractScienceGoal", getAbstractScienceGoal());
	}

	private void wrapScienceGoals(ReferenceablesMap referencedObjects,
			List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
		if (getCastorObject().getScienceGoal() == null)
			return;
		for (ScienceGoalT so : getCastorObject().getScienceGoal()) {
			ScienceGoal bo = new ScienceGoal(so);
			bo.setParent(this);
			boScienceGoals.add(bo);
			bo.wrapObjects(referencedObjects, referrers);
		}
	}

	// ============ kind of proposal ============

	public static final String PROPOSALTYPE_VLBI = "VLBI";

	public boolean isVLBI() {
		// The comparison starts from the constant, so a null proposal type gives false.
		return PROPOSALTYPE_VLBI.equals(getCastorObject().getProposalType());
	}

	public boolean isProjectSunBased() {
		return getCastorObject().getSunBased();
	}

	/**
	 * Whether the proposal is for the cycle of the supplemental call.
	 */
	public boolean isSupplementalCallProposal() {
		// A null cycle gives false. Otherwise the cycle must equal the policy's supplemental-call
		// cycle string exactly.
		return getCycle() != null && getCycle().equals(AlmaPolicies.getInstance().getSupplementalCallCycleNumber());
	}

	// ============ investigators ============

	private Investigator boPrincipalInvestigator = null;
	private Investigator[] boCoPrincipalInvestigator = null;
	private Investigator[] boCoInvestigator = null;

	/**
	 * The principal investigator; a proposal without one is given an empty one.
	 */
	public Investigator getPrincipalInvestigator() {
		if (boPrincipalInvestigator == null) {
			// Reading the PI has a side effect: a missing stored PI is replaced in the document by
			// an empty InvestigatorT, and no event is fired.
			if (getCastorObject().getPrincipalInvestigator() == null)
				getCastorObject().setPrincipalInvestigator(new InvestigatorT());
			boPrincipalInvestigator = wrapInvestigators(new InvestigatorT[] { getCastorObject().getPrincipalInvestigator() })[0];
		}
		return boPrincipalInvestigator;
	}

	public Investigator[] getCoPrincipalInvestigator() {
		if (boCoPrincipalInvestigator == null)
			boCoPrincipalInvestigator = wrapInvestigators(getCastorObject().getCoPrincipalInvestigator());
		// The cached array is built once and a clone is returned. Callers can reorder or replace
		// entries without touching the cache, but the Investigator objects themselves are shared.
		return boCoPrincipalInvestigator.clone();
	}

	public Investigator[] getCoInvestigator() {
		if (boCoInvestigator == null)
			boCoInvestigator = wrapInvestigators(getCastorObject().getCoInvestigator());
		return boCoInvestigator.clone();
	}

	private Investigator[] wrapInvestigators(InvestigatorT[] so) {
		// A null stored array yields an empty array. Each element gets its own wrapper parented to
		// this proposal; for example, two stored co-investigators give two new wrappers.
		Investigator[] ret = new Investigator[(so == null) ? 0 : so.length];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = new Investigator(so[i]);
			ret[i].setParent(this);
		}
		return ret;
	}
}
