package alma.common.sensitivitycalculatorcore.exceptions;

/**
 * Thrown by the coordinate conversions in utils.Convert.
 */
public class InvalidCoordException extends Exception {
	/**
	 * A checked exception: callers of the conversions must catch or declare it.
	 */
	public InvalidCoordException(String message) {
		super(message);
	}
}
