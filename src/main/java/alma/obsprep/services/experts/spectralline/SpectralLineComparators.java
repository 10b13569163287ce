package alma.obsprep.services.experts.spectralline;

import java.util.Comparator;

/**
 * Orderings of spectral lines.
 */
public class SpectralLineComparators {

	/**
	 * By rest frequency, then by title.
	 */
	public static final Comparator<SpectralLine> FREQUENCY_COMPARATOR = Comparator
			.comparingDouble((SpectralLine line) -> line.getFrequency().getContentInGHz())
			.thenComparing(SpectralLine::getTitle);
}
