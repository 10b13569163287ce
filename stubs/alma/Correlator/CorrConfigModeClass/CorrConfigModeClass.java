// Stand-in for the correlator's mode table Correlator::CorrConfigModeClass: the TDM and FDM modes of the baseline correlator.
package alma.Correlator.CorrConfigModeClass;

import alma.CorrConfigModeErr.wrappers.AcsJInvalidKeyEx;
import alma.CorrConfigModeErr.wrappers.AcsJInvalidModeEx;
import alma.CorrelationBitMod.CorrelationBit;
import alma.Correlator.eFilterMode;
import alma.Correlator.eFraction;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of correlator modes, numbered from 0. The TDM mode covers 2000 MHz with 128 channels;
 * the FDM modes cover 2000 MHz down to 31.25 MHz with 3840 channels, and a fraction 1/2^n of the
 * correlator divides both by 2^n. These counts are for 2x2 bits, Nyquist sampling and two
 * polarisation products: one product doubles them, four halve them, 3x3 bits halve them, 4x4 bits
 * quarter them and double Nyquist sampling halves them.
 */
public class CorrConfigModeClass
{
	/**
	 * One row of the table.
	 */
	public static class Mode
	{
		public eFilterMode filterMode;
		float bandwidthMHz;
		int channels;
		CorrelationBit bits;
		boolean doubleNyquist;
		int polnProducts;
		eFraction fraction;
	}

	private static final CorrelationBit[] BITS = {
		CorrelationBit.BITS_2x2, CorrelationBit.BITS_3x3, CorrelationBit.BITS_4x4};
	private static final eFraction[] FRACTIONS = {eFraction.FRACTION_FULL, eFraction.FRACTION_1_2,
		eFraction.FRACTION_1_4, eFraction.FRACTION_1_8, eFraction.FRACTION_1_16};

	private final List<Mode> modes = new ArrayList<Mode>();

	public CorrConfigModeClass()
	{
		addModes(eFilterMode.FILTER_TDM, 2000.0f, 128, eFraction.FRACTION_FULL);
		for (int k = 0; k <= 6; ++k)
		{
			for (eFraction f : FRACTIONS)
			{
				addModes(eFilterMode.FILTER_FDM, 2000.0f / (1 << k) / (1 << f.value()), 3840 >> f.value(), f);
			}
		}
	}

	/**
	 * Adds the rows for every bit depth, sampling and number of polarisation products.
	 */
	private void addModes(eFilterMode filterMode, float bandwidthMHz, int channels, eFraction fraction)
	{
		for (int b = 0; b < BITS.length; ++b)
		{
			for (int os = 0; os <= 1; ++os)
			{
				for (int pol = 1; pol <= 4; pol *= 2)
				{
					Mode m = new Mode();
					m.filterMode = filterMode;
					m.bandwidthMHz = bandwidthMHz;
					m.channels = (channels * 2 / pol) >> b >> os;
					m.bits = BITS[b];
					m.doubleNyquist = os == 1;
					m.polnProducts = pol;
					m.fraction = fraction;
					modes.add(m);
				}
			}
		}
	}

	/**
	 * Returns the number of the mode with these values.
	 */
	public int findModeFromResolution(float bandwidthMHz, int channels, CorrelationBit bits,
			boolean doubleNyquist, String[] polnProducts, eFraction fraction) throws AcsJInvalidModeEx
	{
		for (int i = 0; i < modes.size(); ++i)
		{
			Mode m = modes.get(i);
			if (Math.abs(m.bandwidthMHz - bandwidthMHz) < 1e-3f && m.channels == channels
					&& m.bits == bits && m.doubleNyquist == doubleNyquist
					&& m.polnProducts == polnProducts.length && m.fraction == fraction)
			{
				return i;
			}
		}
		throw new AcsJInvalidModeEx("No correlator mode for " + bandwidthMHz + " MHz, " + channels
				+ " channels, " + polnProducts.length + " polarisation products");
	}

	public Mode getMode(int modeNumber) throws AcsJInvalidKeyEx
	{
		if (modeNumber < 0 || modeNumber >= modes.size())
		{
			throw new AcsJInvalidKeyEx("No correlator mode number " + modeNumber);
		}
		return modes.get(modeNumber);
	}
}
