package alma.Logging.ACSLogStatisticsPackage;

/**
 * Marshals LogStatsInformation as two strings, a boolean and two unsigned 32-bit values, in the
 * order given by the TypeCode.
 */
abstract public class LogStatsInformationHelper
{
	private static volatile org.omg.CORBA.TypeCode _type;

	/**
	 * Returns a type code of the same type as the input object.
	 * 
	 * @return a type code of the same type as the input object.
	 */
	public static org.omg.CORBA.TypeCode type()
	{
		// Double-checked lazy init; volatile keeps the published TypeCode consistent across
		// threads.
		if (_type == null) {
			synchronized (LogStatsInformationHelper.class) {
				if (_type == null) {
					_type = org.omg.CORBA.ORB
							.init()
							.create_struct_tc(
									id(),
									"LogStatsInformation",
									new org.omg.CORBA.StructMember[] {new org.omg.CORBA.StructMember("statsId",statsIdFactory(),null),
                     new org.omg.CORBA.StructMember("loggerName",loggerNameFactory(),null),
                     new org.omg.CORBA.StructMember("statsStatus",statsStatusFactory(),null),
                     new org.omg.CORBA.StructMember("statsPeriodConfiguration",statsPeriodConfigurationFactory(),null),
                     new org.omg.CORBA.StructMember("statsGranularityConfiguration",statsGranularityConfigurationFactory(),null),
									} 


			);
				}
			}
		}
		return _type;
	}



	private static org.omg.CORBA.TypeCode statsIdFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode loggerNameFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode statsStatusFactory()
	{
		// TCKind 8 is tk_boolean, used for statsStatus.
		return org.omg.CORBA.ORB.init().get_primitive_tc(
			org.omg.CORBA.TCKind.from_int(8));
	}

	 private static org.omg.CORBA.TypeCode statsPeriodConfigurationFactory()
	 { 
		 // TCKind 5 is tk_ulong; Java holds it in a signed int, so values above Integer.MAX_VALUE
		 // appear negative.
		 return org.omg.CORBA.ORB.init().get_primitive_tc(
			org.omg.CORBA.TCKind.from_int(5));
		} 

	 private static org.omg.CORBA.TypeCode statsGranularityConfigurationFactory()
	 { 
		 return org.omg.CORBA.ORB.init().get_primitive_tc(
			org.omg.CORBA.TCKind.from_int(5));
		} 
  

	/**
	 * Stores the given input object in the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object into which the input object is stored.
	 * @param s the input object
	 */
	public static void insert(org.omg.CORBA.Any any, alma.Logging.ACSLogStatisticsPackage.LogStatsInformation s)
	{
		any.type(type());
		write(any.create_output_stream(), s);
	}

	/**
	 * Returns the contents of the specified <code>Any</code> object.
	 * @param any the <code>Any</code> object to use in the extraction.
	 * @return the <code>LogStatsInformation</code> contained in the <code>Any</code> object.
	 */
	public static alma.Logging.ACSLogStatisticsPackage.LogStatsInformation extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		try {
			return read(in);
		} finally {
			try {
				// Closed in finally so the stream is released regardless of how read ends.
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
		return "IDL:alma/Logging/ACSLogStatistics/LogStatsInformation:1.0";
	}

	/**
	 * Reads an <code>LogStatsInformation</code> from an <code>org.omg.CORBA.portable.InputStream</code>.
	 * @param in the stream from which to get the <code>LogStatsInformation</code>.
	 * @return the <code>LogStatsInformation</code> read from the stream.
	 */
	public static alma.Logging.ACSLogStatisticsPackage.LogStatsInformation read(org.omg.CORBA.portable.InputStream in)
	{
		alma.Logging.ACSLogStatisticsPackage.LogStatsInformation result = new alma.Logging.ACSLogStatisticsPackage.LogStatsInformation();
		// The read order statsId, loggerName, statsStatus, period, granularity must match write
		// exactly, because members carry no tags on the wire.
		result.statsId = in.read_string();
		result.loggerName = in.read_string();
		result.statsStatus = in.read_boolean();
		result.statsPeriodConfiguration = in.read_ulong();
		result.statsGranularityConfiguration = in.read_ulong();
		return result;
	}

	/**
	 * Writes the <code>LogStatsInformation</code> to a <code>org.omg.CORBA.portable.OutputStream</code>.
	 * @param out the stream to write the value to.
	 * @param s the <code>LogStatsInformation</code> to write to the stream.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream out, alma.Logging.ACSLogStatisticsPackage.LogStatsInformation s) {
		// Members are written in the same order as the TypeCode and read lists them.
		java.lang.String statsId = s.statsId;
		out.write_string(statsId);
		java.lang.String loggerName = s.loggerName;
		out.write_string(loggerName);
		out.write_boolean(s.statsStatus);
		out.write_ulong(s.statsPeriodConfiguration);
		out.write_ulong(s.statsGranularityConfiguration);
	}
}
