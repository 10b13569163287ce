package alma.Logging;

/**
 * A log record already formatted as XML, together with its log level.
 */
public final class XmlLogRecord implements org.omg.CORBA.portable.IDLEntity
{
	private static final long serialVersionUID = 1L;

	/** The log record as XML text */
	public java.lang.String xml = "";

	/** The log level (an alma.AcsLogLevels logLevelValue) */
	public short logLevel;

	/**
	 * xml starts empty and logLevel 0 until the sender fills them.
	 */
	public XmlLogRecord() {}
}
