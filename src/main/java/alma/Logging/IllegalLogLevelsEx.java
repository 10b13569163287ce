package alma.Logging;

/**
 * Raised when log levels passed to a logger are not acceptable.
 */
public final class IllegalLogLevelsEx extends org.omg.CORBA.UserException
{
	private static final long serialVersionUID = 1L;

	/** Description of the error */
	public java.lang.String ErrorDesc = "";

	/**
	 * @param _reason the reason text, the repository id when read from a stream.
	 * @param ErrorDesc description of the error.
	 */
	public IllegalLogLevelsEx(java.lang.String _reason, java.lang.String ErrorDesc)
	{
		// UserException keeps _reason as the message, and ErrorDesc is carried as the separate IDL
		// member.
		super(_reason);
		this.ErrorDesc = ErrorDesc;
	}
}
