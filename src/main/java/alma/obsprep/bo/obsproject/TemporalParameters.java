/*
 * Business object for temporal constraints that keeps start and end times as UTC strings in a
 * fixed millisecond pattern and converts them to and from ZonedDateTime. The gettrue getters
 * return null for empty or unparsable strings, while the plain getters replace a missing value
 * with the current UTC time and write it back. New objects start with zero margin, zero repeats
 * and empty LST bounds.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.TemporalParametersT;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.data.TemporalParametersData;
import alma.obsprep.ot.editors.misc.TemporalParametersSummaryTableColumns;
import alma.obsprep.ot.models.misc.SummaryTableColumns;
import alma.obsprep.ot.models.misc.SummaryTableRow;
import alma.valuetypes.Time;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class TemporalParameters extends TemporalParametersData
implements SummaryTableRow {

	public TemporalParameters(TemporalParametersT model) {
		super(model);
		summaryTableColumns = new TemporalParametersSummaryTableColumns(this);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// Gives new objects a defined zero margin instead of leaving it unset.
		setAllowedMargin(Time.createTime(0.0, Time.UNIT_MIN));
		setRepeats(0);
		setLSTMin("");
		setLSTMax("");
	}
	
	
	/*
	 * Availability of a TemporalParameters is encoded as ZonedDateTime.
	 * However, the data model encodes Time as ISO-like strings ("2014-02-14T18:22:32.041Z"),
	 * so this business object stores them in encoded format and provides a conversion into decoded format
	 * for the rest of the application.
	 */
	
	/*
	 * ALMA
	 */
	private static final DateTimeFormatter almaDateFormat = 
			DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	/**
	 * The pattern requires exactly three fraction digits and a literal Z. For example,
	 * "2020-01-05T03:04:05.006Z" parses to 03:04:05.006 UTC, while a string without milliseconds
	 * throws DateTimeParseException.
	 */
	public static ZonedDateTime convertStringToDate(String date) throws DateTimeParseException {
		return LocalDateTime.parse(date.toString(), almaDateFormat).atZone(ZoneOffset.UTC);
	}
	/**
	 * Formatting keeps only milliseconds and writes Z regardless of the value's actual zone.
	 */
	public static String convertDateToString(ZonedDateTime date) throws DateTimeException {
		return date.format(almaDateFormat);
	}
	public ZonedDateTime gettrueStartTimeInDate() {
		String s = this.gettrueStartTime();
		String message;
		// Empty and null strings both mean "unset" and yield null without logging.
		if (null != s && !"".equals(s)) { 
			try {
				return convertStringToDate(s);
			} catch (DateTimeParseException e) {
				message = "Unexpected start time format : " + e.getMessage();
				Log.logger(this).warning(message);
				return null;
			}
		}
		else {
			return null;
		}
	}
	public void setStartTimeInDate(ZonedDateTime date) {
		this.setStartTime(convertDateToString(date));
	}
	/**
	 * Dropping the nanoseconds makes the stored string end in .000Z.
	 */
	public static ZonedDateTime nowInUTC() {return ZonedDateTime.now(ZoneOffset.UTC).withNano(0);}
	
	public ZonedDateTime getStartTimeInDate() {
		ZonedDateTime start;
		// Reading a missing start time therefore also stores it, so two calls return the same
		// instant. The end-time getter below behaves the same way.
		if (null == (start = gettrueStartTimeInDate())) { 
			start = nowInUTC();
			setStartTimeInDate(start);
		}
		return start; 
	}
	public ZonedDateTime gettrueEndTimeInDate() {
		String s = this.gettrueEndTime();
		String message;
		if (null != s && !"".equals(s)) { 
			try {
				return convertStringToDate(s);
			} catch (DateTimeParseException e) {
				message = "Unexpected end time format : " + e.getMessage();
				Log.logger(this).warning(message);
				return null;
			}
		}
		else {
			return null;
		}
	}
	public ZonedDateTime getEndTimeInDate() {
		ZonedDateTime end;
		if (null == (end = gettrueEndTimeInDate())) {
			end = nowInUTC();
			setEndTimeInDate(end);
		}
		return end;
	}
	public void setEndTimeInDate(ZonedDateTime endTime) {
		setEndTime(convertDateToString(endTime));
	}
	

	private SummaryTableColumns summaryTableColumns; 
	@Override
	public SummaryTableColumns getSummaryTableColumns() {
		return summaryTableColumns;
	}

}
