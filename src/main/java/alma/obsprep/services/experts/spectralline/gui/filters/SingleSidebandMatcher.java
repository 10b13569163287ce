package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.matchers.Matcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SingleSidebandMatcher implements Matcher<SpectralLine>, MergeMatcherInterface{
  
  /**
   * Holds the fourth constructor argument; SidebandMatcherEditor passes its window half-width
   * here.
   */
  final protected Frequency MIN_BANDWIDTH;
  
	protected final List<FrequencyRange>sidebands = new ArrayList<FrequencyRange>();

	public SingleSidebandMatcher(final Frequency freq, final ReceiverBand band, final Velocity vel, final Frequency minBandwidth) {
	  MIN_BANDWIDTH = minBandwidth;
		final FrequencyRange rfRange = band.getRFRange();
		final Frequency ifWidth = band.getIFRange().range();
		final Frequency halfWidth = ifWidth.half();
		Frequency centre;
		Frequency bandWidth;
		
		// The window is pinned to the bottom edge when the line lies within half an IF of the band
		// minimum.
		if (freq.isLessThanOrEqualTo(rfRange.min().plus(halfWidth))){
			centre = rfRange.min().plus(halfWidth);
			
			bandWidth = ifWidth.minus(MIN_BANDWIDTH);
		}
		else if (freq.isGreaterThanOrEqualTo(rfRange.max().minus(halfWidth))) {
			centre = rfRange.max().minus(halfWidth);
			
			bandWidth = ifWidth.minus(MIN_BANDWIDTH);
		}
		else if (freq.isLessThan(rfRange.min().plus(ifWidth))) {
			final Frequency diff = freq.minus(rfRange.min()).minus(MIN_BANDWIDTH.half());
			
			bandWidth = ifWidth.minus(MIN_BANDWIDTH).plus(diff);
			centre = rfRange.min().plus(bandWidth.half()).plus(MIN_BANDWIDTH.half());
		}
		else if (freq.isGreaterThan(rfRange.max().minus(ifWidth))) {
			final Frequency diff = rfRange.max().minus(freq).minus(MIN_BANDWIDTH.half());
			
			bandWidth = ifWidth.minus(MIN_BANDWIDTH).plus(diff);
			centre = rfRange.max().minus(bandWidth.half()).minus(MIN_BANDWIDTH.half());
		}
		else {
			// Away from both edges the window is freq ± (IF - MIN/2).
			centre = freq.deepCopy(); 
			
			bandWidth = ifWidth.multiply(2).minus(MIN_BANDWIDTH);
		}
		
		final FrequencyRange sidebandRange = FrequencyRange.centredOn(centre, bandWidth);
		
		// Clip the reported sideband range to the allowed receiver range
		final FrequencyRange receiverBandRange = band.getRFRange();
		
		// The range is clipped to the RF range inset by MIN/2 at each end.
		if (receiverBandRange.min().plus(MIN_BANDWIDTH.half()).isGreaterThan(sidebandRange.min())) {
		    sidebandRange.setMin(receiverBandRange.min().plus(MIN_BANDWIDTH.half()));			}
		
		if (receiverBandRange.max().minus(MIN_BANDWIDTH.half()).isLessThan(sidebandRange.max())) {
			sidebandRange.setMax(receiverBandRange.max().minus(MIN_BANDWIDTH.half()));
		}
		
		
		// Converted back to rest frequency because matches() compares the line's rest frequency.
		sidebandRange.setMin(vel.reverseShift(sidebandRange.min()));
		sidebandRange.setMax(vel.reverseShift(sidebandRange.max()));
		
		sidebands.add(sidebandRange);
	}

	@Override
	public boolean matches(SpectralLine line) {
		final Frequency frequency = line.getFrequency();
	
		for (FrequencyRange sideband : sidebands) {
			if (sideband.contains(frequency)) {
				return true;
			}
		}
		return false;
	}

	/*
	 *  method to return all of the FrequncyRanges assoicated with this Matcher which is used 
	 *  to merge another compatible matcher object with this instance.
	 *  
	 *  @return returns a collection of FrequncyRanges defining the ranges matched by this matcher 
	 *  @see alma.obsprep.services.experts.spectralline.gui.filters.MergeMatcherInterface#getFrequencyRanges()
	 */
	@Override
	public Collection<FrequencyRange> getFrequencyRanges() {
		// Returns the live list, not a copy.
		return this.sidebands;
	}
	
	/*
	 *  Merging is not implemented yet: the other matcher's ranges are read, but this matcher is left unchanged.
	 *  
	 * @see alma.obsprep.services.experts.spectralline.gui.filters.MergeMatcherInterface#mergeMatcher(alma.obsprep.services.experts.spectralline.gui.filters.MergeMatcherInterface)
	 * 
	 * TODO Implement the ability to merge another matcher here.
	 */
	@Override
	public void mergeMatcher(MergeMatcherInterface mmi) throws CannotBeMergedException {
		
		Collection<FrequencyRange> frequencyRanges2Merge = mmi.getFrequencyRanges();
		
	}
}
