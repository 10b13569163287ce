/*
 * Turns spectral spec XML into a CorrelatorConfiguration in two steps. First XMLUnmarshaller
 * parses the XML into a Castor entity. Then the subclass converts that entity in
 * getOneCorrelatorConfiguration. Castor marshal and validation failures are logged and rethrown
 * wrapped in SBConversionException.
 */
package alma.correlatorSrc.CorrConfigValidator;

import alma.Correlator.CorrelatorConfiguration;
import alma.entity.xmlbinding.schedblock.SpectralSpecT;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public abstract class XMLParserBase
{
    static final Logger logger = Logger.getLogger(XMLParserBase.class.getName());

	/**
	 * Translate xml form of spectral Spec entity to the CorrelatorConfiguration internal data structure
	 */
	public CorrelatorConfiguration translateSpectralSpecXml2CorrConfigIdl(String spectralSpecXML) throws SBConversionException
	{
		SpectralSpecT ss = null;
		try
		{
		    ss = XMLUnmarshaller.xml2SpectralSpecEntity(spectralSpecXML);
            
		}
		catch (MarshalException e)
		{
			logger.log(Level.WARNING, e.toString(), e);
			throw new SBConversionException(e);
		}
		catch (ValidationException e)
		{
			logger.log(Level.WARNING, e.toString(), e);
			throw new SBConversionException(e);
		}

		// ss may be null when the Castor parse yields nothing; it is passed on as is.
		return getOneCorrelatorConfiguration(ss);
	}

	public abstract CorrelatorConfiguration getOneCorrelatorConfiguration(SpectralSpecT spectralSpec) throws SBConversionException;

}
