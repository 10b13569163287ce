/*
 * Multi-line picker titled for setting rest frequencies; it requires a spectral setup and switches
 * its line filter to lines defined in the spectral windows.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;

import java.awt.Frame;
import java.util.List;
import java.util.Optional;

public class RestFrequencyMultiLineSelectorDialog extends MultiLineSelectorDialog {
		
	private static final long serialVersionUID = -854884528438015547L;

	public RestFrequencyMultiLineSelectorDialog(Frame owner, EventList<SpectralLine> source, List<SpectralLine> selected, final Velocity defaultVelocity, final SpectralSetupParameters ssp) {
		// Optional.of throws on a null ssp, so a setup must be given.
		super(owner, source, selected, defaultVelocity, true, Optional.of(ssp), Optional.empty());
		setTitle("Set Rest Frequencies");
		// setModal(true) sets the modality to Dialog's default modal type, replacing any modality
		// set by a superclass.
		setModal(true);
	}
	
	@Override
	protected void setupUI(List<SpectralLine> selected, Velocity defaultVelocity, boolean mustHaveOneSelection) {
		super.setupUI(selected, defaultVelocity, mustHaveOneSelection);
           	filterControlPanel.setLinesFilterType(FilteredCatalogueControlPanel.ObservableLineFilter.LinesDefinedInSPWFilter);
	}
}
