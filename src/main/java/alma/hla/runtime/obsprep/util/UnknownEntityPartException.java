package alma.hla.runtime.obsprep.util;

/**
 * Thrown when a business object refers to a part (such as an ObsUnitSet) that is not in its
 * document.
 */
public class UnknownEntityPartException extends Exception {
	/**
	 * Carries only a message and never wraps a cause.
	 */
	public UnknownEntityPartException(String message) {
		super(message);
	}
}
