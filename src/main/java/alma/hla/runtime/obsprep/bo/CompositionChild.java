package alma.hla.runtime.obsprep.bo;

import java.util.List;

/**
 * A business object that is a part of one parent object.
 */
public interface CompositionChild extends IBusinessObject {

	/**
	 * The classes addToParent accepts as a parent.
	 */
	public List<Class> getParentTypes();

	/**
	 * Attaches this object to the given parent; throws ClassCastException for a parent type not
	 * in getParentTypes().
	 */
	public void addToParent(IBusinessObject newParent);

	/**
	 * Counterpart of addToParent.
	 */
	public void removeFromParent();
}
