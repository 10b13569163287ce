package alma.obsprep.bo;

import java.util.List;

/**
 * Helpers for comparing business objects through their XML.
 */
public class TestUtilities {

	/**
	 * A regular expression whose matches are replaced before XML is compared.
	 */
	public static class Prune {
		final String regex;
		final String replacement;

		public Prune(String regex, String replacement) {
			this.regex = regex;
			this.replacement = replacement;
		}
	}

	/**
	 * The XML with every prune applied, in order.
	 */
	public static String pruneXml(String xml, List<Prune> pruneList) {
		// Each prune sees the output of the ones before it, so order matters. Replacements follow
		// String.replaceAll, where $ and \ are special.
		for (Prune p : pruneList)
			xml = xml.replaceAll(p.regex, p.replacement);
		return xml;
	}
}
