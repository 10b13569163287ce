/*
 * Declares the validator contract: checking spectral spec XML for an antenna count, with problems
 * reported through an errors holder, and computing data rates per baseband name.
 */
package alma.correlatorSrc.CorrConfigValidator;

import alma.ACS.stringSeqHolder;
import alma.BasebandNameMod.BasebandName;
import alma.Correlator.CorrelatorConfiguration;

import java.io.Serializable;
import java.util.Map;

/**
 * Base class of the correlator configuration ICD2ICD interface
 */
public abstract class CorrConfigValidatorBase
{
	public abstract boolean validateSpectralSpec(String spectralSpecXML, int numberOfAntennas, stringSeqHolder errors);
	
	public static class BaseBandDataRate implements Serializable 
	{
		private static final long serialVersionUID = 1L;
		public double ancillary;
		/**
		 * One rate per spectral window, in window order, in the subclass shown.
		 */
		public double [] spectralWindow;
	}
	
	public abstract Map<BasebandName, BaseBandDataRate> calculateTotalDataRateForConfig(CorrelatorConfiguration config, int numberOfAntennas );
}
