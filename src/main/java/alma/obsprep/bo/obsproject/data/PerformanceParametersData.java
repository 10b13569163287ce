/*
 * Wraps one PerformanceParametersT storage object. Each setter writes the stored value first and
 * then fires a property-change event named after the attribute. The angle and frequency getters
 * build a new value wrapper over the stored part on each call, and view makes this object its
 * parent. Copying runs through initAttribsAndPartsFrom, which reads the original's storage object
 * and fills the copy's. Plain values are assigned directly, and the angle and frequency parts that
 * are present go through the copier.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.ot.models.sciencegoals.AngularResolutionMode;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;

/**
 * Business-object wrapper around the PerformanceParameters part of a science goal: resolution,
 * sensitivity and time constraints. The value types are views on the parts of the storage object.
 */
public abstract class PerformanceParametersData extends BusinessObject {

	protected PerformanceParametersData(PerformanceParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public PerformanceParametersT getCastorObject() {
		return (PerformanceParametersT) storageObject;
	}

	@Override
	protected PerformanceParameters invokeCreateUnitialized() throws CopyException {
		// Returns an instance over a new, empty PerformanceParametersT that holds none of this
		// object's values.
		return new PerformanceParameters(new PerformanceParametersT());
	}

	/** the time constraints are only ever replaced or cleared, so the copy shares them */
	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException {
		// The superclass step runs first. The cast below assumes the original is of this class;
		// any other class throws ClassCastException.
		super.initAttribsAndPartsFrom(original, copier);
		PerformanceParametersData orig = (PerformanceParametersData) original;
		PerformanceParametersT from = orig.getCastorObject(), to = getCastorObject();
		to.setAngularResolutionMode(from.getAngularResolutionMode());
		// Each part is copied only when the original has it. When it is absent, the target's field
		// is left as the target already had it.
		if (from.getDesiredAngularResolution() != null)
			to.setDesiredAngularResolution(copier.copyParts(orig.getDesiredAngularResolution()).getCastorObject());
		if (from.getAcceptableAngularResolution() != null)
			to.setAcceptableAngularResolution(copier.copyParts(new UserAngle(from.getAcceptableAngularResolution())).getCastorObject());
		if (from.getRepresentativeFrequency() != null)
			to.setRepresentativeFrequency(copier.copyParts(orig.getRepresentativeFrequency()).getCastorObject());
		// The sensitivities and the time flag are plain values, so they are assigned as they are,
		// with no copier involved.
		to.setDesiredSensitivity(from.getDesiredSensitivity());
		to.setDesiredSensitivityInK(from.getDesiredSensitivityInK());
		to.setIsTimeConstrained(from.getIsTimeConstrained());
		to.setTemporalParameters(from.getTemporalParameters());
		to.setVisitConstraint(from.getVisitConstraint());
		to.setMonitoringConstraint(from.getMonitoringConstraint());
	}

	// ============ resolution and sensitivity ============

	public void setAngularResolutionMode(AngularResolutionMode newValue) {
		// newValue must not be null. The name of its enum constant is what gets stored, so a null
		// argument throws NullPointerException before anything is written or fired.
		getCastorObject().setAngularResolutionMode(newValue.name());
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.PerformanceParameters.angularResolutionMode", newValue);
	}

	/** null while the goal asks for none */
	public UserAngle getDesiredAngularResolution() {
		// A new UserAngle wraps the stored part on each call, so two calls give two distinct
		// objects; view sets this object as the parent of each.
		return view(getCastorObject().getDesiredAngularResolution() == null ? null
				: new UserAngle(getCastorObject().getDesiredAngularResolution()));
	}

	public void setDesiredAngularResolution(UserAngle newValue) {
		getCastorObject().setDesiredAngularResolution(newValue.getCastorObject());
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.PerformanceParameters.desiredAngularResolution", newValue);
	}

	public void setAcceptableAngularResolution(UserAngle newValue) {
		getCastorObject().setAcceptableAngularResolution(newValue.getCastorObject());
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.PerformanceParameters.acceptableAngularResolution", newValue);
	}

	/** null while the goal has none */
	public Frequency getRepresentativeFrequency() {
		return view(getCastorObject().getRepresentativeFrequency() == null ? null
				: new Frequency(getCastorObject().getRepresentativeFrequency()));
	}

	/** in mJy */
	public double getDesiredSensitivity() {
		return getCastorObject().getDesiredSensitivity();
	}

	/** in K */
	public void setDesiredSensitivityInK(double newValue) {
		getCastorObject().setDesiredSensitivityInK(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.PerformanceParameters.desiredSensitivityInK", newValue);
	}

	/**
	 * Returns part unchanged after setting this object as its parent. Null passes through, so the
	 * getters can hand back null for an absent part.
	 */
	private <T extends BusinessObject> T view(T part) {
		if (part != null)
			part.setParent(this);
		return part;
	}

	// ============ time constraints ============

	public boolean getIsTimeConstrained() {
		return getCastorObject().getIsTimeConstrained();
	}

	public void setIsTimeConstrained(boolean newValue) {
		getCastorObject().setIsTimeConstrained(newValue);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.PerformanceParameters.isTimeConstrained", newValue);
	}

	public int getTemporalParametersCount() {
		// A null stored array counts as zero. clearTemporalParameters sets the array to null, so
		// the count after a clear is 0.
		return (getCastorObject().getTemporalParameters() == null) ? 0 : getCastorObject().getTemporalParameters().length;
	}

	public void clearTemporalParameters() {
		// The event carries null as its new value, matching the array that is now absent.
		getCastorObject().setTemporalParameters(null);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.PerformanceParameters.temporalParameters", null);
	}

	public int getVisitConstraintCount() {
		return (getCastorObject().getVisitConstraint() == null) ? 0 : getCastorObject().getVisitConstraint().length;
	}

	public void clearVisitConstraint() {
		getCastorObject().setVisitConstraint(null);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.PerformanceParameters.visitConstraint", null);
	}

	public void clearMonitoringConstraint() {
		getCastorObject().setMonitoringConstraint(null);
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproject.PerformanceParameters.monitoringConstraint", null);
	}
}
