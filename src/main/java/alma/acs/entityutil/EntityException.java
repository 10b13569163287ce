package alma.acs.entityutil;

/**
 * Thrown when the entity id or entity reference of a document cannot be set up.
 */
public class EntityException extends Exception {
	/**
	 * The message is the only detail carried; there is no cause.
	 */
	public EntityException(String message) {
		super(message);
	}
}
