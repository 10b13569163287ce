/*
 * Wraps a ScienceGoalT storage object as a named business object that can sit under either an
 * ObsProposal or an ObsProgram. It holds two references kept only as ids in storage: the proposal
 * by entity id and the generated ObsUnitSet by part id. wrapObjects has to run after loading to
 * turn those ids into proxies and pass them out through the referrers list. Each setter updates
 * the proxy and the stored id together, then fires a property-change event. The composition
 * methods call the parent's own add and remove methods, so the parent's list is what records
 * membership.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObsUnitSetRefT;
import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.persistence.ImpexFactory;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import org.exolab.castor.xml.XMLException;

/**
 * A science goal: part of an ObsProposal, or of the ObsProgram it was copied into. It refers to its
 * proposal and to the ObsUnitSet generated for it.
 */
public abstract class AbstractScienceGoal extends BusinessObject implements CompositionChild, BOWithSpecificName {

	/**
	 * A null reference means "none". wrapObjects fills it from the stored id with no target object
	 * yet; the setters fill it with the target object itself.
	 */
	private ReferenceableProxy<ObsProposal> obsProposalRef = null;
	private ReferenceableProxy<ObsUnitSet> obsUnitSetRef = null;

	protected AbstractScienceGoal(ScienceGoalT castorObject) {
		super(castorObject);
	}

	@Override
	public ScienceGoalT getCastorObject() {
		return (ScienceGoalT) storageObject;
	}

	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects,
			List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
		super.wrapObjects(referencedObjects, referrers);
		if (getCastorObject().getObsProposalRef() != null) {
			// Only the id is known at this point. The proxy is added to referrers so that the
			// caller of wrapObjects can see it.
			obsProposalRef = new ReferenceableProxy<ObsProposal>(getCastorObject().getObsProposalRef(), null);
			referrers.add(obsProposalRef);
		}
		if (getCastorObject().getObsUnitSetRef() != null) {
			// ObsUnitSets are referred to by part id, not entity id. This matches the key under
			// which ObsUnitSetData.wrapObjects registers itself in referencedObjects.
			obsUnitSetRef = new ReferenceableProxy<ObsUnitSet>(getCastorObject().getObsUnitSetRef().getPartId(), null);
			referrers.add(obsUnitSetRef);
		}
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String newValue) {
		getCastorObject().setName(newValue);
		// Listeners receive the new value under this fully qualified property name.
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.AbstractScienceGoal.name", newValue);
	}

	public ObsProposal getObsProposal() throws UnknownEntityException {
		// A missing proposal is reported as a checked UnknownEntityException rather than as null,
		// so callers must handle the no-proposal case.
		if (obsProposalRef == null)
			throw new UnknownEntityException("Science goal " + getName() + " belongs to no proposal");
		return obsProposalRef.get();
	}

	public void setObsProposal(ObsProposal newValue) {
		// Passing null clears both the proxy and the stored id, so the two never disagree.
		obsProposalRef = (newValue == null) ? null
				: new ReferenceableProxy<ObsProposal>(newValue.getEntityId(), newValue);
		getCastorObject().setObsProposalRef(newValue == null ? null : newValue.getEntityId());
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.AbstractScienceGoal.obsProposal", newValue);
	}

	/**
	 * The ObsUnitSet generated for this goal.
	 */
	public ObsUnitSet getObsUnitSet() throws UnknownEntityException {
		if (obsUnitSetRef == null)
			throw new UnknownEntityException("Science goal " + getName() + " has no ObsUnitSet");
		return obsUnitSetRef.get();
	}

	public void setObsUnitSet(ObsUnitSet newValue) {
		obsUnitSetRef = (newValue == null) ? null
				: new ReferenceableProxy<ObsUnitSet>(newValue.getEntityPartId(), newValue);
		// A fresh ObsUnitSetRefT is built on every call, and null clears the stored reference.
		ObsUnitSetRefT ref = (newValue == null) ? null : new ObsUnitSetRefT();
		if (ref != null)
			ref.setPartId(newValue.getEntityPartId());
		getCastorObject().setObsUnitSetRef(ref);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.AbstractScienceGoal.obsUnitSet", newValue);
	}

	/**
	 * The goal as an XML document.
	 */
	public String toXml() {
		StringWriter ret = new StringWriter();
		try {
			// Both XMLException and IOException are rethrown as an unchecked
			// IllegalStateException, so toXml declares no checked exceptions.
			ImpexFactory.createMarshaller(ret).marshal(getCastorObject());
		}
		catch (XMLException | IOException e) {
			throw new IllegalStateException("Cannot write science goal " + getName() + " as XML", e);
		}
		return ret.toString();
	}

	// ============ composition ============

	private static List<Class> parentTypes = Arrays.asList(new Class[] { ObsProposal.class, ObsProgram.class });

	@Override
	public List<Class> getParentTypes() {
		return parentTypes;
	}

	@Override
	public void addToParent(IBusinessObject newParent) {
		// A null parent is ignored.
		if (newParent == null)
			return;
		// The parent's add method also sets this goal's parent and rewrites the parent's storage
		// array.
		if (newParent instanceof ObsProposal) {
			((ObsProposal) newParent).addAbstractScienceGoal(this);
			return;
		}
		if (newParent instanceof ObsProgram) {
			((ObsProgram) newParent).addAbstractScienceGoal(this);
			return;
		}
		// Any parent type other than ObsProposal or ObsProgram is rejected.
		throw new ClassCastException("not a legal parent type: " + newParent.getClass());
	}

	@Override
	public void removeFromParent() {
		// With no parent, or a parent of another type, nothing happens.
		IBusinessObject oldParent = getParent();
		if (oldParent instanceof ObsProposal)
			((ObsProposal) oldParent).removeAbstractScienceGoal(this);
		else if (oldParent instanceof ObsProgram)
			((ObsProgram) oldParent).removeAbstractScienceGoal(this);
	}

	@Override
	public String toString() {
		// Returns the name as stored, which may be null.
		return getName();
	}
}
