package alma.obsprep.ot.persistence;

/**
 * Thrown when a project file cannot be read as a project.
 */
public class PersistenceException extends Exception {
	public PersistenceException(String message) {
		super(message);
	}
}
