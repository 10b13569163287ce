/*
 * Formats angles held as whole milliarcseconds into zero-padded strings of sign, units, minutes,
 * seconds and milliseconds, with range checks that differ for declination and right ascension.
 * degToDDMMSS rounds degrees to milliarcseconds and hands off to milliarcsecToString, which checks
 * the value, scales right ascension to time, splits the fields and pads each one through
 * zeroPadded.
 */
package alma.common.sensitivitycalculatorcore.utils;

import alma.common.sensitivitycalculatorcore.exceptions.InvalidCoordException;
import alma.common.sensitivitycalculatorcore.exceptions.OutOfRangeException;

public final class Convert {
	public static final int MILLISECS_PER_SEC = 1000;
	public static final int SECONDS_PER_MINUTE = 60;
	public static final int MILLISECS_PER_MINUTE = SECONDS_PER_MINUTE * MILLISECS_PER_SEC;
	/**
	 * One unit is 60 * 60000 = 3,600,000, which is one degree in milliarcseconds or one hour in
	 * milliseconds of time.
	 */
	public static final int MILLISECS_PER_UNIT = SECONDS_PER_MINUTE * MILLISECS_PER_MINUTE;
	public static final double HOURS_TO_DEGREES = 15.0;
	/**
	 * 324000000 / 3600000 = 90, so valid declinations run from -90 to +90 degrees, both ends
	 * included.
	 */
	public static final int MAX_MILLISECS_DEC = 324000000;
	/**
	 * 24 * 15 * 3600000 - 15 = 1,295,999,985, which leaves the top right ascension 15 short of a
	 * full circle.
	 */
	public static final int MAX_MILLISECS_RA = (int)((24.0 * HOURS_TO_DEGREES * MILLISECS_PER_UNIT) - HOURS_TO_DEGREES);
	public static final int FW_BEFORE = 2;
	public static final int FW_AFTER = 3;

	public static boolean isValidDec(long milli){
		return -MAX_MILLISECS_DEC <= milli && milli <= MAX_MILLISECS_DEC;
	}
	
	public static boolean isValidRA(long milli){
		return 0 <= milli && milli <= MAX_MILLISECS_RA;
	}
	
	/**
	 * Convert decimal degrees to a string like [-]DD:MM:SS.ddd
	 * @param degrees The decimal degrees input value.
	 * @return the formatted string, starting with a blank or a minus sign
	 * @throws InvalidCoordException 
	 * @throws OutOfRangeException 
	 */
	public static String degToDDMMSS(double degrees) throws OutOfRangeException, InvalidCoordException{
		// For example, -1.5 degrees rounds to -5,400,000 mas, which formats as "-01:30:00.000".
		long milliarcsec = Math.round(degrees * (3600.0 * 1000.0));
		return milliarcsecToString(milliarcsec, false, false);
	}
	
	public static String milliarcsecToString(long milliarcsec, boolean isRA, boolean skipChecks) throws OutOfRangeException, InvalidCoordException{
		if(!skipChecks){
			if(milliarcsec > Long.MAX_VALUE || milliarcsec < Long.MIN_VALUE){
				throw new OutOfRangeException("Out of range: " + milliarcsec);
			}	
			if(isRA){
				if(!isValidRA(milliarcsec)){
					throw new InvalidCoordException("Invalid masec RA: " + milliarcsec);
				}
			}else{
				if(!isValidDec(milliarcsec)){
					throw new InvalidCoordException("Invalid masec Dec: " + milliarcsec);				
				}
			}
		}
		
		if(isRA){
			// Turns arc into time at 15 per unit, truncating toward zero: 54,000,000 mas (15
			// degrees) becomes 3,600,000 ms and prints " 01:00:00.000".
			milliarcsec = milliarcsec / (long)HOURS_TO_DEGREES;
		}
		
		// The fields are split from the magnitude, so the sign appears once at the front and
		// positive values start with a blank.
		char sign = ' ';
		if(milliarcsec < 0){
			sign = '-';
			milliarcsec = -milliarcsec;
		}
		long units = milliarcsec / (long)MILLISECS_PER_UNIT;
		milliarcsec -= units * MILLISECS_PER_UNIT; 
		long mins = milliarcsec / MILLISECS_PER_MINUTE;
		milliarcsec -= mins * MILLISECS_PER_MINUTE;
		long secs  = milliarcsec / MILLISECS_PER_SEC; 
		long msecs = milliarcsec - (secs * MILLISECS_PER_SEC); 
		
		return sign + zeroPadded(2, units) + ":" + zeroPadded(2, mins) + ":" + zeroPadded(2, secs) + "." + zeroPadded(3, msecs);
	}

	/**
	 * Print the given long, zero-padded to the given length.
	 * 
	 * @param numDigits Minimum number of digits of the result.
	 */
	public static String zeroPadded(int numDigits, long n) {
		// Pads on the left only when the number is shorter than numDigits: zeroPadded(3, 7) gives
		// "007", and zeroPadded(2, 123) gives "123".
		String unpadded = (new Long(n)).toString();
		if (numDigits <= unpadded.length())
			return unpadded;
		else
			return "0000000000000000000000000000000".substring(0, numDigits - unpadded.length()) + unpadded;
	}

}
