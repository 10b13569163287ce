package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ObsProgramT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;

import java.util.Arrays;
import java.util.List;

/**
 * Business-object wrapper around the ObsProgram part of an ObsProject, which holds the top
 * ObsUnitSet, the observing plan.
 */
public abstract class ObsProgramData extends BusinessObject implements CompositionChild {

	private ObsUnitSet boObsPlan = null;

	protected ObsProgramData(ObsProgramT castorObject) {
		super(castorObject);
	}

	protected static final ObsProgramT createObsProgramT() {
		return new ObsProgramT();
	}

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
	public ObsProgram deepCopy() throws CopyException {
		return (ObsProgram) super.deepCopy();
	}

	@Override
	protected ObsProgram invokeCreateUnitialized() throws CopyException {
		return createUnitializedObsProgram();
	}

	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException {
		super.initAttribsAndPartsFrom(original, copier);
		ObsProgramData orig = (ObsProgramData) original;
		if (orig.getObsPlan() != null)
			setObsPlan(copier.copyParts(orig.getObsPlan()));
	}

	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects,
			List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
		super.wrapObjects(referencedObjects, referrers);
		if (getCastorObject().getObsPlan() != null) {
			boObsPlan = new ObsUnitSet(getCastorObject().getObsPlan());
			boObsPlan.setParent(this);
			boObsPlan.wrapObjects(referencedObjects, referrers);
		}
	}

	public ObsUnitSet getObsPlan() {
		return boObsPlan;
	}

	public void setObsPlan(ObsUnitSet newValue) {
		if (boObsPlan != null)
			boObsPlan.setParent(null);
		boObsPlan = newValue;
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
		if (getParent() instanceof ObsProject)
			((ObsProject) getParent()).setObsProgram(null);
	}
}
