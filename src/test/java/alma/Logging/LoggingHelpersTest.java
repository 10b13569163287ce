package alma.Logging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;

import alma.ACSLoggingLog.LogBinaryRecord;
import alma.ACSLoggingLog.LogBinaryRecordHelper;
import alma.ACSLoggingLog.NameValue;
import alma.Logging.LoggingConfigurablePackage.LogLevels;
import alma.Logging.LoggingConfigurablePackage.LogLevelsHelper;

/**
 * Marshals the logging structs through the JacORB singleton ORB.
 */
public class LoggingHelpersTest
{
	private static NameValue nv(String name, String value)
	{
		NameValue result = new NameValue();
		result.name = name;
		result.value = value;
		return result;
	}

	/** A record with attributes survives an Any (its TypeCode plus a CDR stream) unchanged. */
	@Test
	public void logBinaryRecordRoundTripsThroughAny()
	{
		NameValue[] attributes = { nv("Antenna", "DV01"), nv("Band", "3") };
		NameValue[] logData = { nv("retry", "2") };
		LogBinaryRecord record = new LogBinaryRecord((short) 4, "2024-01-02T03:04:05.678", "Ot.java", -1,
				"save", "OT", "host1", "1234", "ctx", "main", "7", "s1", 2, "id9", 3, "uri:x", "SCILOG",
				"Array001", "DA41", "saved project", attributes, logData);
		Any any = ORB.init().create_any();
		LogBinaryRecordHelper.insert(any, record);

		LogBinaryRecord back = LogBinaryRecordHelper.extract(any);
		assertEquals(4, back.type);
		assertEquals("2024-01-02T03:04:05.678", back.TimeStamp);
		assertEquals("Ot.java", back.File);
		assertEquals(-1, back.Line); // unsigned 4294967295 keeps its bits
		assertEquals("save", back.Routine);
		assertEquals("OT", back.SourceObject);
		assertEquals("host1", back.Host);
		assertEquals("1234", back.Process);
		assertEquals("ctx", back.LogContext);
		assertEquals("main", back.Thread);
		assertEquals("7", back.ThreadId);
		assertEquals("s1", back.StackId);
		assertEquals(2, back.StackLevel);
		assertEquals("id9", back.LogId);
		assertEquals(3, back.Priority);
		assertEquals("uri:x", back.Uri);
		assertEquals("SCILOG", back.Audience);
		assertEquals("Array001", back.Array);
		assertEquals("DA41", back.Antenna);
		assertEquals("saved project", back.MsgData);
		assertArrayEquals(new String[] { "Antenna", "DV01", "Band", "3" }, flat(back.attributes));
		assertArrayEquals(new String[] { "retry", "2" }, flat(back.log_data));
	}

	private static String[] flat(NameValue[] values)
	{
		String[] result = new String[values.length * 2];
		for (int i = 0; i < values.length; i++) {
			result[2 * i] = values[i].name;
			result[2 * i + 1] = values[i].value;
		}
		return result;
	}

	/** An exception stream that starts with another exception's repository id is rejected. */
	@Test(expected = MARSHAL.class)
	public void exceptionWithWrongRepositoryIdRaisesMarshal()
	{
		Any any = ORB.init().create_any();
		LoggerDoesNotExistExHelper.insert(any, new LoggerDoesNotExistEx("", "OT.logger"));
		IllegalLogLevelsExHelper.extract(any);
	}

	/** The two log levels look alike on the wire; only their order keeps them apart. */
	@Test
	public void logLevelsKeepLocalAndRemoteLevelApart()
	{
		LogLevels levels = new LogLevels();
		levels.minLogLevel = 5;
		levels.minLogLevelLocal = 2;
		Any any = ORB.init().create_any();
		LogLevelsHelper.insert(any, levels);

		LogLevels back = LogLevelsHelper.extract(any);
		assertFalse(back.useDefault);
		assertEquals(5, back.minLogLevel);
		assertEquals(2, back.minLogLevelLocal);
	}
}
