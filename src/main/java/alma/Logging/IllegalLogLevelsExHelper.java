package alma.Logging;

/**
 * Marshals IllegalLogLevelsEx: the repository id string first, then ErrorDesc as a string; read
 * and write keep that order.
 */
abstract public class IllegalLogLevelsExHelper
{
	private static volatile org.omg.CORBA.TypeCode _type;

	/**
	 * Returns a type code of the same type as the input object.
	 * 
	 * @return a type code of the same type as the input object.
	 */
	public static org.omg.CORBA.TypeCode type()
	{
		// Double-checked lazy init; the field is volatile so another thread never sees a
		// half-built TypeCode.
		if (_type == null) {
			synchronized (IllegalLogLevelsExHelper.class) {
				if (_type == null) {
					_type = org.omg.CORBA.ORB
							.init()
							.create_exception_tc(
									id(),
									"IllegalLogLevelsEx",
									new org.omg.CORBA.StructMember[] { new org.omg.CORBA.StructMember(
											"ErrorDesc",
											ErrorDescFactory(),
											null) });
				}
			}
		}
		return _type;
	}

	private static org.omg.CORBA.TypeCode ErrorDescFactory()
	{
		// A bound of 0 makes this an unbounded string TypeCode.
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}
	
	/**
	 * Stores the given input object in the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object into which the input object is stored.
	 * @param s the input object
	 */
	public static void insert(org.omg.CORBA.Any any, alma.Logging.IllegalLogLevelsEx s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	/**
	 * Returns the contents of the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object to use in the extraction.
	 * @return the <code>IllegalLogLevelsEx</code> contained in the <code>Any</code> object.
	 */
	public static alma.Logging.IllegalLogLevelsEx extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		try {
			return read(in);
		} finally {
			try {
				// Closed in finally so the stream is released even when read throws MARSHAL.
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
		return "IDL:alma/Logging/IllegalLogLevelsEx:1.0";
	}

	/**
	 * Reads an <code>IllegalLogLevelsEx</code> from an <code>org.omg.CORBA.portable.InputStream</code>.
	 * @param in the stream from which to get the <code>IllegalLogLevelsEx</code>.
	 * @return the <code>IllegalLogLevelsEx</code> read from the stream.
	 */
	public static alma.Logging.IllegalLogLevelsEx read(org.omg.CORBA.portable.InputStream in)
	{
		java.lang.String _id = in.read_string();
		// A stream whose leading id is not this exception's id is rejected before any member is
		// read.
		if (!_id.equals(id()))
			throw new org.omg.CORBA.MARSHAL("wrong id: " + _id);
		java.lang.String ErrorDesc = in.read_string();
		alma.Logging.IllegalLogLevelsEx result = new alma.Logging.IllegalLogLevelsEx(_id,ErrorDesc);
		return result;
	}

	/**
	 * Writes the <code>IllegalLogLevelsEx</code> to a <code>org.omg.CORBA.portable.OutputStream</code>.
	 * @param out the stream to write the value to.
	 * @param s the <code>IllegalLogLevelsEx</code> to write to the stream.
	 */
	 public static void write(org.omg.CORBA.portable.OutputStream out, alma.Logging.IllegalLogLevelsEx s)
	{
		// The id goes first because read consumes and checks it before ErrorDesc.
		out.write_string(id());
		java.lang.String ErrorDesc = s.ErrorDesc;
		out.write_string(ErrorDesc);
	}
}
