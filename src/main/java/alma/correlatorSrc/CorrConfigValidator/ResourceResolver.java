package alma.correlatorSrc.CorrConfigValidator;

import java.text.MessageFormat;
import java.util.logging.Logger;

import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

/**
 * Custom {@link LSResourceResolver} that looks up schema files by namespace URI
 * in the bundled schema resources of {@link XMLUnmarshaller}.
 */
class ResourceResolver implements LSResourceResolver {
	final static Logger logger = Logger.getLogger(ResourceResolver.class.getName());

	@Override
	public LSInput resolveResource(String type, String namespaceURI,
			String publicId, String systemId, String baseURI) {
		return resolveResource_(type, namespaceURI, publicId, systemId, baseURI);
	}
	
	LSInputImpl resolveResource_(String type, String namespaceURI,
			String publicId, String systemId, String baseURI) {
		int idx;
		// The schema is chosen by namespace only; systemId and baseURI are passed on but never
		// used to look it up.
		if ((idx = findFromStringArray(XMLUnmarshaller.NAMESPACE_URIs, namespaceURI)) >= 0)
			return new LSInputImpl(new StreamSource(XMLUnmarshaller.class.getResourceAsStream(XMLUnmarshaller.SCHEMAS[idx])),
					publicId, systemId, baseURI);
		else {
			logger.severe(MessageFormat.format(
					"Failed to resolve resource({0}, {1}, {2}, {3}, {4}).",
					type, namespaceURI, publicId, systemId, baseURI));
			// A null return lets the schema factory fall back to its default resolution.
			return null;
		}
	}

	/**
	 * Return the index of the first element considered equal to given target.
	 */
	static  int findFromStringArray(String[] table, String target)
	{
		// The identity check lets a null target match a null entry; a non-null target against a
		// null entry still throws NullPointerException.
		for (int i = 0; i < table.length; i++)
			if (table[i] == target || table[i].equals(target))
				return i;

		return -1;
	}
}
