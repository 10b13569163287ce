package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the lines that reach one baseband: LO2 takes the IF from LO2 - 4 GHz to LO2 - 2 GHz down
 * to the 2-4 GHz baseband, so the baseband sees LO1 + that IF in the upper sideband and LO1 - that
 * IF in the lower one.
 */
public class Lo2BasebandMatcher implements Matcher<SpectralLine> {

	private static final Frequency BASEBAND_MIN = Frequency.createFrequencyGHZ(2);
	private static final Frequency BASEBAND_MAX = Frequency.createFrequencyGHZ(4);

	private final List<FrequencyRange> basebands = new ArrayList<FrequencyRange>();

	/**
	 * @param doubleSideBands whether the baseband sees both sidebands of LO1; otherwise only the
	 *            upper one
	 */
	public Lo2BasebandMatcher(final Frequency lo1, final Frequency lo2, final Velocity velocity,
			final boolean doubleSideBands) {
		final Frequency ifMin = lo2.minus(BASEBAND_MAX);
		final Frequency ifMax = lo2.minus(BASEBAND_MIN);
		basebands.add(FrequencyRangeMatcher.restRange(lo1.plus(ifMin), lo1.plus(ifMax), velocity));
		if (doubleSideBands) {
			basebands.add(FrequencyRangeMatcher.restRange(lo1.minus(ifMax), lo1.minus(ifMin), velocity));
		}
	}

	@Override
	public boolean matches(SpectralLine line) {
		return FrequencyRangeMatcher.anyContains(basebands, line);
	}
}
