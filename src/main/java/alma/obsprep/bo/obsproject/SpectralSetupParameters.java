package alma.obsprep.bo.obsproject;

import alma.obsprep.util.FrequencyRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The spectral setup of a science goal, as far as line picking needs it: the rest frequencies its
 * science spectral windows cover.
 */
public class SpectralSetupParameters {

	private final List<FrequencyRange> spectralWindows;

	public SpectralSetupParameters(Collection<FrequencyRange> spectralWindows) {
		// Later changes to the argument do not show here; a null collection throws.
		this.spectralWindows = new ArrayList<FrequencyRange>(spectralWindows);
	}

	public List<FrequencyRange> getSpectralWindows() {
		return spectralWindows;
	}
}
