// Stand-in for the correlator IDL structure Correlator::CorrelatorConfiguration.
package alma.Correlator;

/**
 * One correlator setup; durations are in units of 100 ns.
 */
public class CorrelatorConfiguration
{
	public long dumpDuration;
	public long integrationDuration;
	public long channelAverageDuration;
	/** Atmospheric phase correction data sets, e.g. "AP_UNCORRECTED", "AP_CORRECTED". */
	public String[] APCDataSets;
	public BaseBandConfig[] baseBands;
}
