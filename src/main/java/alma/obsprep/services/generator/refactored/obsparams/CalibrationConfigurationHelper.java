/*
 * Loads a calibration configuration XML resource once through JAXB and answers cycle-time and
 * default-integration-time queries against the parsed tree. The private constructor finds the
 * resource, unmarshals it with a validation event collector, and rejects the file if any
 * validation event was recorded. getInstance creates the single shared instance on its first call
 * and returns that same instance afterwards. getCalibrationTime walks the tree by correlator,
 * calibration type, spectral mode, configuration name and receiver band, and converts the first
 * matching entry into a Time. The five-argument query, which has no configuration to match on, is
 * unsupported.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.hla.runtime.obsprep.util.Log;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.CalibrationConfiguration;
import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.ConfigurationBound;
import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.ObjectFactory;
import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.ReceiverRelatedTime;
import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.SpectralMode;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.Time;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.util.ValidationEventCollector;

import org.apache.commons.io.IOUtils;

/**
 * Helper class to get access to various calibration times
 */
public class CalibrationConfigurationHelper implements
		CalibrationTimeQueryInterface {
	
	/**
	 * Parsed XML root, set once by the constructor and read by every query and by toString.
	 */
	private CalibrationConfiguration calibrationConfiguration = null;
	
	/**
	 * Returns the field itself, so callers share the helper's single tree.
	 */
	public CalibrationConfiguration getCalibrationConfiguration()
	{
		return this.calibrationConfiguration;
	}
	
	/**
	 * Throws FileNotFoundException when the resource cannot be found or opened, and JAXBException
	 * when parsing fails or any validation event was collected; in either case no instance is
	 * produced.
	 */
	private CalibrationConfigurationHelper() throws FileNotFoundException, JAXBException {
		// load calibration configuration XML file.
		JAXBContext jc = JAXBContext.newInstance(ObjectFactory.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		assert jc != null && unmarshaller != null;

		// Validate
		ValidationEventCollector validationEventCollector = new ValidationEventCollector();
		// Validation problems are recorded in the collector, which is checked after unmarshalling.
		unmarshaller.setEventHandler(validationEventCollector);

		InputStream xmls = null;
		// The resource name is the Telescope system property followed by a fixed suffix; with the
		// property unset the name is Cycle3CalibrationConfiguration.xml.
		String calibrationConfigurationFile = System.getProperty("Telescope", "Cycle3") + "CalibrationConfiguration.xml";

		Log.logger(CalibrationConfigurationHelper.class).fine(
				"Loading CALIBRATIONCONFIGURATIONFILE: " + calibrationConfigurationFile);

		// A lookup or open failure is logged, then reported as a missing file.
		try {
			xmls = MiscUtils.findResource(
					AlmaPolicies.ALMA_POLICIES_PROPERTIES_FOLDER,
					calibrationConfigurationFile)
					.openStream();
		} catch (Exception e) {
			String msg = "Error accessing " + calibrationConfigurationFile + " file: "+ e.getMessage();
			Log.logger(AlmaCapabilities.class).log(Level.WARNING,
					msg,
					e);
			// The cause is kept only in the log; the thrown exception carries just the message
			// text.
			throw new FileNotFoundException(msg);
		}

		assert xmls != null;
		try {
			calibrationConfiguration = (CalibrationConfiguration) unmarshaller
					.unmarshal(xmls);
		} finally {
			// The stream is closed whether or not unmarshalling succeeds.
			IOUtils.closeQuietly(xmls);
		}

		// Any collected event rejects the whole file after each message is logged, so no instance
		// ever holds a tree that produced validation events.
		if (validationEventCollector.hasEvents()) {
			for (ValidationEvent validationEvent : validationEventCollector
					.getEvents()) {
				Log.logger(CalibrationConfigurationHelper.class).warning(validationEvent.getMessage());

			}
			throw new JAXBException(
					"Unable to unmarshall calibration configuration XML");
		}
		
		
	}
	
	@Override
	public String toString()
	{
		// For each configuration bound in each calibration, writes one line of its cycle times and
		// one line of its default integration times, each entry as band, value and unit. Bounds
		// with the same name in different calibrations are listed separately, with nothing marking
		// which calibration they belong to.
		StringBuffer sb = new StringBuffer();
		
		for (CalibrationConfiguration.Calibration cal : calibrationConfiguration.getCalibration())
		{
			for (ConfigurationBound configurationBound : cal.getConfigurationBound())
			{
				sb.append(configurationBound.getName() + " cycle time \n");
				for (ReceiverRelatedTime receiverRelatedTime : configurationBound.getCycleTime())
				{
					sb.append("band " + receiverRelatedTime.getReceiverBand() + "=" + 
							receiverRelatedTime.getTime().getContent() + " " + receiverRelatedTime.getTime().getUnit() + " ");
				}
				sb.append("\n");
				sb.append(configurationBound.getName() + " scan time \n");
				
				for (ReceiverRelatedTime receiverRelatedTime : configurationBound.getDefaultIntegrationTime())
				{
					sb.append("band " + receiverRelatedTime.getReceiverBand() + "=" + 
							receiverRelatedTime.getTime().getContent() + " " + receiverRelatedTime.getTime().getUnit() + " ");
				}
				sb.append("\n");
				
			}
		}
		
		return sb.toString();
		
	}
	
	/**
	 * Stays null until a getInstance call constructs the helper without throwing.
	 */
	private static CalibrationConfigurationHelper instance = null;
	
	
	/**
	 * If construction throws, instance stays null, so the next call tries to load and validate the
	 * file again.
	 */
	public static CalibrationConfigurationHelper getInstance () throws FileNotFoundException, JAXBException
	{
		if (null == instance)
		{
			instance = new CalibrationConfigurationHelper();
		}
		return instance;
		
	}
	


	/**
	 * Throws NullPointerException for any null object argument, and IllegalArgumentException for
	 * time types other than cycle time and default integration time. receiverBand is matched
	 * exactly as given.
	 */
	@Override
	public Time getCalibrationTime(
			Configuration configuration, 
			ObsType calibrationType, 
			CorrelatorType correlatorType, 
			CalibrationTimeType calibrationTimeType,
			int receiverBand, 
			SpectralMode spectralMode) throws UnableToDetermineCalibrationTimeException {
		
		if (configuration == null)
			throw new NullPointerException ("Illegal argument. The argument cannot be null: configuration");
		if (calibrationType == null)
			throw new NullPointerException ("Illegal argument. The argument cannot be null: calibrationType");
		if (correlatorType == null)
			throw new NullPointerException ("Illegal argument. The argument cannot be null: correlatorType");
		if (calibrationTimeType == null)
			throw new NullPointerException ("Illegal argument. The argument cannot be null: calibrationTimeType");
		if (spectralMode == null)
			throw new NullPointerException ("Illegal argument. The argument cannot be null: spectralMode");

        if (this.calibrationConfiguration == null)
        {
            throw new UnableToDetermineCalibrationTimeException ("Unable to process calibration time configuration XML file: processing of the calibration configuration file failed.");
        }

        // only these two types are handled here
        if (!EnumSet.of(CalibrationTimeType.CYCLETIME, CalibrationTimeType.DEFAULTINTEGRATIONTIME).contains(calibrationTimeType))
        {
            throw new IllegalArgumentException("Unable to process a calibration type of " + calibrationTimeType);
        }

        for (CalibrationConfiguration.Calibration cal :  calibrationConfiguration.getCalibration())
		{
			// Correlator and calibration type are compared by their string names, because the XML
			// binding enums and the caller's enums are different types; their spellings must match
			// exactly.
			if (! cal.getCorrelator().name().equals(correlatorType.toString()))
			{
				continue;
			}
			
			if (! cal.getType().toString().equals(calibrationType.toString()))
			{
				continue;
			}
			
			for (ConfigurationBound configurationBound : cal.getConfigurationBound())
			{
				List<ReceiverRelatedTime> calibrationTimes = null;
				
				// A bound must match both the spectral mode and the exact configuration name;
				// otherwise the next bound is tried.
				if (! configurationBound.getSpectralMode().equals(spectralMode))
				{
					continue;
				}

				if (! configurationBound.getName().equals(configuration.getName()))
				{
					continue;
				}
								
				switch (calibrationTimeType)
				{
					case CYCLETIME:
						calibrationTimes = configurationBound.getCycleTime();
						break;
					case DEFAULTINTEGRATIONTIME:
						calibrationTimes = configurationBound.getDefaultIntegrationTime();
						break;
					default:
						throw new UnableToDetermineCalibrationTimeException("Unknown calibration time type specified: " + calibrationTimeType);
				}

                assert calibrationTimes != null;
                // Within the selected list, the first entry whose band equals receiverBand is used
                // and later duplicates are never reached. If no entry matches, the search moves on
                // to further bounds and calibrations.
                for (ReceiverRelatedTime receiverRelatedTime : calibrationTimes)
				{

                    if (receiverBand != receiverRelatedTime.getReceiverBand())
					{
						continue;
					}

					String msg = "Found " + receiverRelatedTime.getTime().getContent() + " for:" + calibrationTimeType + " for configuration bound calibration " + calibrationType +
								" for receiver " + receiverBand + " for correlator type " +correlatorType + " where the configuration is " +
								configuration.getName() + " and spectral mode is " + spectralMode;
					Log.logger(CalibrationConfigurationHelper.class).fine(msg);
			
					// Units are matched case-insensitively, and only seconds and minutes are
					// accepted. For example, unit "min" with content 10 gives a 10-minute Time.
					// Any other unit throws as soon as a matching entry is reached, which ends the
					// search.
					switch (receiverRelatedTime.getTime().getUnit().toUpperCase())
					{
						case "S":
							return Time.createTime(receiverRelatedTime.getTime().getContent(), Time.UNIT_S);
						case "MIN":
							return Time.createTime(receiverRelatedTime.getTime().getContent(), Time.UNIT_MIN);
						default:
							throw new UnableToDetermineCalibrationTimeException("Unknown time unit type: " + receiverRelatedTime.getTime().getUnit());
					}
				}
				
			}
			
			
		}
		
		// couldn't find it!
    	String msg = "Unable to find " + calibrationTimeType + " for configuration bound calibration " + calibrationType +
				" for receiver " + receiverBand + " for correlator type " +correlatorType + " where the configuration is " +
				configuration.getName() + " and spectral mode is " + spectralMode;
	    // Reached only when no calibration, bound and band combination matched; the failure is
	    // logged as a warning before it is thrown.
	    Log.logger(CalibrationConfigurationHelper.class).warning(msg);
	    throw new UnableToDetermineCalibrationTimeException(msg);

	}


	/**
	 * Always throws UnsupportedOperationException, because the lookup needs a configuration name
	 * to match bounds.
	 */
	@Override
	public Time getCalibrationTime (
			ObsType calibrationType,
			CorrelatorType correlatorType,
			CalibrationTimeType calibrationTimeType, 
			int receiverBand,
			SpectralMode spectralMode) throws UnableToDetermineCalibrationTimeException {
			
		// not implemented - required configuration to determine.
		throw new UnsupportedOperationException("Not implemented");
		
	}
	
	
	// main for test purposes only
	public static void main (String[] argv)
	{
		
		for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			if ("Metal".equals(info.getName())) {
				try {
					UIManager.setLookAndFeel(info.getClassName());
				} catch (ClassNotFoundException | InstantiationException
						| IllegalAccessException
						| UnsupportedLookAndFeelException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		System.setProperty("otData.dir", "config\\otData");
		// need to init model support
		InitServices.initModelSupportClasses();		

		CalibrationConfigurationHelper instance = null;
		
		try {
			instance = CalibrationConfigurationHelper.getInstance();
		} catch (FileNotFoundException | JAXBException e) {
			e.printStackTrace();
			System.exit(-1);
		}
		assert instance != null;
		for (Configuration configuration : Configuration.getKnownConfigurations(RequestedArray.TWELVE_M))
		{
			Time time = null;
			try {
				// Queries the phase cycle time for the BL correlator, band 2 and TDM for each
				// known 12-m configuration; configurations without a matching entry are skipped
				// without output.
				time = instance.getCalibrationTime(configuration, ObsType.PHASE, CorrelatorType.BL, CalibrationTimeType.CYCLETIME, 2, SpectralMode.TDM);
			} catch (UnableToDetermineCalibrationTimeException e) {
				// do nothing
			}
			if(time != null)
				System.out.println("Time is: " + time);
		}
		
		

	}

}
