package alma.obsprep.bo.schedblock;

import alma.valuetypes.Frequency;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The correlator modes the program knows: the baseline correlator's spectral windows of 2000 MHz
 * down to 31.25 MHz, halving from one mode to the next.
 */
public class OTConfigModeDecoder {

	private static final OTConfigModeDecoder INSTANCE = new OTConfigModeDecoder();

	/**
	 * Insertion order is kept, so iteration runs from the widest mode to the narrowest.
	 */
	private final Set<CorrConfigMode> knownModes = new LinkedHashSet<CorrConfigMode>();

	private OTConfigModeDecoder() {
		// 2000, 1000, 500, 250, 125, 62.5 and 31.25 MHz: seven modes. Halving is exact in double,
		// so 31.25 is reached and included.
		for (double mhz = 2000; mhz >= 31.25; mhz /= 2) {
			knownModes.add(new CorrConfigMode(Frequency.createFrequency(mhz, Frequency.UNIT_MHZ)));
		}
	}

	public static OTConfigModeDecoder getInstance() {
		return INSTANCE;
	}

	public Set<CorrConfigMode> getKnownModesSet() {
		// A read-only view of the set. Its content never changes after construction.
		return Collections.unmodifiableSet(knownModes);
	}
}
