/*
 * Converts a NameValue pair to and from the CORBA wire format as two strings, name then value, and
 * supplies its struct TypeCode. type() builds the TypeCode once and caches it in a volatile static
 * field with double-checked locking. insert and extract wrap write and read around a CORBA Any.
 * read and write must keep the member order that type() declares.
 */
package alma.ACSLoggingLog;

abstract public class NameValueHelper
{
	private static volatile org.omg.CORBA.TypeCode _type;

	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			synchronized (NameValueHelper.class)
			{
				if (_type == null)
				{
					// name must come before value here, as in read, write and the inline struct
					// built by LogBinaryRecordHelper's sequence factories.
					_type = org.omg.CORBA.ORB.init().create_struct_tc(alma.ACSLoggingLog.NameValueHelper.id(), "NameValue", new org.omg.CORBA.StructMember[]{new org.omg.CORBA.StructMember("name", alma.ACSLoggingLog.NameValueHelper.nameFactory(), null), new org.omg.CORBA.StructMember("value", alma.ACSLoggingLog.NameValueHelper.valueFactory(), null)});
				}
			}
		}

		return _type;
	}


	/**Name of the element*/
	private static org.omg.CORBA.TypeCode nameFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	/**Value associated as string*/
	private static org.omg.CORBA.TypeCode valueFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	public static void insert(org.omg.CORBA.Any a, alma.ACSLoggingLog.NameValue that)
	{
		a.type(type());
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		write(out, that);
	}

	public static alma.ACSLoggingLog.NameValue extract(org.omg.CORBA.Any a)
	{
		org.omg.CORBA.portable.InputStream in = a.create_input_stream();
		try {
		return read(in);
		} finally {
		try {
		in.close();
		} catch (java.io.IOException e) {
		// close declares IOException, which extract does not, so it is rethrown unchecked.
		throw new RuntimeException("Unexpected exception " + e.toString());
		}
		}
	}

	public static String id()
	{
		return "IDL:alma/ACSLoggingLog/NameValue:1.0";
	}

	public static alma.ACSLoggingLog.NameValue read(org.omg.CORBA.portable.InputStream istream)
	{
	alma.ACSLoggingLog.NameValue value = new alma.ACSLoggingLog.NameValue();
	value.name = istream.read_string();
	// value is read after name, the order write emits them.
	value.value = istream.read_string();
	return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, alma.ACSLoggingLog.NameValue value)
	{
	{
	String tmp = value.name;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.value;
	ostream.write_string(tmp);
	}
	}
}
