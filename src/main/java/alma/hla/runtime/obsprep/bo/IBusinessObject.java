package alma.hla.runtime.obsprep.bo;

import java.beans.PropertyChangeListener;

/**
 * A business object: a wrapper around a Castor binding object that fires property-change events
 * and can be deep-copied.
 */
public interface IBusinessObject {

	public Object getCastorObject();

	/**
	 * The name the object is shown with.
	 */
	public String getName();

	/**
	 * Null for an object that has no parent.
	 */
	public IBusinessObject getParent();

	/**
	 * The copy's parts are new objects. References to objects outside the copy still point at the
	 * originals.
	 */
	public IBusinessObject deepCopy() throws CopyException;

	public void addPropertyChangeListener(PropertyChangeListener listener);

	public void removePropertyChangeListener(PropertyChangeListener listener);
}
