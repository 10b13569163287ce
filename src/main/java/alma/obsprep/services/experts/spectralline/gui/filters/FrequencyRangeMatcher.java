package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Matches the lines that every one of the given matchers matches. The line filters keep their
 * ranges in rest frequency, converted from the sky frequencies the receivers work in.
 */
public class FrequencyRangeMatcher implements Matcher<SpectralLine> {

	private final Collection<Matcher<SpectralLine>> matchers;

	/**
	 * Takes a copy of matchers, so later changes to the collection do not reach it.
	 */
	public FrequencyRangeMatcher(Collection<Matcher<SpectralLine>> matchers) {
		this.matchers = new ArrayList<Matcher<SpectralLine>>(matchers);
	}

	@Override
	public boolean matches(SpectralLine line) {
		// With no matchers every line matches.
		for (Matcher<SpectralLine> m : matchers) {
			if (!m.matches(line)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether a line at this rest frequency would match.
	 */
	public boolean matches(Frequency restFrequency) {
		// Only the rest frequency is set and the other fields are null, so this fits matchers that
		// read only the frequency.
		return matches(new SpectralLine(null, null, restFrequency, null, null, null));
	}

	/**
	 * The rest frequencies of lines seen at skyMin to skyMax from a source moving with velocity.
	 */
	static FrequencyRange restRange(Frequency skyMin, Frequency skyMax, Velocity velocity) {
		// reverseShift turns a sky frequency into the rest frequency.
		return new FrequencyRange(velocity.reverseShift(skyMin), velocity.reverseShift(skyMax));
	}

	static boolean anyContains(Collection<FrequencyRange> ranges, SpectralLine line) {
		for (FrequencyRange range : ranges) {
			if (range.contains(line.getFrequency())) {
				return true;
			}
		}
		// Always false for an empty collection.
		return false;
	}
}
