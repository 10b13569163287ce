package alma.ACSLoggingLog;

/**
 * Marshals the NameValueSeq sequence: the element count as an unsigned long, then each NameValue
 * in array order.
 */
abstract public class NameValueSeqHelper
{
	public static String id()
	{
		return "IDL:alma/ACSLoggingLog/NameValueSeq:1.0";
	}

	public static alma.ACSLoggingLog.NameValue[] read(org.omg.CORBA.portable.InputStream istream)
	{
	// The element count comes first. An unsigned count above 2^31-1 turns negative in the int, and
	// the allocation throws.
	alma.ACSLoggingLog.NameValue[] result = new alma.ACSLoggingLog.NameValue[istream.read_ulong()];
	for (int i = 0; i < result.length; i++)
	{
	result[i] = alma.ACSLoggingLog.NameValueHelper.read(istream);
	}
	return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, alma.ACSLoggingLog.NameValue[] value)
	{
	// The length goes first, as read expects it. A null array throws NullPointerException.
	ostream.write_ulong(value.length);
	for (int i = 0; i < value.length; i++)
	{
	alma.ACSLoggingLog.NameValueHelper.write(ostream, value[i]);
	}
	}
}
