/*
 * Parses spectral spec XML in two passes and writes JAXB spectral specs back to XML. Static
 * initialisers build, once per class load, a schema from bundled XSD files and a JAXB context for
 * the generated jaxb package. The schema files are found through ResourceResolver, using the index
 * shared by SCHEMAS and NAMESPACE_URIs. xml2SpectralSpecEntity first runs a validating JAXB
 * unmarshal whose result is dropped and whose failures are only logged. It then returns a Castor
 * parse that is validated and has each baseband's spectral windows sorted by the number ending
 * their names, with pair associations renumbered to match.
 */
package alma.correlatorSrc.CorrConfigValidator;

import alma.correlatorSrc.CorrConfigValidator.jaxb.SchedBlock;
import alma.correlatorSrc.CorrConfigValidator.jaxb.SpectralSpecT;
import alma.entity.xmlbinding.schedblock.ACABaseBandConfigT;
import alma.entity.xmlbinding.schedblock.ACACorrelatorConfigurationT;
import alma.entity.xmlbinding.schedblock.ACASpectralWindowT;
import alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT;
import alma.entity.xmlbinding.schedblock.BLBaseBandConfigT;
import alma.entity.xmlbinding.schedblock.BLCorrelatorConfigurationT;
import alma.entity.xmlbinding.schedblock.BLSpectralWindowT;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.util.ValidationEventCollector;
import javax.xml.namespace.QName;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class XMLUnmarshaller {
    final static Logger logger = Logger.getLogger(XMLUnmarshaller.class.getName());

    /**
     * Thrown when unmarshalling of SpectralSpecT fails; carries the collected validation events.
     */
	public static class UnmarshalException extends Exception {
        private static final long serialVersionUID = 1L;

        /**
         * The Throwable-only constructor supplies an empty array; the others store the array they
         * are given, which getMessage iterates.
         */
        final ValidationEvent[] events;

        @Override
        public String getMessage() {
            // Event messages are newline-separated from each other but get none before the first:
            // base x with events a and b gives xa, newline, b. Built from a Throwable, the base is
            // the cause's toString.
            String msg = super.getMessage();
            if (msg == null)
                msg = "";

            StringBuilder sb = new StringBuilder(msg); 
            String sep = "";
            for (ValidationEvent e: events) {
                sb.append(sep + e.getMessage());
                sep = "\n";
            }
            return sb.toString();
        }
        /**
         * Returns the message including the validation events.
         */
        @Override
        public String toString(){
        	return getMessage();
        }

        public UnmarshalException(Throwable t) {
            super(t);
            this.events = new ValidationEvent[0]; 
        }

        public UnmarshalException(Throwable t, ValidationEvent[] events) { 
            super(t);
            this.events = events; 
        }

        public UnmarshalException(ValidationEvent[] events) { 
            this.events = events; 
        }

        public ValidationEvent[] getEvents() {
            return this.events;
        }
    }

	static final Charset UTF_8 = Charset.forName("UTF-8");

	static final String SCHEMA_PREFIX = "/schemas/";

	/**
	 * Entry i must pair with NAMESPACE_URIs[i], because ResourceResolver finds a namespace's index
	 * and loads the schema at that index. Reordering one array alone loads the wrong XSD.
	 */
	static final String[] SCHEMAS = { 
        SCHEMA_PREFIX + "ValueTypes.xsd", 
        SCHEMA_PREFIX + "CommonEntity.xsd",
        SCHEMA_PREFIX + "ObsAttachment.xsd",
        SCHEMA_PREFIX + "ObsProject.xsd",
        SCHEMA_PREFIX + "ObsProposal.xsd",
        SCHEMA_PREFIX + "ObsReview.xsd",
        SCHEMA_PREFIX + "OUSStatus.xsd",
        SCHEMA_PREFIX + "ProjectStatus.xsd",
        SCHEMA_PREFIX + "SBStatus.xsd",
        SCHEMA_PREFIX + "SchedBlock.xsd"
    };

	static final String[] NAMESPACE_URIs = { 
	    "Alma/ValueTypes", 
	    "Alma/CommonEntity", 
	    "Alma/Obsprep/ObsAttachment", 
	    "Alma/ObsPrep/ObsProject",
	    "Alma/ObsPrep/ObsProposal",
	    "Alma/ObsPrep/ObsReview",
	    "Alma/Scheduling/OUSStatus",
	    "Alma/Scheduling/ProjectStatus",
	    "Alma/Scheduling/SBStatus",
	    "Alma/ObsPrep/SchedBlock" };

    static {
        assert (SCHEMAS.length == NAMESPACE_URIs.length);
    }

    protected static final Schema SCHEMA;

    static {
        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        // If the factory does not recognise or support this feature, a warning is logged and the
        // schema is built without it.
        String featureKey = "http://apache.org/xml/features/continue-after-fatal-error";
        try {
            sf.setFeature(featureKey, true);
        } catch (SAXNotRecognizedException e) {
            logger.log(Level.WARNING, 
                    featureKey + " is not supported.", e);
        } catch (SAXNotSupportedException e) {
            logger.log(Level.WARNING, 
                    featureKey + " is not supported.", e);
        }

        final ResourceResolver resolver = new ResourceResolver();
        // The SchedBlock namespace is the last index, so this loads SchedBlock.xsd as root. The
        // resolver set next loads the other bundled files it references.
        LSInputImpl root = resolver.resolveResource_(
                XMLConstants.W3C_XML_SCHEMA_NS_URI, 
                "Alma/ObsPrep/SchedBlock", 
                null, "SchedBlock.xsd", "file:///");
        sf.setResourceResolver(resolver);
        Schema s = null;
        try {
            // On failure SCHEMA stays null, and JAXB's setSchema(null) then turns validation off
            // in unmarshalSpectralSpec.
            s = sf.newSchema(root.getStreamSource());
        } catch (SAXException e) {
            logger.log(Level.SEVERE, "Fatal error", e);
        }
        SCHEMA = s;
    }

	protected static final JAXBContext JC;

	static {
		JAXBContext ctx = null;
		try {
			// On failure JC stays null, and later createUnmarshaller or createMarshaller calls on
			// it throw NullPointerException.
			ctx = JAXBContext.newInstance(SchedBlock.class.getPackage().getName());
		} catch (JAXBException e) {
		    logger.log(Level.SEVERE, "Fatal error", e);
		}
		JC = ctx;
	}

    static final Source[] schemaSources() throws IOException {
        Source[] sources = new Source[SCHEMAS.length];
        for (int i = 0; i < SCHEMAS.length; ++i) {
            sources[i] = new StreamSource(
                    XMLUnmarshaller.class.getResourceAsStream(SCHEMAS[i]),
                    NAMESPACE_URIs[i]);
        }

        return sources;
    }

    /**
     * A fresh unmarshaller per call validates against SCHEMA and gathers every validation event it
     * reports.
     */
    protected static SpectralSpecT unmarshalSpectralSpec(InputStream is) throws JAXBException, UnmarshalException {
        // Unmarshal
        Unmarshaller u = JC.createUnmarshaller();
        u.setSchema(SCHEMA);
        ValidationEventCollector collector = new ValidationEventCollector();
        u.setEventHandler(collector);
        SpectralSpecT o = null;
        try {
            JAXBElement<SpectralSpecT> elem =
                    u.unmarshal(new StreamSource(is), SpectralSpecT.class);
            o = elem.getValue();
        } catch (JAXBException e) {
            // The JAXBException is not attached; the thrown exception carries only the gathered
            // events, so its message is their text.
            throw new UnmarshalException(collector.getEvents());
        }

        // A null value also counts as failure, carrying whatever events were gathered.
        if (o == null) {
            throw new UnmarshalException(collector.getEvents());
        }

        return o;
    }

    protected static String spectralSpec2XML(SpectralSpecT ss) throws JAXBException, IOException {
        Marshaller m = JC.createMarshaller();
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        m.setProperty(Marshaller.JAXB_ENCODING, UTF_8.name());

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            // The object is wrapped under the SchedBlock namespace with local name SpectralSpec
            // and prefix sbl.
            JAXBElement<SpectralSpecT> elem = new JAXBElement<SpectralSpecT>(
                    new QName("Alma/ObsPrep/SchedBlock", "SpectralSpec", "sbl"),
                    SpectralSpecT.class, SchedBlock.class, ss);
            m.marshal(elem, os);
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so its bytes are still read below,
            // decoded with the same UTF-8 named as output encoding.
            os.close();
        }

        return new String(os.toByteArray(), UTF_8);
    }

    protected static SpectralSpecT unmarshalSpectralSpecFromString(String xml) throws JAXBException, IOException, UnmarshalException {
        byte[] bytes = xml.getBytes(UTF_8);
        InputStream is = new ByteArrayInputStream(bytes);
        try {
            return unmarshalSpectralSpec(is);
        } finally {
            is.close();
        }
    }

    /**
     * Group 2 is the last one or two digits, which must follow the start or a non-digit: SW3 gives
     * 3 and 12 gives 12, but SW123 does not match.
     */
    final static Pattern SW_NUMBER_PATTERN = Pattern.compile("(^|.*[^0-9])([0-9]{1,2})$");
    
    protected static int swNumberFromSwName(String swName) {
        assert (swName != null);
        
        Matcher m = SW_NUMBER_PATTERN.matcher(swName);
        if (!m.matches()) {
            // Unchecked, so it also escapes the sort methods and
            // xml2SpectralSpecEntityWithoutStrictValidation.
            throw new IllegalArgumentException("Invalid spectral window name form");
        } else {
            return Integer.parseInt(m.group(2)); 
        }
    }
    
    /**
     * Associations are 1-based positions, so only values 1 to the array length are recorded, as
     * name pairs, before sorting moves the windows. Example: windows SW2 then SW1, with SW2
     * associated to 2 (SW1), sort to SW1, SW2, and SW2's association becomes 1. Windows with other
     * values keep them unchanged. The array is sorted in place and returned.
     */
    private static <T extends AbstractSpectralWindowT> T[] sortSpectralWindowsHelper(T[] sws) {
        // Create internal associations.
        Map<String, String> assoc = new HashMap<String, String>();
        for (T s: sws) {
            if (s.getAssociatedSpectralWindowNumberInPair() != 0
                    && s.getAssociatedSpectralWindowNumberInPair() >= 0
                    && s.getAssociatedSpectralWindowNumberInPair() <= sws.length)
            assoc.put(s.getName(), 
                    sws[s.getAssociatedSpectralWindowNumberInPair() - 1].getName());
        }
        // Sort,
        Arrays.sort(sws, new Comparator<T>() {
                    // Numbers lie between 0 and 99, so the subtraction cannot overflow.
                    // Arrays.sort on objects is stable, so windows with equal numbers keep their
                    // order.
                    @Override
                    public int compare(T a, T b) {
                        return
                        swNumberFromSwName(a.getName()) - 
                        swNumberFromSwName(b.getName());
                    }
                });
        // and restore associations.
        for (T s: sws) {
            // Names act as keys, so windows sharing a name share one association; if several
            // windows carry the target name, the last match wins.
            if (assoc.containsKey(s.getName())) {
                for (int i = 0; i < sws.length; ++i) {
                    if (assoc.get(s.getName()).equals(sws[i].getName()))
                        s.setAssociatedSpectralWindowNumberInPair(i + 1);
                }
            }
        }

        return sws;
    }

    /**
	 * Sorts spectral windows by their SW number.
	 * 
	 * @param spectralSpec The entity to sort.
	 */
    @SuppressWarnings("deprecation")
    protected static void sortSpectralWindows(alma.entity.xmlbinding.schedblock.SpectralSpecT spectralSpec)
	{
        assert (spectralSpec != null);
        
		ACACorrelatorConfigurationT corrConf = spectralSpec.getSpectralSpecTChoice().getACACorrelatorConfiguration();

		if (corrConf != null) {
			for (ACABaseBandConfigT bb: corrConf.getACABaseBandConfig()) {
				ACASpectralWindowT[] sws = sortSpectralWindowsHelper(bb.getACASpectralWindow());
				bb.setACASpectralWindow(sws);
			}
		}

		BLCorrelatorConfigurationT corrConf_ = spectralSpec.getSpectralSpecTChoice().getBLCorrelatorConfiguration();
        if (corrConf_ != null) {
			for (BLBaseBandConfigT bb: corrConf_.getBLBaseBandConfig()) {
				BLSpectralWindowT[] sws = sortSpectralWindowsHelper(bb.getBLSpectralWindow());
				bb.setBLSpectralWindow(sws);
			}
		}
	}

	
	/**
	 * This method converts xml form of correlator configuration specification to entity form.
	 * The xml is first validated strictly against the schemas; validation failures are only logged.
	 * The entity is then obtained without strict validation, with its spectral windows sorted.
	 */
	public static alma.entity.xmlbinding.schedblock.SpectralSpecT xml2SpectralSpecEntity(String spectralSpecXML)  throws MarshalException, ValidationException
	{
		// Only the logging matters here, since the parsed object is discarded. Exceptions other
		// than the three caught types still propagate.
		try
		{
			// Validation
			unmarshalSpectralSpecFromString(spectralSpecXML);
		}
		catch (JAXBException e)
		{
			logger.log(Level.SEVERE, "Failed to validate XML.", e);
		}
		catch (IOException e)
		{
			logger.log(Level.SEVERE, "Failed to validate XML.", e);
		}
		catch (UnmarshalException e)
		{
			logger.log(Level.SEVERE, "Failed to validate XML.", e);
		}

		return xml2SpectralSpecEntityWithoutStrictValidation(spectralSpecXML);
	}

	/**
	 * Return a spectral spec entity obtained via a Castor parse of the string passed as argument.
	 * 
	 * @param spectralSpecXML The spectralSpec expressed as string.
	 * @return A spectral spec entity.
	 * @throws MarshalException
	 * @throws ValidationException
	 */
	public static alma.entity.xmlbinding.schedblock.SpectralSpecT xml2SpectralSpecEntityWithoutStrictValidation(String spectralSpecXML)  throws MarshalException, ValidationException
	{
        alma.entity.xmlbinding.schedblock.SpectralSpecT result = null;
        
		StringReader sr = new StringReader(spectralSpecXML);
		try {
			// A null result skips validation and sorting and is returned as null.
			result = alma.entity.xmlbinding.schedblock.SpectralSpecT.unmarshalSpectralSpecT(sr);
			
			if (result != null) {
				// validate throws Castor's ValidationException before any sorting. Sorting can
				// still throw IllegalArgumentException for a window name without one or two
				// trailing digits.
				result.validate();

				//Put all spectral windows in correct ascending sequence
				sortSpectralWindows(result);
			}
		} finally {
			sr.close();
		}
		
		return result;
	}
}
