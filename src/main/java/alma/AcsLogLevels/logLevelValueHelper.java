package alma.AcsLogLevels;

/**
 * Support for the logLevelValue alias (a short log level) that the logging structs use for their
 * level members.
 */
abstract public class logLevelValueHelper
{
	/**
	 * Returns the IDL type's repository id.
	 * @return the IDL type's repository id.
	 */
	public static java.lang.String id()
	{
		// Must match the IDL exactly, since CORBA identifies types by this id.
		return "IDL:alma/AcsLogLevels/logLevelValue:1.0";
	}
}
