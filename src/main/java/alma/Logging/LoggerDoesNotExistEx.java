package alma.Logging;

/**
 * Raised when a named logger is not known.
 */
public final class LoggerDoesNotExistEx extends org.omg.CORBA.UserException
{
	private static final long serialVersionUID = 1L;

	/** Name of the logger that was not found */
	public java.lang.String LoggerName = "";

	/**
	 * @param _reason the reason text, the repository id when read from a stream.
	 * @param LoggerName name of the logger that was not found.
	 */
	public LoggerDoesNotExistEx(java.lang.String _reason, java.lang.String LoggerName)
	{
		// _reason becomes the exception message. LoggerName travels separately as the IDL member
		// and need not match it.
		super(_reason);
		this.LoggerName = LoggerName;
	}
}
