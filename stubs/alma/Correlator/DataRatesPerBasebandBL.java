// Stand-in for the correlator IDL structure Correlator::DataRatesPerBasebandBL.
package alma.Correlator;

/**
 * Data rates of one baseband in MB/s, per data processing interface and per cluster.
 */
public class DataRatesPerBasebandBL
{
	public float[] dpi;
	public float[] cluster;
}
