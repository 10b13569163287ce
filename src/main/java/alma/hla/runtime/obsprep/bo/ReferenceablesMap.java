package alma.hla.runtime.obsprep.bo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The documents loaded together, by entity id.
 */
public class ReferenceablesMap {

	private final Map<String, IBusinessObject> documents = new HashMap<String, IBusinessObject>();

	public void put(String entityId, IBusinessObject document) {
		// A second document with the same id replaces the first.
		documents.put(entityId, document);
	}

	public IBusinessObject get(String entityId) {
		return documents.get(entityId);
	}

	/**
	 * Points each reference at its loaded document; one whose document is not here stays
	 * unresolved.
	 */
	public void resolve(List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
		// Can run again after more documents are put; proxies already resolved keep their target.
		for (ReferenceableProxy<? extends IBusinessObject> r : referrers)
			r.resolve(this);
	}
}
