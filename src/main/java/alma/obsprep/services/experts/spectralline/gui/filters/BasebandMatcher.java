package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.Collections;
import java.util.List;

/**
 * Matches the lines that fit into one spectral window with a line at sky frequency f: those within
 * the window width of f on either side.
 */
public class BasebandMatcher implements Matcher<SpectralLine> {

	private final List<FrequencyRange> basebandList;

	public BasebandMatcher(final Frequency freq, final Velocity vel, final Frequency width) {
		// e.g. f 100 GHz and width 2 GHz give sky 98 to 102 GHz, kept as rest frequencies.
		basebandList = Collections.singletonList(FrequencyRangeMatcher.restRange(freq.minus(width), freq.plus(width), vel));
	}

	public List<FrequencyRange> getBasebandList() {
		return basebandList;
	}

	@Override
	public boolean matches(SpectralLine line) {
		return FrequencyRangeMatcher.anyContains(basebandList, line);
	}
}
