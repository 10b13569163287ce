/*
 * Supplies phase-calibration timings for 12-m array scheduling blocks by looking them up in the
 * shared calibration configuration, keyed on the recommended array configuration. fetchTime reads
 * the science goal's spectral mode and representative frequency and returns a fixed 30 s for VLBI
 * proposals. Otherwise it picks the recommended extended configuration, or the compact one for
 * compact-configuration blocks, and queries the helper with PHASE, the BL correlator and the
 * spectral spec's band. Cycle time comes straight from that lookup, while default integration time
 * passes through getAdjustedTimeParameter. Lookup and configuration failures are rethrown as
 * WizardSBGenerationException.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.SpectralMode;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.experts.SchedBlockExpert.UnableToDetermine12mCompactConfiguration;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.intermediatetarget.PhaseCalIntermediateTarget;
import alma.obsprep.services.generator.refactored.obsparams.CalibrationTimeQueryInterface.CalibrationTimeType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SchedBlockType;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;

import java.io.FileNotFoundException;
import java.util.EnumSet;

import javax.xml.bind.JAXBException;

/**
 * Configuration driven phase timer.
 */

class ConfigurationDrivenPhaseTimer extends CalibrationTimer {
	/**
	 * Returned by fetchTime for every time type, cycle time included, whenever the proposal is
	 * VLBI.
	 */
	private static final Time VLBI_DEFAULT_PHASE_INT_TIME = Time.createTimeSec(30);
	// input data required by class methods.
	protected ScienceGoal scienceGoal = null;
	/**
	 * Shared helper obtained in the constructor; a failure to load it aborts construction.
	 */
	private CalibrationConfigurationHelper calibrationConfigurationHelper = null;

	/**
	 * Constructor.
	 * 
	 * @param scienceGoal
	 *            the parent/enclosing science goal
	 * @param ss
	 *            specified to the cal by its Science target
	 * @param sbContext
	 *            common generator input parameters and settings
	 * 
	 */
	public ConfigurationDrivenPhaseTimer(ScienceGoal scienceGoal,
			SpectralSpec ss, SBGenerationContext sbContext) {
		super(ss, sbContext);

		if (scienceGoal == null)
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: scienceGoal");

		this.scienceGoal = scienceGoal;
		
		// The first timer constructed triggers the file load if no earlier caller did; after a
		// failed load, the next construction tries again.
		try {
			calibrationConfigurationHelper = CalibrationConfigurationHelper.getInstance();
		} catch (FileNotFoundException | JAXBException e) {
			Log.logger(ConfigurationDrivenPhaseTimer.class).warning("Unable to read in the configuration specific calibration parameter XML file");
			throw new WizardSBGenerationException(e);
		}

	}

	
	/**
	 * Returns either the looked-up default integration time unchanged or a subscan duration
	 * aligned from it. Only SUBSCANTIME and DEFAULTINTEGRATIONTIME are accepted. The aligned
	 * subscan is computed for both types, so a DEFAULTINTEGRATIONTIME request also calls the
	 * correlator expert.
	 */
	private Time getAdjustedTimeParameter(CalibrationTimeType calibrationTimeType) {
		Time timeParameter = null;
		
		if (calibrationTimeType == null)
			throw new NullPointerException ("Illegal argument. The argument cannot be null: calibrationTimeType");
		if (!EnumSet.of(CalibrationTimeType.SUBSCANTIME, CalibrationTimeType.DEFAULTINTEGRATIONTIME).contains(calibrationTimeType)) {
			throw new IllegalArgumentException("calibrationTimeType of " + calibrationTimeType + " is unknown: cannot process it");
		}

		// The default integration time is fetched even for SUBSCANTIME, because the subscan is
		// derived from it.
		Time originalIntegrationTime = fetchTime(CalibrationTimeType.DEFAULTINTEGRATIONTIME);
		Time integrTime = originalIntegrationTime.deepCopy();

		// handle rules regarding integration times for ALMA
		ReceiverBand receiverBand = this.sbContext.getGoal().getSpectralSetupParameters().getReceiverBand();

		// The band is read from the context's goal, not from the spectral spec used for the
		// lookup. For bands in HIGHBANDS, a time that isEqual treats as 30, 60 or 120 s within its
		// 0.001 tolerance is replaced by a fresh Time of exactly that many seconds. For example,
		// 60 s is replaced and 45 s passes through unchanged.
		if (PhaseCalIntermediateTarget.HIGHBANDS.contains(receiverBand)) {
			if (originalIntegrationTime.isEqual(Time.createTimeSec(30.0), 0.001)) {
				integrTime = Time.createTimeSec(30.0);
			} else if (originalIntegrationTime.isEqual(Time.createTimeSec(60.0), 0.001)) {
				integrTime = Time.createTimeSec(60.0);
			} else if (originalIntegrationTime.isEqual(Time.createTimeSec(120.0), 0.001)) {
				integrTime = Time.createTimeSec(120.0);
			}
		}
		assert integrTime != null;
		// Only the subscan result uses the adjusted value; DEFAULTINTEGRATIONTIME returns the
		// originally fetched time.
		Time subscanTime = getAlignedSubscanDuration(integrTime);
		switch (calibrationTimeType) {
			case DEFAULTINTEGRATIONTIME:
				timeParameter = originalIntegrationTime;
				break;
			case SUBSCANTIME:
				timeParameter = subscanTime;
				break;
			default:
				throw new IllegalArgumentException("calibrationTimeType of " + calibrationTimeType + " is unknown: cannot process it");
		}
		assert timeParameter != null;
		return timeParameter;
	}

	
	// default integration time.
	@Override
	public Time getDefaultIntegrationTime() {

		return getAdjustedTimeParameter (CalibrationTimeType.DEFAULTINTEGRATIONTIME);

	}
	
	
	@Override
	public Time getCycleTime() {
		return fetchTime(CalibrationTimeType.CYCLETIME);
	}


	/**
	 * Resolves one calibration time for the science goal. Any failure to decide VLBI status,
	 * recommend configurations, or find the time is rethrown as WizardSBGenerationException.
	 */
	private Time fetchTime(CalibrationTimeType calibrationTimeType) {

		assert calibrationConfigurationHelper != null;
		assert this.scienceGoal != null;
		
		Time returnTime = null;
		
		TargetParameters[] targetParameters = null;
		
		PerformanceParameters performanceParameters = this.scienceGoal.getPerformanceParameters();
		assert performanceParameters != null;
		targetParameters = performanceParameters.getScienceGoal().getTargetParameters();
		assert targetParameters != null;

		SpectralSetupParameters spectralSetupParameters = this.scienceGoal
				.getSpectralSetupParameters();
		assert spectralSetupParameters != null;

		// Any setup that is not pure TDM is looked up as FDM.
		SpectralMode spectralMode = spectralSetupParameters.isPureTDM() ? SpectralMode.TDM : SpectralMode.FDM;
		
		Frequency representativeFrequency = this.scienceGoal.getRepresentativeFrequencyInSky();
		assert representativeFrequency != null;
		
		boolean isVLBI;
		
		try {
			ObsProposal obsProposal = this.scienceGoal.getObsProposal();
			// A goal without a proposal counts as non-VLBI.
			isVLBI = obsProposal != null ? obsProposal.isVLBI() : false;
			if (isVLBI) {
				returnTime = VLBI_DEFAULT_PHASE_INT_TIME.deepCopy();
				assert returnTime != null;
				return returnTime;
			}
		} catch (UnknownEntityException e) {
			Log.logger(ConfigurationDrivenPhaseTimer.class).warning("Unable to determine if project is a VLBI project");
			throw new WizardSBGenerationException("Unable to determine if project is a VLBI project");
		}
		
		SchedBlockExpert.RequiredConfigurations requiredConfigurations = null;
		
		try {
			// Tuning-specific goals take their configuration recommendations from the parent goal,
			// which must exist.
			if(this.scienceGoal.getScienceGoalType().equals(ScienceGoal.ScienceGoalType.TUNINGSPECIFIC))
			{
				assert this.scienceGoal.getParentScienceGoal() != null;
				requiredConfigurations = SchedBlockExpert.getRecommended12mConfigurations(this.scienceGoal.getParentScienceGoal(), representativeFrequency);
			}
			else
			{
				requiredConfigurations = SchedBlockExpert.getRecommended12mConfigurations(this.scienceGoal, representativeFrequency);
			}
		} 
		catch (InvalidConfigurationParametersException exception) {
			Log.logger(ConfigurationDrivenPhaseTimer.class).warning("Unable to determine 12m configurations to be used");
			throw new WizardSBGenerationException(exception);
		}
		
		assert requiredConfigurations != null;
		// The best extended configuration is the default choice and is kept for
		// extended-configuration blocks.
		Configuration configuration = requiredConfigurations.getBest12mExtConfig();
		assert configuration != null;
		SchedBlockType sbType = this.sbContext.getSBType();
		assert sbType != null; 

		// Only the two 12-m block types pass. Because this check comes after the VLBI return, a
		// VLBI goal still gets 30 s for any block type.
		if(! EnumSet.of (SchedBlockType.TWELVEMCOMPACTCONFIGURATION, SchedBlockType.TWELVEMEXTENDEDCONFIGURATION).contains(sbType))
		{
			throw new WizardSBGenerationException("A configuration-driven phase timer cannot be used with anything other than the 12-m array currently");
		}
		
		if (this.sbContext.getSBType().equals(SchedBlockType.TWELVEMCOMPACTCONFIGURATION) )
		{
			// we need special handling for cases where a compact configuration is recommended
			
			try {
				// Compact blocks use the compact configuration instead; if none can be determined,
				// generation is aborted.
				configuration = requiredConfigurations.getTwelveMetreCompactConfig();
			} catch (UnableToDetermine12mCompactConfiguration unableToDetermine12mCompactConfiguration) {
				String msg = "A second 12-m more compact configuration is recommended but could not be found: " +
							unableToDetermine12mCompactConfiguration.getMessage();
				Log.logger(ConfigurationDrivenPhaseTimer.class).warning(msg);
				throw new WizardSBGenerationException(msg);
			}
		}
		
		Time calibrationTime = null;
		
		try {
			// The band is the spectral spec's receiver band number, and the correlator and
			// calibration type are fixed to BL and PHASE.
			calibrationTime = this.calibrationConfigurationHelper.getCalibrationTime(configuration,
				ObsType.PHASE, CorrelatorType.BL, calibrationTimeType,
				this.ss.getReceiverBand().getNumber(), spectralMode);
		} catch (UnableToDetermineCalibrationTimeException exception) {
			throw new WizardSBGenerationException(exception);
		}
		
		String msg = String.format("For configuration %s at freq %.4g GHz the %s time is %.4g secs", 
				configuration.getName(), performanceParameters.getRepresentativeFrequency().getContentInGHz(),
				calibrationTimeType.toString(), calibrationTime.getContentInUnits(Time.UNIT_S));
		
		Log.logger(ConfigurationDrivenPhaseTimer.class).fine(msg);
		
		assert calibrationTime != null;
		returnTime = calibrationTime;

		assert returnTime != null;
		return returnTime;
	}

}
