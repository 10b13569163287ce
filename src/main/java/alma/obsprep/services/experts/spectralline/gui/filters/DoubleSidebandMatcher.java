package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the lines that a receiver with both sidebands can observe together with a line at sky
 * frequency f. With the line at IF i (ifMin..ifMax) in either sideband, the same sideband reaches
 * f - (ifMax - ifMin) to f + (ifMax - ifMin), and the other sideband f - 2 ifMax to f - 2 ifMin or
 * f + 2 ifMin to f + 2 ifMax. Each window is narrowed by half the window half-width at both ends and
 * kept inside the band.
 */
public class DoubleSidebandMatcher implements Matcher<SpectralLine> {

	private final List<FrequencyRange> sidebands = new ArrayList<FrequencyRange>();

	public DoubleSidebandMatcher(final Frequency freq, final ReceiverBand band, final Velocity vel,
			final Frequency windowHalfWidth) {
		final FrequencyRange ifRange = band.getIFRange();
		final Frequency ifWidth = ifRange.range();
		final Frequency twiceMin = ifRange.min().multiply(2);
		final Frequency twiceMax = ifRange.max().multiply(2);
		final Frequency inset = windowHalfWidth.half();
		// e.g. IF 4 to 8 GHz, f 100 GHz and half-width 1 GHz (inset 0.5) give 84.5 to 91.5, 96.5
		// to 103.5 and 108.5 to 115.5 GHz, before clipping to the band.
		add(freq.minus(twiceMax).plus(inset), freq.minus(twiceMin).minus(inset), band, vel);
		add(freq.minus(ifWidth).plus(inset), freq.plus(ifWidth).minus(inset), band, vel);
		add(freq.plus(twiceMin).plus(inset), freq.plus(twiceMax).minus(inset), band, vel);
	}

	/**
	 * Adds the part of the sky frequencies min to max that lies in the band, if any.
	 */
	private void add(Frequency min, Frequency max, ReceiverBand band, Velocity vel) {
		final FrequencyRange rf = band.getRFRange();
		min = min.isLessThan(rf.min()) ? rf.min() : min;
		max = max.isGreaterThan(rf.max()) ? rf.max() : max;
		// A window that narrowing or clipping leaves empty, or a single point, is dropped.
		if (min.isLessThan(max)) {
			sidebands.add(FrequencyRangeMatcher.restRange(min, max, vel));
		}
	}

	public List<FrequencyRange> getSidebands() {
		return sidebands;
	}

	@Override
	public boolean matches(SpectralLine line) {
		return FrequencyRangeMatcher.anyContains(sidebands, line);
	}
}
