package alma.hla.runtime.obsprep.bo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Base of all business objects: holds the Castor binding object (the storage object) and the
 * parent, fires property-change events to its own listeners and to those of its ancestors, and
 * makes deep copies through a Copier.
 */
public abstract class BusinessObject implements IBusinessObject {

	protected Object storageObject;

	private IBusinessObject parent;

	/** the objects that refer to this one */
	public final Referring referrers = new Referring();

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	protected BusinessObject(Object storageObject) {
		this.storageObject = storageObject;
	}

	public Object getCastorObject() {
		return storageObject;
	}

	/**
	 * Gives a freshly created object its initial state; subclasses set their defaults here.
	 */
	protected void initAsNew() {
	}

	/**
	 * Objects without a name of their own are called by their type.
	 */
	public String getName() {
		// Subclasses that have a name of their own override this.
		return getClass().getSimpleName();
	}

	// ============ composition ============

	public IBusinessObject getParent() {
		return parent;
	}

	/**
	 * Called by the parent when it takes or releases this object as one of its parts.
	 */
	public void setParent(IBusinessObject parent) {
		// Only the link is stored. From now on this object's events also reach the new parent's
		// listeners.
		this.parent = parent;
	}

	// ============ events ============

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/**
	 * Tells the listeners of source and of each of its ancestors that a property of source
	 * changed.
	 */
	protected void firePropertyChangeEvent(IBusinessObject source, String propName, Object newValue) {
		// The old value is null, so PropertyChangeSupport never drops the event as unchanged.
		PropertyChangeEvent event = new PropertyChangeEvent(source, propName, null, newValue);
		// Walks from this object up the parent chain. Parents must not form a cycle, or this never
		// ends.
		for (IBusinessObject bo = this; bo != null; bo = bo.getParent()) {
			// Ancestors that are not BusinessObject are passed through but not notified.
			if (bo instanceof BusinessObject)
				((BusinessObject) bo).changes.firePropertyChange(event);
		}
	}

	// ============ references ============

	/**
	 * Builds the business objects of the parts held in the storage object, after it was read
	 * from a document, and collects the references that are still to be resolved.
	 */
	public void wrapObjects(ReferenceablesMap referencedObjects,
			List<ReferenceableProxy<? extends IBusinessObject>> referrers) {
	}

	public List<IBusinessObject> referencedBOs(Referring.By... by) {
		// The base returns a new empty list, never null.
		return new ArrayList<IBusinessObject>();
	}

	/**
	 * A new entity id for a document, in the uid://A.../X.../X... form of the archive.
	 */
	public static String createEntityId() {
		String hex = UUID.randomUUID().toString().replace("-", "");
		return "uid://A000/X" + hex.substring(0, 8) + "/X" + hex.substring(8, 12);
	}

	// ============ copying ============

	public IBusinessObject deepCopy() throws CopyException {
		// A new Copier per call, so separate copies share no mapping.
		return new Copier().copy(this);
	}

	/**
	 * An object of the same class with the default state of its storage object, to be filled by
	 * initAttribsAndPartsFrom.
	 */
	protected abstract BusinessObject invokeCreateUnitialized() throws CopyException;

	protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException {
	}

	protected void initEntityReferencesFrom(IBusinessObject original, Copier copier) throws CopyException {
	}
}
