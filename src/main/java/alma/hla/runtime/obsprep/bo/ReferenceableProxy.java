package alma.hla.runtime.obsprep.bo;

import alma.hla.runtime.obsprep.util.UnknownEntityException;

/**
 * A reference to a document by its entity id, resolved to the document's business object once
 * that is loaded.
 */
public class ReferenceableProxy<T extends IBusinessObject> {

	private final String entityId;
	private T target;

	public ReferenceableProxy(String entityId, T target) {
		this.entityId = entityId;
		this.target = target;
	}

	public T get() throws UnknownEntityException {
		// Fails instead of returning null while the document is not loaded.
		if (target == null)
			throw new UnknownEntityException("Document " + entityId + " is not loaded");
		return target;
	}

	@SuppressWarnings("unchecked")
	void resolve(ReferenceablesMap documents) {
		// Resolves only once, and a target already set is kept. The cast is unchecked, so a wrong
		// type fails only where it is used.
		if (target == null)
			target = (T) documents.get(entityId);
	}
}
