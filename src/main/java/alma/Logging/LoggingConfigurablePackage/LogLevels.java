package alma.Logging.LoggingConfigurablePackage;

/**
 * The log levels of a logger: whether it follows the default levels, and the minimum levels for
 * remote and for local logging.
 */
public final class LogLevels implements org.omg.CORBA.portable.IDLEntity
{
	private static final long serialVersionUID = 1L;

	/** Whether the logger uses the default log levels */
	public boolean useDefault;

	/** Minimum level of logs sent to the central log */
	public short minLogLevel;

	/** Minimum level of logs printed locally */
	public short minLogLevelLocal;

	/**
	 * All members start at false or 0. Both level shorts hold AcsLogLevels logLevelValue values.
	 */
	public LogLevels() {}
}
