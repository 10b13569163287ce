package alma.hla.runtime.obsprep.bo;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Makes deep copies: first every attribute and part, then the references, which are pointed at
 * the copy of the referenced object where that object was copied too.
 */
public class Copier {

	/**
	 * An identity map, so two equal but distinct originals still get separate copies.
	 */
	private final Map<IBusinessObject, IBusinessObject> copies = new IdentityHashMap<IBusinessObject, IBusinessObject>();

	public IBusinessObject copy(BusinessObject original) throws CopyException {
		BusinessObject ret = copyParts(original);
		// Runs only after all parts exist, so references to copied objects can be pointed at their
		// copies.
		initEntityReferences();
		return ret;
	}

	/**
	 * Copies the attributes and parts of original; called by the parts themselves as they copy
	 * their own parts.
	 */
	public <T extends BusinessObject> T copyParts(T original) throws CopyException {
		@SuppressWarnings("unchecked")
		T ret = (T) original.invokeCreateUnitialized();
		// Registered before the parts are copied, so copyOf can find it while they copy.
		copies.put(original, ret);
		ret.initAttribsAndPartsFrom(original, this);
		return ret;
	}

	/**
	 * The copy made of original, or original itself when it lies outside what was copied.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IBusinessObject> T copyOf(T original) {
		IBusinessObject ret = copies.get(original);
		// Unmapped originals come back unchanged, so references leaving the copied tree keep
		// pointing at the original.
		return ret == null ? original : (T) ret;
	}

	/**
	 * Sets the references of all copied parts, once the parts exist.
	 */
	public void initEntityReferences() throws CopyException {
		for (Map.Entry<IBusinessObject, IBusinessObject> e : copies.entrySet()) {
			((BusinessObject) e.getValue()).initEntityReferencesFrom(e.getKey(), this);
		}
	}
}
