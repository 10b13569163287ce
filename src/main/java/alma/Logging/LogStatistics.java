package alma.Logging;

/**
 * Statistics of a log service: the number of logs it received.
 */
public final class LogStatistics implements org.omg.CORBA.portable.IDLEntity
{
	private static final long serialVersionUID = 1L;

	/** Count of received logs, an unsigned 64-bit value held in a signed long. */
	public long receivedLogs;

	/**
	 * receivedLogs starts at 0. Counts above Long.MAX_VALUE read as negative here.
	 */
	public LogStatistics() {}
}
