/*
 * Finishes a solar SchedBlock in place by writing values from a solar execution-time result into
 * its science, reference-position and phase-calibrator parameters. The constructor stores the
 * block and the result, and configureSBForSolar then picks one of two paths from the block's array
 * type. The total-power path sets the execution count and one integration time. The
 * interferometric path runs a fixed sequence of steps and ends by setting the execution count from
 * the interferometric block count.
 */
package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.Reference;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.etc.SolarExecutionTimeCalculator;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

import java.util.List;
import java.util.Optional;

/**
 * Finalises the definition of a solar observation specification.
 * 
 * Scrutinises the schedblock and the result object {@link #solarExecutionTimeResult} and modifies 
 * science targets and/or phase calibrator targets in the schedblock.
 */
public class SolarSBConfigurator {
	
	private SchedBlock sb;
	private SolarExecutionTimeCalculator.SolarExecutionTimeResult solarExecutionTimeResult;

	/**
	 * Both arguments are rejected with NullPointerException when null, so every later method can
	 * rely on both fields being set, as the asserts in the private methods restate.
	 */
	public SolarSBConfigurator(SchedBlock sb, SolarExecutionTimeCalculator.SolarExecutionTimeResult clusteredSG) {
		if (sb == null) throw new NullPointerException("Illegal argument. The argument cannot be null: sb");
		if (clusteredSG == null) throw new NullPointerException("Illegal argument. The argument cannot be null: clusteredSG");
		this.sb = sb;
		this.solarExecutionTimeResult = clusteredSG;
	}

	/**
	 *  Configures the schedBlock for solar observations.
	 *  
	 *  Sets all codependency parameters including the not yet configured {@link ScienceParameters} integration time.
	 */
	public void configureSBForSolar() {
		// A block that is none of the 12 m compact, 12 m extended or 7 m ACA array types takes the
		// total-power path; a block of any of those three types takes the interferometric path.
		if (!sb.is12mCompactArraySB() && !sb.is12mExtendedArraySB() && !sb.isACA7mArraySB()) {
			configureTPRelatedParameters();
		} else
			setInterferometricSBParameters();
	}

	/**
	 * Configures the interferometric parameters of a solar schedblock.
	 */
	private void setInterferometricSBParameters() {
		configureInterferometricScienceReferencePosition();
		configureInterferometricScienceSubscanDuration();
		configureInterferometricPhaseCalibratorCycleTime();
		configureInterferometricScienceSpec();
		configureInterferometricIntegrationTimeOnSource();
		// The execution count comes from n_EB_int here, whereas the total-power path uses n_tp_EB.
		sb.getSchedBlockControl().setExecutionCount(solarExecutionTimeResult.n_EB_int);
	}


	private void configureInterferometricIntegrationTimeOnSource() {
		assert solarExecutionTimeResult != null && sb != null;
		// The time per execution block t_t_EB is split equally over the science targets and
		// written, in minutes, into every ScienceParameters of each target; for example, 60 min
		// with three targets gives 20 min each. With no science targets the loop body never runs,
		// so the division is never reached.
		List<Target> scienceTargets = sb.getAllTargets(ScienceParameters.scienceParametersFilter);
		// the total time per execution block is shared equally between the science targets
		int numScienceTargets = scienceTargets.size();
		for (Target scienceTarget:scienceTargets) {
			ScienceParameters[] scienceParams = scienceTarget.getScienceParametersList();
			for (ScienceParameters scienceParam:scienceParams)
				scienceParam.setIntegrationTime(IntTimeSource.createIntTimeSource(((Time)solarExecutionTimeResult.t_t_EB.divide(numScienceTargets)).getMins(), IntTimeSource.UNIT_MIN));
		}
		
	}


	private void configureInterferometricScienceSpec() {
		if (sb == null) throw new NullPointerException("Illegal argument. The argument cannot be null: sb");
	}

	private void configureTPRelatedParameters() {
		assert sb != null && solarExecutionTimeResult != null;
		// Unlike the interferometric path, every ScienceParameters of every science target gets
		// the full t_tp, with no split by target count.
		sb.getSchedBlockControl().setExecutionCount(solarExecutionTimeResult.n_tp_EB);
		sb.getAllTargets(ScienceParameters.scienceParametersFilter).stream().forEach (target ->
			target.getScienceParametersCollection().stream().forEach(sciPars -> 
				sciPars.setIntegrationTime(IntTimeSource.createIntTimeSource(solarExecutionTimeResult.t_tp.getMins(), IntTimeSource.UNIT_MIN))));		
	}




	
	
	private void configureInterferometricPhaseCalibratorCycleTime() {
		if (sb == null) throw new NullPointerException("Illegal argument. The argument cannot be null: sb");
		// All targets of the block are searched, not only those of the current group, so a phase
		// calibrator is matched against science targets anywhere in the SchedBlock.
		List<Target> allTargets = sb.getAllTargets(Optional.empty());
		ObservingGroup[] groups = sb.getObservingGroup();
		for (final ObservingGroup group:groups) {
			for (Target pc:group.getAllOrderedTargets(Optional.of(target -> target.hasPhaseCalParameters()))) {
				SpectralSpec pcSpectralSpec = pc.getSpectralSpec();
				Optional<Target> firstScienceTarget = allTargets.stream().filter(target -> target.hasScienceParameters() && target.getSpectralSpec().equals(pcSpectralSpec)).findFirst();
				// The cycle time changes when more than one science target shares the calibrator's
				// SpectralSpec, or when the first such target has more than one pointing. Two
				// science targets on the same spec give a count of 2 and set it; a single target
				// with one pointing leaves the existing cycle time unchanged.
				boolean isMaybeCustomConfig = allTargets.stream().filter(target -> target.hasScienceParameters() && target.getSpectralSpec().equals(pcSpectralSpec)).count() > 1;
				if (firstScienceTarget.isPresent()) isMaybeCustomConfig |= (firstScienceTarget.get().getFieldSource().getNumberOfPointings() > 1); 
				if (isMaybeCustomConfig) {
					// a cycle time of 5 minutes
					PhaseCalParameters[] phaseCalParams = pc.getPhaseCalParametersList();
					for (PhaseCalParameters phaseCalParameters:phaseCalParams)
						phaseCalParameters.setCycleTime(Time.createTimeMin(5));
				}
			}
		}
	}



	private void configureInterferometricScienceSubscanDuration() {
		if (sb == null) throw new NullPointerException("Illegal argument. The argument cannot be null: sb");
		//science targets
		ObservingGroup[] groups = sb.getObservingGroup();
		for (final ObservingGroup group:groups) {
			for (Target sciTar:group.getAllOrderedTargets(Optional.of(target -> target.hasScienceParameters()))) {
				// The subscan duration depends only on the pointing count. Exactly one pointing
				// gives 30.24 s, and any other count, zero included, gives 6.048 s, which is one
				// fifth of that. The value goes to every ScienceParameters of the target.
				int numEphemPoint = sciTar.getFieldSource().getNumberOfPointings();
				ScienceParameters [] sciTarParams = sciTar.getScienceParametersList();
				for (ScienceParameters scienceParameters:sciTarParams) {
					double secondsPerEphemPoint = (numEphemPoint==1) ? 30.24 : 6.048;
					scienceParameters.setSubScanDuration(Time.createTimeSec(secondsPerEphemPoint));
				}
			}
		}
		
	}



	/**
	 * Sets the coordinate units of each reference position of the science targets' FieldSource to degrees
	 * and gives each reference position an integration time of 12 seconds.
	 */
	private void configureInterferometricScienceReferencePosition() {
		if (sb == null) throw new NullPointerException("Illegal argument. The argument cannot be null: sb");
		List<Target> targets = sb.getAllTargets(ScienceParameters.scienceParametersFilter);
		for (Target scienceTarget:targets) {
			Reference[] referencePositions = scienceTarget.getFieldSource().getReference();
			for (Reference referencePos:referencePositions) {
				SkyCoordinates coords = referencePos.getReferenceCoordinates();
				coords.getLatitude().setUnit(Latitude.UNIT_DEG);
				coords.getLongitude().setUnit(Longitude.UNIT_DEG);
				// The 12 s integration time is fixed and does not depend on the execution-time
				// result.
				referencePos.setIntegrationTime(Time.createTimeSec(12));
			}
		}
		
	}

}
