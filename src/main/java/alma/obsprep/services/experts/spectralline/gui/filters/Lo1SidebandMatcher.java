package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.bo.enumerations.ReceiverType;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the lines an LO1 setting of a band brings into the IF: the upper sideband LO1 + IF and,
 * unless the receiver is single sideband, the lower sideband LO1 - IF.
 */
public class Lo1SidebandMatcher implements Matcher<SpectralLine> {

	private final Frequency lo1;
	final List<FrequencyRange> sidebands = new ArrayList<FrequencyRange>();

	public Lo1SidebandMatcher(final Frequency lo1, final ReceiverBand band, final Velocity velocity) {
		this.lo1 = lo1;
		final FrequencyRange ifRange = band.getIFRange();
		// e.g. LO1 100 GHz with IF 4 to 8 GHz: upper sideband 104 to 108 GHz, lower 92 to 96 GHz,
		// both kept as rest ranges.
		sidebands.add(FrequencyRangeMatcher.restRange(lo1.plus(ifRange.min()), lo1.plus(ifRange.max()), velocity));
		// Single sideband receivers get only the upper sideband here.
		if (band.getReceiverType() != ReceiverType.SSB) {
			sidebands.add(FrequencyRangeMatcher.restRange(lo1.minus(ifRange.max()), lo1.minus(ifRange.min()), velocity));
		}
	}

	public Frequency getLo1() {
		return lo1;
	}

	@Override
	public boolean matches(SpectralLine line) {
		return FrequencyRangeMatcher.anyContains(sidebands, line);
	}
}
