// Stand-in for the correlator IDL structure Correlator::BaseBandConfig.
package alma.Correlator;

import alma.BasebandNameMod.BasebandName;
import alma.CorrelationModeMod.CorrelationMode;
import alma.SidebandProcessingModeMod.SidebandProcessingMode;

/**
 * Setup of one baseband and its spectral windows.
 */
public class BaseBandConfig
{
	public BasebandName basebandName;
	public CorrelationMode dataProducts;
	public SidebandProcessingMode sideBandSeparationMode;
	public SpectralWindow[] spectralWindows;
}
