/*
 * Runs the detailed baseline data-rate calculation on a one-window configuration for 22 antennas.
 * It checks the total rate, the split of that total over four clusters in proportion to their
 * intersection counts, and the per-cluster dpi rates. Each test builds the configuration with
 * config, runs it through rates, and compares the results against figures worked out in its
 * comments.
 */
package alma.correlatorSrc.CorrConfigValidator;

import static org.junit.Assert.assertEquals;

import alma.ACS.stringSeqHolder;
import alma.BasebandNameMod.BasebandName;
import alma.CorrConfigModeErr.wrappers.AcsJInvalidModeEx;
import alma.CorrelationBitMod.CorrelationBit;
import alma.CorrelationModeMod.CorrelationMode;
import alma.Correlator.BaseBandConfig;
import alma.Correlator.CorrConfigModeClass.CorrConfigModeClass;
import alma.Correlator.CorrelatorConfiguration;
import alma.Correlator.DataRatesBL;
import alma.Correlator.SpectralWindow;
import alma.SidebandProcessingModeMod.SidebandProcessingMode;

import org.junit.Test;

/**
 * Data rates worked out by hand for 22 antennas: 10 below 32, 8 from 32 to 47 and 4 from 48 on,
 * 48 ms dumps (3 per 16 ms slot), 1 s integrations and channel averages.
 */
public class CorrConfigValidatorBLDataRateCalcImplTest
{
	/**
	 * Bytes per mebibyte, used to turn bytes per second into MB/s.
	 */
	private static final double MI = 1024.0 * 1024.0;
	/**
	 * Antenna indices for the groups in the class comment: 0 to 9, 32 to 39 and 48 to 51.
	 */
	private static final int[] CAIS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 32, 33, 34, 35, 36, 37, 38, 39, 48, 49, 50, 51};

	/**
	 * The spectral validation is replaced by one that always passes with an empty error list, so
	 * it never reports errors.
	 */
	private final CorrConfigValidatorBLDataRateCalcImpl calc = new CorrConfigValidatorBLDataRateCalcImpl()
	{
		@Override
		public boolean validateSpectralSpec(String spectralSpecXML, int numberOfAntennas, stringSeqHolder errors)
		{
			errors.value = new String[0];
			return true;
		}
	};

	/**
	 * Builds one configuration on baseband BB_2 with a single used spectral window, two
	 * polarization products and one channel-average region. Durations are in units of 100 ns, so
	 * 480000 is the 48 ms dump and 10000000 the 1 s integration.
	 */
	private static CorrelatorConfiguration config(CorrelationMode products, SidebandProcessingMode sideband,
			double bandwidthMHz, int channels, CorrelationBit bits)
	{
		SpectralWindow sw = new SpectralWindow();
		sw.effectiveBandwidthMHz = bandwidthMHz;
		sw.effectiveNumberOfChannels = channels;
		sw.spectralAveragingFactor = 1;
		sw.correlationBits = bits;
		sw.polnProductsSeq = new String[] {"XX", "YY"};
		sw.channelAverageRegions = new int[][] {{100, 20}};
		sw.useThisSpectralWindow = true;
		BaseBandConfig bb = new BaseBandConfig();
		bb.basebandName = BasebandName.BB_2;
		bb.dataProducts = products;
		bb.sideBandSeparationMode = sideband;
		bb.spectralWindows = new SpectralWindow[] {sw};
		CorrelatorConfiguration c = new CorrelatorConfiguration();
		c.dumpDuration = 480000;
		c.integrationDuration = 10000000;
		c.channelAverageDuration = 10000000;
		c.APCDataSets = new String[] {"AP_CORRECTED"};
		c.baseBands = new BaseBandConfig[] {bb};
		return c;
	}

	private DataRatesBL rates(CorrelatorConfiguration c) throws Exception
	{
		DataRatesBL rates = new DataRatesBL();
		// Results land in the DataRatesBL passed in, and baseband BB_2 fills index 1 of its
		// basebands array.
		calc.calculateDetailedDataRate(new CorrConfigModeClass(), c, CAIS, new int[4], rates);
		return rates;
	}

	/** Rate in MB/s of n intersections of this size (4 bytes each) per 16 ms slot. */
	private static double dpi(int n, int size)
	{
		// For example dpi(34, 256) is 34*256*4 = 34816 bytes per 0.016 s, about 2.075 MB/s.
		return n * size * 4 / 0.016 / MI;
	}

	@Test
	public void tdmCrossAndAutoSharesRateOverClusters() throws Exception
	{
		DataRatesBL r = rates(config(CorrelationMode.CROSS_AND_AUTO, SidebandProcessingMode.NONE,
				2000.0, 128, CorrelationBit.BITS_2x2));
		// Intersections 10*10=100, 2*10*8=160, 2*10*4=80, 12*12=144 (total 484).
		// Full: 128 ch * 22 ant * (4 + 4 bytes * 21) * 2 pol = 495616; channel average: 22*88*2 = 3872;
		// headers 2*1300: all per second.
		double total = (495616 + 3872 + 2600) / MI;
		assertEquals(total, r.master, 1e-6);
		float[] cluster = r.basebands[1].cluster;
		assertEquals(total * 100 / 484, cluster[0], 1e-6);
		assertEquals(total * 160 / 484, cluster[1], 1e-6);
		assertEquals(total * 80 / 484, cluster[2], 1e-6);
		assertEquals(total * 144 / 484, cluster[3], 1e-6);
		// TDM size 256; ceil(100/3)=34, ceil(160/3)=54, ceil(80/3)=27, 144/3=48.
		float[] dpi = r.basebands[1].dpi;
		assertEquals(dpi(34, 256), dpi[0], 1e-4);
		assertEquals(dpi(54, 256), dpi[1], 1e-4);
		assertEquals(dpi(27, 256), dpi[2], 1e-4);
		assertEquals(dpi(48, 256), dpi[3], 1e-4);
		// The unused first baseband gets no rate.
		assertEquals(0.0f, r.basebands[0].cluster[0], 0.0f);
	}

	@Test
	public void fdmAutoOnlyWithSidebandSeparationKeepsRawCounts() throws Exception
	{
		DataRatesBL r = rates(config(CorrelationMode.AUTO_ONLY, SidebandProcessingMode.PHASE_SWITCH_SEPARATION,
				1000.0, 960, CorrelationBit.BITS_4x4));
		// Intersections 10, 0, 0, 12 (total 22); no cross bytes: 960*22*4*2 = 168960 and 22*4*2 = 176.
		double total = (168960 + 176 + 2600) / MI;
		assertEquals(total, r.master, 1e-6);
		// Clusters share the total by intersection count, so the two clusters with no
		// intersections get zero.
		assertEquals(total * 10 / 22, r.basebands[1].cluster[0], 1e-6);
		assertEquals(0.0f, r.basebands[1].cluster[1], 0.0f);
		assertEquals(total * 12 / 22, r.basebands[1].cluster[3], 1e-6);
		// FDM 8192 / 4 (4x4 bits) * 3 (sideband separation) = 6144; ceil(10/3) = ceil(12/3) = 4.
		assertEquals(dpi(4, 6144), r.basebands[1].dpi[0], 1e-4);
		assertEquals(dpi(4, 6144), r.basebands[1].dpi[3], 1e-4);
	}

	@Test(expected = AcsJInvalidModeEx.class)
	public void unknownModeThrows() throws Exception
	{
		// 128 channels at this bandwidth are accepted in the first test, while 100 channels are
		// expected to match no mode and raise AcsJInvalidModeEx.
		rates(config(CorrelationMode.CROSS_AND_AUTO, SidebandProcessingMode.NONE,
				2000.0, 100, CorrelationBit.BITS_2x2));
	}
}
