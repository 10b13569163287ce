package alma.obsprep.ot.persistence;

/**
 * Implemented by those that keep entity ids and must follow when a document gets a new one.
 */
public interface EntityIdUpdatedListenerInterface {

	/**
	 * renewIds calls this once for each document, with its old and new id, after all references
	 * point at the new ids.
	 */
	public void entityIdUpdated(String oldEntityId, String newEntityId);
}
