/*
 * Converts each full receiver band's RF range into a rest-frequency range once, at construction,
 * for a fixed velocity. It then matches a line whose rest frequency falls in any of these ranges.
 */
package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the lines whose sky frequency lies in a receiver band.
 */
public class AvailableReceiverFilter implements Matcher<SpectralLine> {

	/**
	 * One range per band, in the order getFullReceiverBands returns them.
	 */
	final List<FrequencyRange> receiverBandRanges = new ArrayList<FrequencyRange>();

	public AvailableReceiverFilter(final Velocity velocity) {
		for (ReceiverBand band : ReceiverBand.getFullReceiverBands()) {
			FrequencyRange rf = band.getRFRange();
			// Stored as rest frequencies because lines are compared by their rest frequency, so
			// the source velocity moves which catalogue lines fall in a band.
			receiverBandRanges.add(FrequencyRangeMatcher.restRange(rf.min(), rf.max(), velocity));
		}
	}

	@Override
	public boolean matches(SpectralLine line) {
		return FrequencyRangeMatcher.anyContains(receiverBandRanges, line);
	}
}
