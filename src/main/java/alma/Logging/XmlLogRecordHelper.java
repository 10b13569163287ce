package alma.Logging;

/**
 * Marshals XmlLogRecord as the xml string followed by a short log level, in the member order of
 * the TypeCode.
 */
abstract public class XmlLogRecordHelper
{
	private static volatile org.omg.CORBA.TypeCode _type;

	/**
	 * Returns a type code of the same type as the input object.
	 * 
	 * @return a type code of the same type as the input object.
	 */
	public static org.omg.CORBA.TypeCode type()
	{
		// Double-checked lazy init guarded by the class lock; volatile makes it safe.
		if (_type == null) {
			synchronized (XmlLogRecordHelper.class) {
				if (_type == null) {
					_type = org.omg.CORBA.ORB
							.init()
							.create_struct_tc(
									id(),
									"XmlLogRecord",
									new org.omg.CORBA.StructMember[] { new org.omg.CORBA.StructMember(
											"xml",
											xmlFactory(),
											null), 
											new org.omg.CORBA.StructMember(
											"logLevel",
											logLevelFactory(),
											null)});
				}
			}
		}
		return _type;
	}


	private static org.omg.CORBA.TypeCode logLevelFactory()
	{
		// logLevel is described as an alias of the logLevelValue type over TCKind 2 (tk_short), so
		// it matches read_short and write_short.
		return org.omg.CORBA.ORB.init().create_alias_tc(
			alma.AcsLogLevels.logLevelValueHelper.id(), "logLevelValue",
			org.omg.CORBA.ORB.init().get_primitive_tc(
				org.omg.CORBA.TCKind.from_int(2)));
	}


	private static org.omg.CORBA.TypeCode xmlFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}
	
	/**
	 * Stores the given input object in the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object into which the input object is stored.
	 * @param s the input object
	 */ 
	public static void insert(org.omg.CORBA.Any any, alma.Logging.XmlLogRecord s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	/**
	 * Returns the contents of the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object to use in the extraction.
	 * @return the <code>XmlLogRecord</code> contained in the <code>Any</code> object.
	 */ 
	public static alma.Logging.XmlLogRecord extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		try {
			return read(in);
		} finally {
			try {
				// Closed in finally so the stream is released even when read fails.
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
		return "IDL:alma/Logging/XmlLogRecord:1.0";
	}

	/**
	 * Reads an <code>XmlLogRecord</code> from an <code>org.omg.CORBA.portable.InputStream</code>.
	 * @param in the stream from which to get the <code>XmlLogRecord</code>.
	 * @return the <code>XmlLogRecord</code> read from the stream.
	 */
	
	public static alma.Logging.XmlLogRecord read(org.omg.CORBA.portable.InputStream in)
	{
		alma.Logging.XmlLogRecord result = new alma.Logging.XmlLogRecord();
		result.xml = in.read_string();
		// Member order on the wire is xml then level; swapping these reads would misparse the
		// record.
		short level = in.read_short();
		result.logLevel = level;
		return result;
	}

	/**
	 * Writes the <code>XmlLogRecord</code> to a <code>org.omg.CORBA.portable.OutputStream</code>.
	 * @param out the stream to write the value to.
	 * @param s the <code>XmlLogRecord</code> to write to the stream.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream out, alma.Logging.XmlLogRecord s)
	{
		java.lang.String xml = s.xml;
		out.write_string(xml);
		// Must follow xml to match the order read expects.
		out.write_short(s.logLevel);
	}
}
