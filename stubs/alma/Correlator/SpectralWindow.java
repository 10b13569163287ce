// Stand-in for the correlator IDL structure Correlator::SpectralWindow.
package alma.Correlator;

import alma.CorrelationBitMod.CorrelationBit;

/**
 * One spectral window of a baseband.
 */
public class SpectralWindow
{
	public double effectiveBandwidthMHz;
	public int effectiveNumberOfChannels;
	public int spectralAveragingFactor;
	public CorrelationBit correlationBits;
	/** True for double Nyquist sampling. */
	public boolean correlationNyquistOversampling;
	/** Polarisation products, e.g. "XX", "YY". */
	public String[] polnProductsSeq;
	/** Channel ranges averaged into one value each, as {startChannel, numberOfChannels}. */
	public int[][] channelAverageRegions;
	public boolean useThisSpectralWindow;
}
