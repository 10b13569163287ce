package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.VisitConstraintT;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.data.VisitConstraintData;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class VisitConstraint extends VisitConstraintData {

	public VisitConstraint(VisitConstraintT model) {
		super(model);
	}

	
	/*
	 * Availability of a VisitConstraint is encoded as ZonedDateTime.
	 * However, the data model encodes Time as ISO-like strings ("2014-02-14T18:22:32.041Z"),
	 * so this business object stores them in encoded format and provides a conversion into decoded format
	 * for the rest of the application.
	 */
	
	private static DateTimeFormatter almaDateFormat = 
			DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	public ZonedDateTime gettrueStartTimeInDate() {
		String s = this.gettrueStartTime();
		String message;
		if (null != s && !"".equals(s)) { 
			try {
				// Uses the same strict pattern as TemporalParameters; any other form is logged and
				// gives null.
				return LocalDateTime.parse(s.toString(), almaDateFormat).atZone(ZoneOffset.UTC);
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
		// The offset is ignored; the local fields are formatted followed by a literal Z.
		setStartTime(date.format(almaDateFormat));
	}
	public static ZonedDateTime nowInUTC() {return ZonedDateTime.now(ZoneOffset.UTC).withNano(0);}
	
	/**
	 * When there is no readable start, the current UTC time is stored and returned.
	 */
	public ZonedDateTime getStartTimeInDate() {
		ZonedDateTime start;
		if (null == (start = gettrueStartTimeInDate())) { 
			start = nowInUTC();
			setStartTimeInDate(start);
		}
		return start; 
	}
	
	
}
