/*
 * Wraps an ExecBlockRefT storage object whose only field handled here is a string execution-block
 * id. Static factories build the storage object through createExecBlockRefT, which runs the patch
 * hook, and then wrap it; only createExecBlockRef calls initAsNew. For a deep copy,
 * invokeCreateUnitialized supplies the uninitialized wrapper, and initAttribsAndPartsFrom then
 * copies the id across from the original. Writes go through setExecBlockId, which updates the
 * storage object and then fires a property change event.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.ExecBlockRefT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.valuetypes.ExecBlockRef;

import java.util.List;

public abstract class ExecBlockRefData extends BusinessObject  {

	///////////////////////////////////////////////////////////////////////////////////////////
	// from here on standard CONSTRUCTOR section
	/**
	 * Creates a new ExecBlockRef.
	 */
	protected ExecBlockRefData(ExecBlockRefT castorObject) {
		super(castorObject);
	}

	
	// from here on standard CONSTRUCTOR section
	///////////////////////////////////////////////////////////////////////////////////////////

	
	// from here on standard Castor Object handling
	public static ExecBlockRefT testsupport_createExecBlockRefT() {
		return ExecBlockRef.createExecBlockRefT();
	}
	protected final static ExecBlockRefT createExecBlockRefT() {
		ExecBlockRefT ret = new ExecBlockRefT();
		ExecBlockRef.patchExecBlockRefT(ret);
		return ret;
	}

	/**
	 * Hook for adjusting a freshly created ExecBlockRefT.
	 */
    protected static final void patchExecBlockRefT(ExecBlockRefT castorObject) {
		// nothing to do
    } 

    /**
     * Builds the wrapper without initAsNew, so deepCopy can fill its attributes from the original
     * afterwards.
     */
    private final static ExecBlockRef createUnitializedExecBlockRef() {
        ExecBlockRefT so = ExecBlockRef.createExecBlockRefT();
        ExecBlockRef ret = new ExecBlockRef(so);
        return ret;
    }
    
	public static ExecBlockRef createExecBlockRef() {
		ExecBlockRefT so = ExecBlockRef.createExecBlockRefT();
		ExecBlockRef ret = new ExecBlockRef(so);
		// Only this factory marks the object as new; the copy path through
		// createUnitializedExecBlockRef leaves this step out.
		ret.initAsNew();
		return ret;
	}    

	
	// from here on castor object accessor methods.
	public  ExecBlockRefT getCastorObject() {
		return (ExecBlockRefT)storageObject;
	}
	// from here on castor object accessor methods.
	
	@Override
	public  ExecBlockRef deepCopy() throws CopyException {
		return (ExecBlockRef)super.deepCopy();
	}
	@Override
	protected  ExecBlockRef invokeCreateUnitialized() throws CopyException {
		return createUnitializedExecBlockRef();
	}
    @Override
    protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException{
    	super.initAttribsAndPartsFrom(original, copier);
    	ExecBlockRefData orig = (ExecBlockRefData)original;
		// Reads the raw value rather than getExecBlockId, so a null id stays null in the copy, and
		// the original is not given an empty string or made to fire an event.
		if (orig.gettrueExecBlockId() != null) {
    		setExecBlockId(orig.gettrueExecBlockId());
    	}
    }
    @Override
    protected void initEntityReferencesFrom(IBusinessObject original, Copier copier) throws CopyException{
    	super.initEntityReferencesFrom(original, copier);
    	ExecBlockRefData orig = (ExecBlockRefData)original;
    }

	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects, List referrers) {
		super.wrapObjects(referencedObjects, referrers);
	}
	@Override
	public List<IBusinessObject> referencedBOs(Referring.By...by) {
		List<IBusinessObject> r = super.referencedBOs(by); 
		for (Referring.By b: by) {
			switch (b) {
			default:
				break;
			}
		}
		return r;
	}

	/**
	 * Setter method for ExecBlockId.
	 */
	public void setExecBlockId(String newValue) {
		ExecBlockRefT castorObject = getCastorObject();
		castorObject.setExecBlockId(newValue);
		String propName = "alma.valuetypes.ExecBlockRef.ExecBlockId";
		Object propValue = newValue;
		// The event fires only after the storage object holds newValue, so listeners reading the
		// property see the new id.
		firePropertyChangeEvent(this, propName, propValue);
	}
	public String gettrueExecBlockId() {
		ExecBlockRefT castorObject = getCastorObject();
		String ret = castorObject.getExecBlockId();
		return ret;
	}
	public String getExecBlockId() {
		String ret = gettrueExecBlockId();
		if (ret == null) {
			// When the id is unset, the getter stores an empty string through the setter. The
			// first read therefore changes storage and fires a property change event, and later
			// reads return that stored value.
			ret = new String();
			setExecBlockId(ret);
		}
		return ret;
	}
	
}
