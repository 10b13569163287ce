/*
 * Wraps the ObsProgramT storage object. It keeps business-object views of its parts in step with
 * that storage: one plan ObsUnitSet and an ordered list of science goals. wrapObjects builds these
 * views from loaded storage; afterwards setObsPlan, addAbstractScienceGoal and
 * removeAbstractScienceGoal change a view, write the matching storage, and fire a property-change
 * event. The program is itself a child of an ObsProject, joined through ObsProject.setObsProgram.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ObsProgramT;
import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

/**
 * Business-object wrapper around the ObsProgram part of an ObsProject, which holds the top
 * ObsUnitSet, the observing plan.
 */
public abstract class ObsProgramData extends BusinessObject implements CompositionChild {

	/**
	 * Stays null until wrapObjects finds a stored plan or setObsPlan is called.
	 */
	private ObsUnitSet boObsPlan = null;

	protected ObsProgramData(ObsProgramT castorObject) {
		super(castorObject);
	}

	protected static final ObsProgramT createObsProgramT() {
		return new ObsProgramT();
	}

	/**
	 * Builds the object without initAsNew. invokeCreateUnitialized uses it so that a copy starts
	 * blank.
	 */
	private static final ObsProgram createUnitializedObsProgram() {
		return new ObsProgram(ObsProgram.createObsProgramT());
	}

	public static ObsProgram createObsProgram() {
		ObsProgram ret = createUnitializedObsProgram();
		((ObsProgramData) ret).initAsNew();
		return ret;
	}

	@Override
	public ObsProgramT getCastorObject() {
		return (ObsProgramT) storageObject;
	}

	@Override
	protected ObsProgram invokeCreateUnitialized() throws CopyException {
		return createUnitializedObsProgram();
	}

	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects,
			List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
		super.wrapObjects(referencedObjects, referrers);
		wrapScienceGoals(referencedObjects, referrers);
		if (getCastorObject().getObsPlan() != null) {
			// The plan's parent is set before it wraps its own parts.
			boObsPlan = new ObsUnitSet(getCastorObject().getObsPlan());
			boObsPlan.setParent(this);
			boObsPlan.wrapObjects(referencedObjects, referrers);
		}
	}

	public ObsUnitSet getObsPlan() {
		return boObsPlan;
	}

	public void setObsPlan(ObsUnitSet newValue) {
		// The old plan is detached before the new one takes its place.
		if (boObsPlan != null)
			boObsPlan.setParent(null);
		boObsPlan = newValue;
		// Storage holds the plan's own castor object, so later edits through the ObsUnitSet show
		// up in this program's storage.
		getCastorObject().setObsPlan(newValue == null ? null : newValue.getCastorObject());
		if (newValue != null)
			newValue.setParent(this);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsProgram.obsPlan", newValue);
	}

	// ============ composition ============

	private static List<Class> parentTypes = Arrays.asList(new Class[] { ObsProject.class });

	@Override
	public List<Class> getParentTypes() {
		return parentTypes;
	}

	@Override
	public void addToParent(IBusinessObject newParent) {
		if (newParent == null)
			return;
		if (newParent instanceof ObsProject) {
			((ObsProject) newParent).setObsProgram((ObsProgram) this);
			return;
		}
		throw new ClassCastException("not a legal parent type: " + newParent.getClass());
	}

	@Override
	public void removeFromParent() {
		// Detaching means the project's program becomes null.
		if (getParent() instanceof ObsProject)
			((ObsProject) getParent()).setObsProgram(null);
	}

	// ============ science goals ============

	private final List<AbstractScienceGoal> boScienceGoals = new ArrayList<AbstractScienceGoal>();

	public AbstractScienceGoal[] getAbstractScienceGoal() {
		// Returns a new array on each call, so changing it does not change the goal list.
		return boScienceGoals.toArray(new AbstractScienceGoal[0]);
	}

	/**
	 * The science goals that are plain ScienceGoals.
	 */
	public List<ScienceGoal> getAbstractScienceGoalScienceGoal() {
		// Filters by type: goals of other AbstractScienceGoal subclasses are left out.
		List<ScienceGoal> ret = new ArrayList<ScienceGoal>();
		for (AbstractScienceGoal sg : boScienceGoals)
			if (sg instanceof ScienceGoal)
				ret.add((ScienceGoal) sg);
		return ret;
	}

	public int getAbstractScienceGoalCount() {
		return boScienceGoals.size();
	}

	public void addAbstractScienceGoal(AbstractScienceGoal newValue) {
		// There is no duplicate check, so adding the same goal twice lists it twice.
		boScienceGoals.add(newValue);
		newValue.setParent(this);
		syncScienceGoals();
	}

	public void removeAbstractScienceGoal(AbstractScienceGoal oldValue) {
		// Removes only the first equal entry. If the goal is absent, nothing is synced and no
		// event fires.
		if (boScienceGoals.remove(oldValue)) {
			oldValue.setParent(null);
			syncScienceGoals();
		}
	}

	private void syncScienceGoals() {
		// Rebuilds the whole storage array from the list so the stored order matches the list. For
		// example, list [A, B] plus C gives a stored array of the castor objects of A, B, C.
		ScienceGoalT[] so = new ScienceGoalT[boScienceGoals.size()];
		for (int i = 0; i < so.length; i++)
			so[i] = boScienceGoals.get(i).getCastorObject();
		getCastorObject().setScienceGoal(so);
		// The event carries a snapshot array, not the live list.
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsProgram.abstractScienceGoal", getAbstractScienceGoal());
	}

	private void wrapScienceGoals(ReferenceablesMap referencedObjects,
			List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
		// A null stored array means the program has no goals.
		if (getCastorObject().getScienceGoal() == null)
			return;
		for (ScienceGoalT so : getCastorObject().getScienceGoal()) {
			// Every stored goal is wrapped as a plain ScienceGoal, whatever subclass it was when
			// saved.
			ScienceGoal bo = new ScienceGoal(so);
			bo.setParent(this);
			boScienceGoals.add(bo);
			bo.wrapObjects(referencedObjects, referrers);
		}
	}
}
