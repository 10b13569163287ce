/*
 * Wraps a SchedBlockT. A new block gets a fresh entity id, the name "SchedBlock" and the Ready
 * status, and that status decides what isDeletable allows. After loading, wrapObjects registers
 * the block under its entity id and, when the document names an ObsUnitSet, records a proxy for it
 * from the stored id. setObsUnitSet keeps that proxy and the stored reference in step, using the
 * set's entity-part id.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.SchedBlockT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.List;

/**
 * Business-object wrapper around the SchedBlock document: its name, status and a reference to the
 * top ObsUnitSet it belongs to. ObsUnitSets hold SchedBlocks by reference.
 */
public abstract class SchedBlockData extends BusinessObject implements BOWithSpecificName {

	/** the status of a SchedBlock that was never observed */
	public static final String STATUS_READY = "Ready";

	/**
	 * Stays null until wrapObjects finds a stored reference or setObsUnitSet is called;
	 * getObsUnitSet throws while it is null.
	 */
	private ReferenceableProxy<ObsUnitSet> obsUnitSetRef = null;

	protected SchedBlockData(SchedBlockT castorObject) {
		super(castorObject);
	}

	protected static final SchedBlockT createSchedBlockT() {
		return new SchedBlockT();
	}

	private static final SchedBlock createUnitializedSchedBlock() {
		return new SchedBlock(SchedBlock.createSchedBlockT());
	}

	public static SchedBlock createSchedBlock() {
		SchedBlock ret = createUnitializedSchedBlock();
		((SchedBlockData) ret).initAsNew();
		return ret;
	}

	@Override
	protected void initAsNew() {
		getCastorObject().setEntityId(createEntityId());
		getCastorObject().setName("SchedBlock");
		getCastorObject().setStatus(STATUS_READY);
	}

	@Override
	public SchedBlockT getCastorObject() {
		return (SchedBlockT) storageObject;
	}

	@Override
	protected SchedBlock invokeCreateUnitialized() throws CopyException {
		// Runs initAsNew, so the instance gets its own new entity id and starts as Ready.
		SchedBlock ret = createUnitializedSchedBlock();
		((SchedBlockData) ret).initAsNew();
		return ret;
	}

	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects,
			List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
		super.wrapObjects(referencedObjects, referrers);
		referencedObjects.put(getEntityID(), this);
		if (getCastorObject().getObsUnitSetRef() != null) {
			// The proxy is built from the stored id alone, with a null object, and is added to
			// referrers. Its get is what getObsUnitSet returns.
			obsUnitSetRef = new ReferenceableProxy<ObsUnitSet>(getCastorObject().getObsUnitSetRef(), null);
			referrers.add(obsUnitSetRef);
		}
	}

	public String getEntityID() {
		return getCastorObject().getEntityId();
	}

	public void setEntityID(String newValue) {
		getCastorObject().setEntityId(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.schedblock.SchedBlock.entityID", newValue);
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String newValue) {
		getCastorObject().setName(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.schedblock.SchedBlock.name", newValue);
	}

	public String getStatus() {
		return getCastorObject().getStatus();
	}

	public void setStatus(String newValue) {
		getCastorObject().setStatus(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.schedblock.SchedBlock.status", newValue);
	}

	/**
	 * Only a SchedBlock that was never observed may be deleted (or replaced).
	 */
	public boolean isDeletable() {
		// The comparison starts from the constant, so a null status gives false. The match is
		// case-sensitive, so "ready" does not count.
		return STATUS_READY.equals(getStatus());
	}

	public ObsUnitSet getObsUnitSet() throws UnknownEntityException {
		if (obsUnitSetRef == null)
			throw new UnknownEntityException("SchedBlock " + getName() + " belongs to no ObsUnitSet");
		return obsUnitSetRef.get();
	}

	public void setObsUnitSet(ObsUnitSet newValue) {
		obsUnitSetRef = (newValue == null) ? null
				: new ReferenceableProxy<ObsUnitSet>(newValue.getEntityPartId(), newValue);
		getCastorObject().setObsUnitSetRef(newValue == null ? null : newValue.getEntityPartId());
		firePropertyChangeEvent(this, "alma.obsprep.bo.schedblock.SchedBlock.obsUnitSet", newValue);
	}
}
