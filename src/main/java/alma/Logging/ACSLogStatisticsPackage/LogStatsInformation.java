package alma.Logging.ACSLogStatisticsPackage;

/**
 * Configuration and state of the statistics kept for one logger.
 */
public final class LogStatsInformation implements org.omg.CORBA.portable.IDLEntity
{
	private static final long serialVersionUID = 1L;

	/** Identifier of the statistics */
	public java.lang.String statsId = "";

	/** Name of the logger the statistics belong to */
	public java.lang.String loggerName = "";

	/** Whether statistics are being collected */
	public boolean statsStatus;

	/** Statistics period, an unsigned 32-bit value held in a signed int */
	public int statsPeriodConfiguration;

	/** Statistics granularity, an unsigned 32-bit value held in a signed int */
	public int statsGranularityConfiguration;

	/**
	 * Strings start empty, statsStatus false and both configurations 0. For the unsigned value use
	 * value & 0xFFFFFFFFL; for example -1 is 4294967295.
	 */
	public LogStatsInformation() {}
}
