// Stand-in for the correlator IDL structure Correlator::DataRatesBL: baseline correlator data rates.
package alma.Correlator;

/**
 * Data rates in MB/s: the master total and one entry per baseband.
 */
public class DataRatesBL
{
	public float master;
	public DataRatesPerBasebandBL[] basebands;
}
