package alma.hla.runtime.obsprep.util;

/**
 * Thrown when a business object refers to an entity (document) that is not loaded.
 */
public class UnknownEntityException extends Exception {
	/**
	 * Carries only a message and never wraps a cause.
	 */
	public UnknownEntityException(String message) {
		super(message);
	}
}
