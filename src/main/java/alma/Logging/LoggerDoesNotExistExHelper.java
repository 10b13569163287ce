package alma.Logging;

/**
 * Marshals LoggerDoesNotExistEx: the repository id string, then LoggerName; read and write must
 * keep this order.
 */
abstract public class LoggerDoesNotExistExHelper
{
	private static volatile org.omg.CORBA.TypeCode _type;

	/**
	 * Returns a type code of the same type as the input object.
	 * 
	 * @return a type code of the same type as the input object.
	 */
	public static org.omg.CORBA.TypeCode type()
	{
		// Double-checked lazy init; volatile makes the published TypeCode visible to every thread.
		if (_type == null) {
			synchronized (LoggerDoesNotExistExHelper.class) {
				if (_type == null) {
					_type = org.omg.CORBA.ORB
							.init()
							.create_exception_tc(
									id(),
									"LoggerDoesNotExistEx",
									new org.omg.CORBA.StructMember[] { new org.omg.CORBA.StructMember(
											"LoggerName",
											LoggerNameFactory(),
											null) });
				}
			}
		}
		return _type;
	}

	private static org.omg.CORBA.TypeCode LoggerNameFactory()
	{
		// A bound of 0 gives an unbounded string TypeCode for LoggerName.
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}
	
	/**
	 * Stores the given input object in the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object into which the input object is stored.
	 * @param s the input object
	 */
	public static void insert(org.omg.CORBA.Any any, alma.Logging.LoggerDoesNotExistEx s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	/**
	 * Returns the contents of the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object to use in the extraction.
	 * @return the <code>LoggerDoesNotExistEx</code> contained in the <code>Any</code> object.
	 */
	public static alma.Logging.LoggerDoesNotExistEx extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		try {
			return read(in);
		} finally {
			try {
				// Closed in finally so the stream is released whether or not read succeeds.
				in.close();
			} catch (java.io.IOException e) {
				throw new java.lang.RuntimeException("Unexpected exception " + e.toString());
			}
		}
	}

	/**
	 * Returns the exception type's repository id.
	 * @return the exception type's repository id.
	 */
	public static java.lang.String id()
	{
		return "IDL:alma/Logging/LoggerDoesNotExistEx:1.0";
	}

	/**
	 * Reads an <code>LoggerDoesNotExistEx</code> from an <code>org.omg.CORBA.portable.InputStream</code>.
	 * @param in the stream from which to get the <code>LoggerDoesNotExistEx</code>.
	 * @return the <code>LoggerDoesNotExistEx</code> read from the stream.
	 */
	public static alma.Logging.LoggerDoesNotExistEx read(org.omg.CORBA.portable.InputStream in)
	{
		java.lang.String _id = in.read_string();
		// Throws MARSHAL when the leading id belongs to another type, before the name is read.
		if (!_id.equals(id()))
			throw new org.omg.CORBA.MARSHAL("wrong id: " + _id);
		java.lang.String LoggerName = in.read_string();
		alma.Logging.LoggerDoesNotExistEx result = new alma.Logging.LoggerDoesNotExistEx(_id,LoggerName);
		return result;
	}

	/**
	 * Writes the <code>LoggerDoesNotExistEx</code> to a <code>org.omg.CORBA.portable.OutputStream</code>.
	 * @param out the stream to write the value to.
	 * @param s the <code>LoggerDoesNotExistEx</code> to write to the stream.
	 */
	 public static void write(org.omg.CORBA.portable.OutputStream out, alma.Logging.LoggerDoesNotExistEx s)
	{
		// The id is written first since read expects and checks it ahead of the name.
		out.write_string(id());
		java.lang.String LoggerName = s.LoggerName;
		out.write_string(LoggerName);
	}
}
