/*
 * Converts LogBinaryRecord values to and from the CORBA wire format and describes their layout as
 * a struct TypeCode. write emits the record's fields as primitives and strings in a fixed order,
 * then its two name/value sequences through NameValueSeqHelper; read consumes them in the same
 * order into a new record. type() builds the TypeCode once and caches it in a shared static field,
 * and insert and extract wrap write and read around a CORBA Any. The stream carries no field
 * names, so the member order in type(), read and write must stay identical.
 */
package alma.ACSLoggingLog;

abstract public class LogBinaryRecordHelper
{
	/**
	 * Cached struct TypeCode shared by all callers; volatile, so a thread that sees it non-null
	 * under double-checked locking also sees the fully built object.
	 */
	private static volatile org.omg.CORBA.TypeCode _type;

	public static org.omg.CORBA.TypeCode type()
	{
		// The first check skips locking once the TypeCode is cached; the second check inside the
		// lock stops two racing threads from each building one.
		if (_type == null)
		{
			synchronized (LogBinaryRecordHelper.class)
			{
				if (_type == null)
				{
					// Members are listed in the same order read and write use, and each member's
					// TypeCode comes from the matching private factory below; ORB.init() with no
					// arguments returns the singleton ORB, which is enough for creating TypeCodes.
					_type = org.omg.CORBA.ORB.init().create_struct_tc(alma.ACSLoggingLog.LogBinaryRecordHelper.id(), "LogBinaryRecord", new org.omg.CORBA.StructMember[]{new org.omg.CORBA.StructMember("type", alma.ACSLoggingLog.LogBinaryRecordHelper.typeFactory(), null), new org.omg.CORBA.StructMember("TimeStamp", alma.ACSLoggingLog.LogBinaryRecordHelper.TimeStampFactory(), null), new org.omg.CORBA.StructMember("File", alma.ACSLoggingLog.LogBinaryRecordHelper.FileFactory(), null), new org.omg.CORBA.StructMember("Line", alma.ACSLoggingLog.LogBinaryRecordHelper.LineFactory(), null), new org.omg.CORBA.StructMember("Routine", alma.ACSLoggingLog.LogBinaryRecordHelper.RoutineFactory(), null), new org.omg.CORBA.StructMember("SourceObject", alma.ACSLoggingLog.LogBinaryRecordHelper.SourceObjectFactory(), null), new org.omg.CORBA.StructMember("Host", alma.ACSLoggingLog.LogBinaryRecordHelper.HostFactory(), null), new org.omg.CORBA.StructMember("Process", alma.ACSLoggingLog.LogBinaryRecordHelper.ProcessFactory(), null), new org.omg.CORBA.StructMember("LogContext", alma.ACSLoggingLog.LogBinaryRecordHelper.LogContextFactory(), null), new org.omg.CORBA.StructMember("Thread", alma.ACSLoggingLog.LogBinaryRecordHelper.ThreadFactory(), null), new org.omg.CORBA.StructMember("ThreadId", alma.ACSLoggingLog.LogBinaryRecordHelper.ThreadIdFactory(), null), new org.omg.CORBA.StructMember("StackId", alma.ACSLoggingLog.LogBinaryRecordHelper.StackIdFactory(), null), new org.omg.CORBA.StructMember("StackLevel", alma.ACSLoggingLog.LogBinaryRecordHelper.StackLevelFactory(), null), new org.omg.CORBA.StructMember("LogId", alma.ACSLoggingLog.LogBinaryRecordHelper.LogIdFactory(), null), new org.omg.CORBA.StructMember("Priority", alma.ACSLoggingLog.LogBinaryRecordHelper.PriorityFactory(), null), new org.omg.CORBA.StructMember("Uri", alma.ACSLoggingLog.LogBinaryRecordHelper.UriFactory(), null), new org.omg.CORBA.StructMember("Audience", alma.ACSLoggingLog.LogBinaryRecordHelper.AudienceFactory(), null), new org.omg.CORBA.StructMember("Array", alma.ACSLoggingLog.LogBinaryRecordHelper.ArrayFactory(), null), new org.omg.CORBA.StructMember("Antenna", alma.ACSLoggingLog.LogBinaryRecordHelper.AntennaFactory(), null), new org.omg.CORBA.StructMember("MsgData", alma.ACSLoggingLog.LogBinaryRecordHelper.MsgDataFactory(), null), new org.omg.CORBA.StructMember("attributes", alma.ACSLoggingLog.LogBinaryRecordHelper.attributesFactory(), null), new org.omg.CORBA.StructMember("log_data", alma.ACSLoggingLog.LogBinaryRecordHelper.log_dataFactory(), null)});
				}
			}
		}

		return _type;
	}

	private static org.omg.CORBA.TypeCode SourceObjectFactory()
	{
		// Bound 0 makes an unbounded string TypeCode; every string factory in this class uses the
		// same call.
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode MsgDataFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode AudienceFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode PriorityFactory()
	{
		// The primitive kind here must agree with the read_long and write_long calls used for
		// Priority.
		return org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3));
	}

	private static org.omg.CORBA.TypeCode LogContextFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode HostFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode ProcessFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode RoutineFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode typeFactory()
	{
		// The record's type field is described as an alias named logLevelValue over a primitive,
		// taking its id from logLevelValueHelper; the primitive must agree with the short that
		// read and write use for it.
		return org.omg.CORBA.ORB.init().create_alias_tc(alma.AcsLogLevels.logLevelValueHelper.id(), "logLevelValue", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(2)));
	}

	private static org.omg.CORBA.TypeCode UriFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode TimeStampFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode ThreadFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode LineFactory()
	{
		// Line travels with write_ulong and read_ulong, so this kind must match those calls.
		return org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(5));
	}

	private static org.omg.CORBA.TypeCode ArrayFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode ThreadIdFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode attributesFactory()
	{
		// Builds the name/value sequence TypeCode inline; sequence bound 0 means unbounded, and
		// the inner struct must keep name before value, as NameValueHelper does.
		return org.omg.CORBA.ORB.init().create_alias_tc(alma.ACSLoggingLog.NameValueSeqHelper.id(), "NameValueSeq", org.omg.CORBA.ORB.init().create_sequence_tc(0, org.omg.CORBA.ORB.init().create_struct_tc(alma.ACSLoggingLog.NameValueHelper.id(), "NameValue", new org.omg.CORBA.StructMember[]{new org.omg.CORBA.StructMember("name", org.omg.CORBA.ORB.init().create_string_tc(0), null), new org.omg.CORBA.StructMember("value", org.omg.CORBA.ORB.init().create_string_tc(0), null)})));
	}

	private static org.omg.CORBA.TypeCode log_dataFactory()
	{
		// Same TypeCode as attributesFactory, since both fields carry NameValueSeq.
		return org.omg.CORBA.ORB.init().create_alias_tc(alma.ACSLoggingLog.NameValueSeqHelper.id(), "NameValueSeq", org.omg.CORBA.ORB.init().create_sequence_tc(0, org.omg.CORBA.ORB.init().create_struct_tc(alma.ACSLoggingLog.NameValueHelper.id(), "NameValue", new org.omg.CORBA.StructMember[]{new org.omg.CORBA.StructMember("name", org.omg.CORBA.ORB.init().create_string_tc(0), null), new org.omg.CORBA.StructMember("value", org.omg.CORBA.ORB.init().create_string_tc(0), null)})));
	}

	private static org.omg.CORBA.TypeCode FileFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode LogIdFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode StackLevelFactory()
	{
		// Must match the long stream calls used for StackLevel.
		return org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(3));
	}

	private static org.omg.CORBA.TypeCode StackIdFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	private static org.omg.CORBA.TypeCode AntennaFactory()
	{
		return org.omg.CORBA.ORB.init().create_string_tc(0);
	}

	public static void insert(org.omg.CORBA.Any a, alma.ACSLoggingLog.LogBinaryRecord that)
	{
		// The Any's TypeCode is set from the cached type() before the record is written to the
		// Any's output stream.
		a.type(type());
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		write(out, that);
	}

	public static alma.ACSLoggingLog.LogBinaryRecord extract(org.omg.CORBA.Any a)
	{
		// The finally block closes the stream even when read throws partway through a record.
		org.omg.CORBA.portable.InputStream in = a.create_input_stream();
		try {
		return read(in);
		} finally {
		try {
		in.close();
		} catch (java.io.IOException e) {
		// close declares IOException, which extract does not, so it is rethrown as an unchecked
		// exception whose message carries the original text.
		throw new RuntimeException("Unexpected exception " + e.toString());
		}
		}
	}

	public static String id()
	{
		// Serves both as this struct's TypeCode id in type() and as the repository id callers use
		// to identify the type.
		return "IDL:alma/ACSLoggingLog/LogBinaryRecord:1.0";
	}

	public static alma.ACSLoggingLog.LogBinaryRecord read(org.omg.CORBA.portable.InputStream istream)
	{
	// A fresh record starts with "" strings and null arrays; every field is then overwritten from
	// the stream.
	alma.ACSLoggingLog.LogBinaryRecord value = new alma.ACSLoggingLog.LogBinaryRecord();
	// Fields are read in exactly the order write emits them; reordering either side misaligns
	// every field that follows.
	value.type = istream.read_short();
	value.TimeStamp = istream.read_string();
	value.File = istream.read_string();
	// Read as unsigned 32-bit but stored in a signed int, so a wire value of 4294967295 arrives as
	// -1.
	value.Line = istream.read_ulong();
	value.Routine = istream.read_string();
	value.SourceObject = istream.read_string();
	value.Host = istream.read_string();
	value.Process = istream.read_string();
	value.LogContext = istream.read_string();
	value.Thread = istream.read_string();
	value.ThreadId = istream.read_string();
	value.StackId = istream.read_string();
	value.StackLevel = istream.read_long();
	value.LogId = istream.read_string();
	value.Priority = istream.read_long();
	value.Uri = istream.read_string();
	value.Audience = istream.read_string();
	value.Array = istream.read_string();
	value.Antenna = istream.read_string();
	value.MsgData = istream.read_string();
	// The two sequences come last and are decoded by NameValueSeqHelper, attributes first.
	value.attributes = alma.ACSLoggingLog.NameValueSeqHelper.read(istream);
	value.log_data = alma.ACSLoggingLog.NameValueSeqHelper.read(istream);
	return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, alma.ACSLoggingLog.LogBinaryRecord value)
	{
	{
	// Each field sits in its own block so the local tmp can be redeclared with a different type
	// for each field.
	short tmp = value.type;
	ostream.write_short(tmp);
	}
	{
	String tmp = value.TimeStamp;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.File;
	ostream.write_string(tmp);
	}
	{
	int tmp = value.Line;
	// The int's bits go out as unsigned, so a Line of -1 is sent as 4294967295 and read back as
	// -1.
	ostream.write_ulong(tmp);
	}
	{
	String tmp = value.Routine;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.SourceObject;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.Host;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.Process;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.LogContext;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.Thread;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.ThreadId;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.StackId;
	ostream.write_string(tmp);
	}
	{
	int tmp = value.StackLevel;
	ostream.write_long(tmp);
	}
	{
	String tmp = value.LogId;
	ostream.write_string(tmp);
	}
	{
	int tmp = value.Priority;
	ostream.write_long(tmp);
	}
	{
	String tmp = value.Uri;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.Audience;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.Array;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.Antenna;
	ostream.write_string(tmp);
	}
	{
	String tmp = value.MsgData;
	ostream.write_string(tmp);
	}
	// attributes then log_data, the same order read and type() use.
	alma.ACSLoggingLog.NameValueSeqHelper.write(ostream, value.attributes);
	alma.ACSLoggingLog.NameValueSeqHelper.write(ostream, value.log_data);
	}
}
