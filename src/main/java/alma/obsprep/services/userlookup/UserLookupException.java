package alma.obsprep.services.userlookup;

/**
 * The user database could not be asked.
 */
public class UserLookupException extends Exception {

	public UserLookupException(String message, Throwable cause) {
		super(message, cause);
	}
}
