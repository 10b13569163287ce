/*
 * Checked exception carrying a message and the cause when copying fails.
 */
package alma.hla.runtime.obsprep.bo;

public class CopyException extends Exception {
	public CopyException(String message, Throwable cause) {
		super(message, cause);
	}
}
