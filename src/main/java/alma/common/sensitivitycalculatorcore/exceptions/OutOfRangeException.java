package alma.common.sensitivitycalculatorcore.exceptions;

/**
 * Thrown by the coordinate conversions in utils.Convert.
 */
public class OutOfRangeException extends Exception {
	/**
	 * Checked, like InvalidCoordException; its message is the only detail.
	 */
	public OutOfRangeException(String message) {
		super(message);
	}
}
