/*
 * Decides whether a line's upper-state energy lies between a minimum and a maximum; a maximum of
 * zero means no upper limit, and a line with no energy always passes.
 */
package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.services.experts.spectralline.SpectralLine;

import ca.odell.glazedlists.matchers.Matcher;

public class UpperStateEnergyMatcher implements Matcher<SpectralLine> {
	private Double minEnergy;
	private Double maxEnergy;
	
	public UpperStateEnergyMatcher(final Double min, final Double max) {
		minEnergy = min;
		maxEnergy = max;
	}
	
	@Override
	public boolean matches(SpectralLine line) {
		final Double upperStateEnergy = line.getUpperStateEnergy();
		
		if (upperStateEnergy == null) {
			return true;
		}
		
		// A positive maximum below the minimum rejects every line with a known energy.
		if ((maxEnergy > 0) && (minEnergy > maxEnergy)) {
			return false;
		}
		if (maxEnergy == 0){
			return (upperStateEnergy >= minEnergy);
		}
		return (minEnergy <= upperStateEnergy) && (upperStateEnergy <= maxEnergy);
	}
}
