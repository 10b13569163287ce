package alma.ACSLoggingLog;

import org.omg.CORBA.portable.IDLEntity;

/** 
 * The "raw and to-the-point" log record. 
 */
public final class LogBinaryRecord implements IDLEntity
{
	/**
	 * A fixed serialVersionUID keeps the Java-serialized form compatible for as long as the field
	 * set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/** The log level (type) */
	public short type;

	/** Time stamp of the logging call */
	public java.lang.String TimeStamp = "";

	/** Name of the source file in which the logging call was invoked */
	public java.lang.String File = "";

	/** Line number of the logging call */
	public int Line;

	/** The routine or function in which the logging call was made */
	public java.lang.String Routine = "";

	/** The source object that produced the log record. */
	public java.lang.String SourceObject = "";

	/** The host machine (== host name) */
	public java.lang.String Host = "";

	/** The ID of the process (PID) */
	public java.lang.String Process = "";

	/** The context information for the log */
	public java.lang.String LogContext = "";

	/** The name of the thread that produced the log */
	public java.lang.String Thread = "";

	/** The thread ID */
	public java.lang.String ThreadId = "";

	/** The stack ID */
	public java.lang.String StackId = "";

	/** The stack level at which the log record was emitted. */
	public int StackLevel;

	/** Log id. */
	public java.lang.String LogId = "";

	/** The priority of the log. */
	public int Priority;

	/** Uniform Resource Identifier (URI). */
	public java.lang.String Uri = "";

	/** Audience. */
	public java.lang.String Audience = "";

	/** The array which produced the log record. */
	public java.lang.String Array = "";

	/** The antenna relevant to this log. */
	public java.lang.String Antenna = "";

	/** The message text */
	public java.lang.String MsgData = "";

    /** A sequence of name/value attributes of the log. */
	public alma.ACSLoggingLog.NameValue[] attributes;    

    /** A sequence of extra name/value data of the log. */
	public alma.ACSLoggingLog.NameValue[] log_data;    

	/**
	 * String fields start as "" but both arrays stay null until assigned, so callers must set
	 * attributes and log_data before writing the record.
	 */
	public LogBinaryRecord() {}

	/**
	 * Parameters follow the member order of the IDL struct. The arrays are stored by reference, so
	 * later changes by the caller show through in this record.
	 */
	public LogBinaryRecord(short type, java.lang.String TimeStamp, java.lang.String File, int Line, java.lang.String Routine, java.lang.String SourceObject, java.lang.String Host, java.lang.String Process, java.lang.String LogContext, java.lang.String Thread, java.lang.String ThreadId, java.lang.String StackId, int StackLevel, java.lang.String LogId, int Priority, java.lang.String Uri, java.lang.String Audience, java.lang.String Array, java.lang.String Antenna, java.lang.String MsgData, alma.ACSLoggingLog.NameValue[] attributes, alma.ACSLoggingLog.NameValue[] log_data)
	{
		this.type = type;
		this.TimeStamp = TimeStamp;
		this.File = File;
		this.Line = Line;
		this.Routine = Routine;
		this.SourceObject = SourceObject;
		this.Host = Host;
		this.Process = Process;
		this.LogContext = LogContext;
		this.Thread = Thread;
		this.ThreadId = ThreadId;
		this.StackId = StackId;
		this.StackLevel = StackLevel;
		this.LogId = LogId;
		this.Priority = Priority;
		this.Uri = Uri;
		this.Audience = Audience;
		this.Array = Array;
		this.Antenna = Antenna;
		this.MsgData = MsgData;
		this.attributes = attributes;
		this.log_data = log_data;
	}
}
