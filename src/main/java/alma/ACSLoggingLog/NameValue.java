package alma.ACSLoggingLog;

import org.omg.CORBA.portable.IDLEntity;

/**
 * One name/value attribute of a log record.
 */
public final class NameValue implements IDLEntity
{
	/**
	 * Both fields start as empty strings; callers assign them directly.
	 */
	private static final long serialVersionUID = 1L;

	/** Name of the element */
	public java.lang.String name = "";

	/** Value associated as string */
	public java.lang.String value = "";

	public NameValue() {}
}
