/*
 * Turns two spinners into a line filter: each change to either spinner reads both values and
 * publishes either a match-all or a new energy-range matcher, so nothing is published until a
 * spinner first changes.
 */
package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.services.experts.spectralline.SpectralLine;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UpperStateEnergyMatcherEditor extends AbstractMatcherEditor<SpectralLine> implements ChangeListener{
	private final JSpinner maxUpperStateEnergySpinner;
	private final JSpinner minUpperStateEnergySpinner;

	public UpperStateEnergyMatcherEditor(final JSpinner minUpperStateEnergySpinner, final JSpinner maxUpperStateEnergySpinner) {

		this.maxUpperStateEnergySpinner = maxUpperStateEnergySpinner;
		this.minUpperStateEnergySpinner = minUpperStateEnergySpinner;

		minUpperStateEnergySpinner.addChangeListener(this);
		maxUpperStateEnergySpinner.addChangeListener(this);
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		// The values are cast to Double, so both spinner models must hold Double values or the
		// cast fails.
		final Double maxEnergy = (Double) maxUpperStateEnergySpinner.getValue();
		final Double minEnergy = (Double) minUpperStateEnergySpinner.getValue();
		
		if ((maxEnergy == 0) && (minEnergy == 0)) {
			// Both limits at zero means no filtering
			fireMatchAll();
		}
		else {

			fireChanged(new UpperStateEnergyMatcher(minEnergy, maxEnergy));
		}
	}
}
