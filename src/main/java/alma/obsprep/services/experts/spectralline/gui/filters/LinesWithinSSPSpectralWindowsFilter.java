package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.services.experts.spectralline.SpectralLine;

import ca.odell.glazedlists.matchers.Matcher;

/**
 * Matches the lines whose rest frequency lies in one of the spectral windows of a spectral setup.
 */
public class LinesWithinSSPSpectralWindowsFilter implements Matcher<SpectralLine> {

	private final SpectralSetupParameters ssp;

	public LinesWithinSSPSpectralWindowsFilter(final SpectralSetupParameters ssp) {
		this.ssp = ssp;
	}

	@Override
	public boolean matches(SpectralLine line) {
		// The windows are compared with the rest frequency as they are, with no velocity
		// conversion. They are read again at each call.
		return FrequencyRangeMatcher.anyContains(ssp.getSpectralWindows(), line);
	}
}
