/*
 * Groups the resolution, sensitivity and timing wanted for one science goal as a plain bean.
 * Angles and the frequency are DoubleWithUnitT objects that carry their own unit, while the two
 * sensitivities are bare doubles whose units come only from their comments. Setters store values
 * without checks or copies, and getters return them as stored, so objects and arrays are shared
 * with the caller.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;

/**
 * Castor binding of the performance parameters of a science goal: the resolution and sensitivity
 * wanted, and when the goal may be observed.
 */
public class PerformanceParametersT {

	private String angularResolutionMode;

	/**
	 * The unit travels inside the AngleT, so read it from there rather than assume one; hasContent
	 * stays false until setContent is called on it.
	 */
	private AngleT desiredAngularResolution;

	/**
	 * Kept apart from the desired resolution; nothing here checks how the two compare.
	 */
	private AngleT acceptableAngularResolution;

	private FrequencyT representativeFrequency;

	/** in mJy */
	private double desiredSensitivity;

	/** the brightness temperature of desiredSensitivity in the desired beam, in K */
	private double desiredSensitivityInK;

	/**
	 * A plain flag: changing it neither clears nor checks temporalParameters, visitConstraint or
	 * monitoringConstraint, so they can hold values while it is false.
	 */
	private boolean isTimeConstrained;

	/**
	 * Stored and returned without a copy, and null until set.
	 */
	private TemporalParametersT[] temporalParameters;

	private VisitConstraintT[] visitConstraint;

	private MonitoringConstraintT monitoringConstraint;

	public String getAngularResolutionMode() {
		return angularResolutionMode;
	}

	public void setAngularResolutionMode(String angularResolutionMode) {
		this.angularResolutionMode = angularResolutionMode;
	}

	public AngleT getDesiredAngularResolution() {
		return desiredAngularResolution;
	}

	public void setDesiredAngularResolution(AngleT desiredAngularResolution) {
		this.desiredAngularResolution = desiredAngularResolution;
	}

	public AngleT getAcceptableAngularResolution() {
		return acceptableAngularResolution;
	}

	public void setAcceptableAngularResolution(AngleT acceptableAngularResolution) {
		this.acceptableAngularResolution = acceptableAngularResolution;
	}

	public FrequencyT getRepresentativeFrequency() {
		return representativeFrequency;
	}

	public void setRepresentativeFrequency(FrequencyT representativeFrequency) {
		this.representativeFrequency = representativeFrequency;
	}

	public double getDesiredSensitivity() {
		return desiredSensitivity;
	}

	/**
	 * Accepts any double, including negative values or NaN, and leaves desiredSensitivityInK
	 * unchanged.
	 */
	public void setDesiredSensitivity(double desiredSensitivity) {
		this.desiredSensitivity = desiredSensitivity;
	}

	public double getDesiredSensitivityInK() {
		return desiredSensitivityInK;
	}

	public void setDesiredSensitivityInK(double desiredSensitivityInK) {
		this.desiredSensitivityInK = desiredSensitivityInK;
	}

	public boolean getIsTimeConstrained() {
		return isTimeConstrained;
	}

	public void setIsTimeConstrained(boolean isTimeConstrained) {
		this.isTimeConstrained = isTimeConstrained;
	}

	public TemporalParametersT[] getTemporalParameters() {
		return temporalParameters;
	}

	public void setTemporalParameters(TemporalParametersT[] temporalParameters) {
		this.temporalParameters = temporalParameters;
	}

	public VisitConstraintT[] getVisitConstraint() {
		return visitConstraint;
	}

	public void setVisitConstraint(VisitConstraintT[] visitConstraint) {
		this.visitConstraint = visitConstraint;
	}

	public MonitoringConstraintT getMonitoringConstraint() {
		return monitoringConstraint;
	}

	public void setMonitoringConstraint(MonitoringConstraintT monitoringConstraint) {
		this.monitoringConstraint = monitoringConstraint;
	}
}
