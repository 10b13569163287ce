/*
 * Tells which observable-line filter applies, whether spectral windows, rest frequencies or
 * overlay, and the spectral setup it uses, when there is one.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;

import java.util.Optional;

public interface NonObservableLinesFilterMethodInterface {

	public enum ObservableLinesFilterType {
		SPW,
		RESTFREQUENCIES,
		OVERLAY
	}
	
	ObservableLinesFilterType getFilterType();
	
	Optional<SpectralSetupParameters> getSSP();
}
