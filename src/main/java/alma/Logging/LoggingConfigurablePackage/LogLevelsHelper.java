package alma.Logging.LoggingConfigurablePackage;

/**
 * Marshals LogLevels as a boolean useDefault followed by two short levels, minLogLevel then
 * minLogLevelLocal.
 */
abstract public class LogLevelsHelper
{
	private static volatile org.omg.CORBA.TypeCode _type;

	/**
	 * Returns a type code of the same type as the input object.
	 * 
	 * @return a type code of the same type as the input object.
	 */
	public static org.omg.CORBA.TypeCode type()
	{
		// Double-checked lazy init; volatile makes the cached TypeCode safe to publish.
		if (_type == null) {
			synchronized (LogLevelsHelper.class) {
				if (_type == null) {
					_type = org.omg.CORBA.ORB
							.init()
							.create_struct_tc(
									id(),
									"LogLevels",
									new org.omg.CORBA.StructMember[] { 
										new org.omg.CORBA.StructMember("useDefault",useDefaultFactory(),null),
										new org.omg.CORBA.StructMember("minLogLevel", minLogLevelFactory(),null),
										new org.omg.CORBA.StructMember("minLogLevelLocal",minLogLevelLocalFactory(),null) 
									} );
				}
			}
		}
		return _type;
	}


	private static org.omg.CORBA.TypeCode minLogLevelFactory()
	{
		// Both level members alias the logLevelValue type over TCKind 2 (tk_short), matching the
		// short reads and writes.
		return org.omg.CORBA.ORB.init().create_alias_tc(
			alma.AcsLogLevels.logLevelValueHelper.id(), 
			"logLevelValue",
			org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(2)));
	}


	private static org.omg.CORBA.TypeCode useDefaultFactory()
	{
		// TCKind 8 is tk_boolean, used for useDefault.
		return org.omg.CORBA.ORB.init().get_primitive_tc(
			org.omg.CORBA.TCKind.from_int(8));
	} 

	private static org.omg.CORBA.TypeCode minLogLevelLocalFactory()
	{
		return org.omg.CORBA.ORB.init().create_alias_tc(
			alma.AcsLogLevels.logLevelValueHelper.id(), 
			"logLevelValue",
			org.omg.CORBA.ORB.init().get_primitive_tc(
				org.omg.CORBA.TCKind.from_int(2)));
	}

	/**
	 * Stores the given input object in the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object into which the input object is stored.
	 * @param s the input object
	 */
	public static void insert(org.omg.CORBA.Any any, alma.Logging.LoggingConfigurablePackage.LogLevels s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	/**
	 * Returns the contents of the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object to use in the extraction.
	 * @return the <code>LogLevels</code> contained in the <code>Any</code> object.
	 */
	public static alma.Logging.LoggingConfigurablePackage.LogLevels extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		try {
			return read(in);
		} finally {
			try {
				// Closed in finally so the stream is released even when read throws.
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
		return "IDL:alma/Logging/LoggingConfigurable/LogLevels:1.0";
	}

	/**
	 * Reads an <code>LogLevels</code> from an <code>org.omg.CORBA.portable.InputStream</code>.
	 * @param in the stream from which to get the <code>LogLevels</code>.
	 * @return the <code>LogLevels</code> read from the stream.
	 */
	public static alma.Logging.LoggingConfigurablePackage.LogLevels read(org.omg.CORBA.portable.InputStream in)
	{
		alma.Logging.LoggingConfigurablePackage.LogLevels result = new alma.Logging.LoggingConfigurablePackage.LogLevels();
		result.useDefault = in.read_boolean();
		// The two levels look identical on the wire, so only their order separates minLogLevel
		// from minLogLevelLocal; swapping the reads swaps the values.
		short level = in.read_short();
		result.minLogLevel = level;
		level = in.read_short();
		result.minLogLevelLocal = level;
		return result;
	}

	/**
	 * Writes the <code>LogLevels</code> to a <code>org.omg.CORBA.portable.OutputStream</code>.
	 * @param out the stream to write the value to.
	 * @param s the <code>LogLevels</code> to write to the stream.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream out, alma.Logging.LoggingConfigurablePackage.LogLevels s)
	{
		// The write order must mirror read: useDefault, minLogLevel, then minLogLevelLocal.
		out.write_boolean(s.useDefault);
		out.write_short(s.minLogLevel);
		out.write_short(s.minLogLevelLocal);
	}
}
