/*
 * Wraps an ObsUnitSetT, a node in a tree whose top node is an ObsProgram's plan. Each node keeps
 * three views in step with its storage: child ObsUnitSets, which it owns and mirrors into a
 * storage array; SchedBlock references by entity id, which are shared; and a project reference.
 * wrapObjects builds these views recursively from storage and registers every node in
 * referencedObjects under its entity part id. Copying runs initAttribsAndPartsFrom (name, status
 * and children through copier.copyParts) before initEntityReferencesFrom (project and SchedBlocks
 * through copier.copyOf). The find methods walk the child tree recursively.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Business-object wrapper around an ObsUnitSet: a named, ordered group of ObsUnitSets, the top one
 * being the plan of an ObsProgram.
 */
public abstract class ObsUnitSetData extends BusinessObject implements CompositionChild, BOWithSpecificName {

	/**
	 * Owned child ObsUnitSets. The storage array is rebuilt from this list on every change.
	 */
	private final List<ObsUnitSet> boObsUnitSets = new ArrayList<ObsUnitSet>();

	/**
	 * Proxies to SchedBlock documents, in the same order as the stored id array.
	 */
	private final List<ReferenceableProxy<SchedBlock>> schedBlockRefs = new ArrayList<ReferenceableProxy<SchedBlock>>();

	private ReferenceableProxy<ObsProject> obsProjectRef = null;

	protected ObsUnitSetData(ObsUnitSetT castorObject) {
		super(castorObject);
	}

	/**
	 * Both arrays start empty rather than null, which addSchedBlock's Arrays.copyOf depends on.
	 */
	protected static final ObsUnitSetT createObsUnitSetT() {
		ObsUnitSetT ret = new ObsUnitSetT();
		ret.setObsUnitSet(new ObsUnitSetT[0]);
		ret.setSchedBlockRef(new String[0]);
		// The part id is "X" followed by the entity id from index 12 onward with every "/"
		// removed. For example, if the characters after index 12 were "ab/cd/1", the part id would
		// be "Xabcd1". An id shorter than 12 characters would throw
		// StringIndexOutOfBoundsException.
		ret.setEntityPartId("X" + createEntityId().substring(12).replace("/", ""));
		return ret;
	}

	private static final ObsUnitSet createUnitializedObsUnitSet() {
		return new ObsUnitSet(ObsUnitSet.createObsUnitSetT());
	}

	public static ObsUnitSet createObsUnitSet() {
		ObsUnitSet ret = createUnitializedObsUnitSet();
		((ObsUnitSetData) ret).initAsNew();
		return ret;
	}

	@Override
	protected void initAsNew() {
		getCastorObject().setName("ObsUnitSet");
	}

	@Override
	public ObsUnitSetT getCastorObject() {
		return (ObsUnitSetT) storageObject;
	}

	@Override
	public ObsUnitSet deepCopy() throws CopyException {
		return (ObsUnitSet) super.deepCopy();
	}

	@Override
	protected ObsUnitSet invokeCreateUnitialized() throws CopyException {
		// A copy still receives its own new part id from createObsUnitSetT; its name and status
		// are filled in later from the original.
		return createUnitializedObsUnitSet();
	}

	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException {
		super.initAttribsAndPartsFrom(original, copier);
		ObsUnitSetData orig = (ObsUnitSetData) original;
		setName(orig.getName());
		setStatus(orig.getStatus());
		// Each child is copied through the copier and added with addObsUnitSet, so the copy's
		// storage array is rebuilt as it grows.
		for (ObsUnitSet child : orig.getObsUnitSets())
			addObsUnitSet(copier.copyParts(child));
	}

	@Override
	protected void initEntityReferencesFrom(IBusinessObject original, Copier copier) throws CopyException {
		super.initEntityReferencesFrom(original, copier);
		try {
			// If the original belongs to no project, the copy is left with no project reference.
			setObsProject(copier.copyOf(((ObsUnitSetData) original).getObsProject()));
		}
		catch (UnknownEntityException e) {
			// not yet part of a project
		}
		// Reads the original's proxy list directly. One unresolvable SchedBlock fails the whole
		// copy with a CopyException.
		for (ReferenceableProxy<SchedBlock> sb : ((ObsUnitSetData) original).schedBlockRefs) {
			try {
				addSchedBlock(copier.copyOf(sb.get()));
			}
			catch (UnknownEntityException e) {
				throw new CopyException("Cannot copy ObsUnitSet " + getName(), e);
			}
		}
	}

	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects,
			List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
		super.wrapObjects(referencedObjects, referrers);
		// Registered under the part id, which is the key AbstractScienceGoal's ObsUnitSet
		// reference uses.
		referencedObjects.put(getEntityPartId(), this);
		// A null stored array is normalised to an empty one, so addSchedBlock can grow it later.
		if (getCastorObject().getSchedBlockRef() == null)
			getCastorObject().setSchedBlockRef(new String[0]);
		for (String sbId : getCastorObject().getSchedBlockRef()) {
			// Only the id is known here; the proxy goes into referrers alongside this set's own
			// list.
			ReferenceableProxy<SchedBlock> sb = new ReferenceableProxy<SchedBlock>(sbId, null);
			schedBlockRefs.add(sb);
			referrers.add(sb);
		}
		ObsUnitSetT[] children = getCastorObject().getObsUnitSet();
		if (children == null)
			getCastorObject().setObsUnitSet(children = new ObsUnitSetT[0]);
		for (ObsUnitSetT child : children) {
			// Children are wrapped depth-first, with each child's parent set before it wraps its
			// own parts.
			ObsUnitSet bo = new ObsUnitSet(child);
			bo.setParent(this);
			boObsUnitSets.add(bo);
			bo.wrapObjects(referencedObjects, referrers);
		}
		if (getCastorObject().getObsProjectRef() != null) {
			obsProjectRef = new ReferenceableProxy<ObsProject>(getCastorObject().getObsProjectRef(), null);
			referrers.add(obsProjectRef);
		}
	}

	// ============ attributes ============

	/**
	 * Identifies this ObsUnitSet within its project.
	 */
	public String getEntityPartId() {
		return getCastorObject().getEntityPartId();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String newValue) {
		getCastorObject().setName(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsUnitSet.name", newValue);
	}

	public String getStatus() {
		return getCastorObject().getStatus();
	}

	public void setStatus(String newValue) {
		getCastorObject().setStatus(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsUnitSet.status", newValue);
	}

	// ============ parts and references ============

	public List<ObsUnitSet> getObsUnitSets() {
		// Returns a copy, so callers cannot change the child list without syncing storage.
		return new ArrayList<ObsUnitSet>(boObsUnitSets);
	}

	public void addObsUnitSet(ObsUnitSet newValue) {
		// There is no duplicate check on the child list.
		boObsUnitSets.add(newValue);
		newValue.setParent(this);
		syncObsUnitSets();
	}

	public void removeObsUnitSet(ObsUnitSet oldValue) {
		// Removes only the first equal child. If the child is absent, storage and listeners are
		// left untouched.
		if (boObsUnitSets.remove(oldValue)) {
			oldValue.setParent(null);
			syncObsUnitSets();
		}
	}

	private void syncObsUnitSets() {
		ObsUnitSetT[] so = new ObsUnitSetT[boObsUnitSets.size()];
		for (int i = 0; i < so.length; i++)
			so[i] = boObsUnitSets.get(i).getCastorObject();
		getCastorObject().setObsUnitSet(so);
		// The event carries a fresh copy of the child list.
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsUnitSet.obsUnitSet", getObsUnitSets());
	}

	/**
	 * Adds a reference to the SchedBlock document; the SchedBlock may be in other ObsUnitSets too.
	 */
	public void addSchedBlock(SchedBlock newValue) {
		// Records on the SchedBlock that this ObsUnitSet refers to it.
		schedBlockRefs.add(new ReferenceableProxy<SchedBlock>(newValue.getEntityID(), newValue));
		newValue.referrers.add(this, Referring.By.UmlComposition);
		// Grows the stored array to the new list size, which fills the extra slot with null; the
		// next line then sets that last slot. For example, 2 stored ids become a 3-slot array
		// whose third entry is the new id. This relies on the stored array being exactly one
		// shorter than the list.
		String[] ids = Arrays.copyOf(getCastorObject().getSchedBlockRef(), schedBlockRefs.size());
		ids[ids.length - 1] = newValue.getEntityID();
		getCastorObject().setSchedBlockRef(ids);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsUnitSet.schedBlock", newValue);
	}

	/**
	 * Writes the current entity ids of its SchedBlocks into the document, after they changed.
	 */
	public void updateSchedBlockRefs() throws UnknownEntityException {
		String[] ids = new String[schedBlockRefs.size()];
		for (int i = 0; i < ids.length; i++) {
			// An unresolvable SchedBlock throws here. Proxies already replaced stay replaced, but
			// storage is written only after every SchedBlock has resolved.
			SchedBlock sb = schedBlockRefs.get(i).get();
			schedBlockRefs.set(i, new ReferenceableProxy<SchedBlock>(sb.getEntityID(), sb));
			ids[i] = sb.getEntityID();
		}
		getCastorObject().setSchedBlockRef(ids);
	}

	public int getSchedBlockCount() {
		// Counts only this set's own SchedBlocks, not those of its children.
		return schedBlockRefs.size();
	}

	/**
	 * The SchedBlocks of this ObsUnitSet and of all below it.
	 */
	public List<SchedBlock> findSchedBlocks() throws UnknownEntityException {
		List<SchedBlock> ret = new ArrayList<SchedBlock>();
		// Returns this set's own SchedBlocks first, then each child's in turn, depth-first. A
		// SchedBlock referred to by several sets appears once for each.
		for (ReferenceableProxy<SchedBlock> sb : schedBlockRefs)
			ret.add(sb.get());
		for (ObsUnitSet child : boObsUnitSets)
			ret.addAll(child.findSchedBlocks());
		return ret;
	}

	/**
	 * All ObsUnitSets below this one, at any depth.
	 */
	public List<ObsUnitSet> findObsUnitSets() {
		List<ObsUnitSet> ret = new ArrayList<ObsUnitSet>();
		// Pre-order walk that leaves out this set itself. For example, if A has children B (which
		// has C) and D, A's result is [B, C, D].
		for (ObsUnitSet child : boObsUnitSets) {
			ret.add(child);
			ret.addAll(child.findObsUnitSets());
		}
		return ret;
	}

	public ObsProject getObsProject() throws UnknownEntityException {
		// A missing project is reported as a checked exception; copying relies on this to skip the
		// project reference.
		if (obsProjectRef == null)
			throw new UnknownEntityException("ObsUnitSet " + getName() + " belongs to no project");
		return obsProjectRef.get();
	}

	public void setObsProject(ObsProject newValue) {
		obsProjectRef = (newValue == null) ? null
				: new ReferenceableProxy<ObsProject>(newValue.getEntityId(), newValue);
		getCastorObject().setObsProjectRef(newValue == null ? null : newValue.getEntityId());
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.ObsUnitSet.obsProject", newValue);
	}

	// ============ composition ============

	private static List<Class> parentTypes = Arrays.asList(new Class[] { ObsProgram.class, ObsUnitSet.class });

	@Override
	public List<Class> getParentTypes() {
		return parentTypes;
	}

	@Override
	public void addToParent(IBusinessObject newParent) {
		if (newParent == null)
			return;
		if (newParent instanceof ObsProgram) {
			((ObsProgram) newParent).setObsPlan((ObsUnitSet) this);
			return;
		}
		if (newParent instanceof ObsUnitSet) {
			((ObsUnitSet) newParent).addObsUnitSet((ObsUnitSet) this);
			return;
		}
		// Any other parent type is rejected.
		throw new ClassCastException("not a legal parent type: " + newParent.getClass());
	}

	@Override
	public void removeFromParent() {
		IBusinessObject oldParent = getParent();
		// With no parent, or a parent of another type, nothing happens.
		if (oldParent instanceof ObsProgram)
			((ObsProgram) oldParent).setObsPlan(null);
		else if (oldParent instanceof ObsUnitSet)
			((ObsUnitSet) oldParent).removeObsUnitSet((ObsUnitSet) this);
	}
}
