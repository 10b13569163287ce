package alma.Logging;

/**
 * Marshals LogStatistics as a single unsigned 64-bit count, receivedLogs.
 */
abstract public class LogStatisticsHelper
{
	private static volatile org.omg.CORBA.TypeCode _type;

	/**
	 * Returns a type code of the same type as the input object.
	 * 
	 * @return a type code of the same type as the input object.
	 */
	public static org.omg.CORBA.TypeCode type()
	{
		// Double-checked lazy init; volatile keeps the cached TypeCode safely published across
		// threads.
		if (_type == null) {
			synchronized (LogStatisticsHelper.class) {
				if (_type == null) {
					_type = org.omg.CORBA.ORB 
							.init()
							.create_struct_tc(
									id(),
									"LogStatistics",
									new org.omg.CORBA.StructMember[] { new org.omg.CORBA.StructMember(
											"receivedLogs",
											receivedLogsFactory(),
											null) });
				}
			}
		}
		return _type;
	}
	
	private static org.omg.CORBA.TypeCode receivedLogsFactory()
	{
		// TCKind 24 is tk_ulonglong, matching the read_ulonglong and write_ulonglong calls below.
		return org.omg.CORBA.ORB.init().get_primitive_tc(
			org.omg.CORBA.TCKind.from_int(24));
	}

	/**
	 * Stores the given input object in the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object into which the input object is stored.
	 * @param s the input object
	 */
	
	public static void insert(org.omg.CORBA.Any any, alma.Logging.LogStatistics s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	/**
	 * Returns the contents of the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object to use in the extraction.
	 * @return the <code>LogStatistics</code> contained in the <code>Any</code> object.
	 */
	 
	public static alma.Logging.LogStatistics extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		try {
			return read(in);
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
				throw new java.lang.RuntimeException("Unexpected exception " + e.toString());
			}
		}
	}

	/**
	 * Returns the IDL type's repository id.
	 * @return the IDL type's repository id.
	 */	 
	public static java.lang.String id()
	{
		return "IDL:alma/Logging/LogStatistics:1.0";
	}

	/**
	 * Reads an <code>LogStatistics</code> from an <code>org.omg.CORBA.portable.InputStream</code>.
	 * @param in the stream from which to get the <code>LogStatistics</code>.
	 * @return the <code>LogStatistics</code> read from the stream.
	 */	 
	public static alma.Logging.LogStatistics read(org.omg.CORBA.portable.InputStream in)
	{
		alma.Logging.LogStatistics result = new alma.Logging.LogStatistics();
		// Java long is signed, so counts above Long.MAX_VALUE come back negative; the bits are
		// kept unchanged.
		result.receivedLogs = in.read_ulonglong();
		return result;
	}

	/**
	 * Writes the <code>LogStatistics</code> to a <code>org.omg.CORBA.portable.OutputStream</code>.
	 * @param out the stream to write the value to.
	 * @param s the <code>LogStatistics</code> to write to the stream.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream out, alma.Logging.LogStatistics s)
	{
		out.write_ulonglong(s.receivedLogs);
	}
}
