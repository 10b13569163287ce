package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.KeywordValueT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.valuetypes.KeywordValue;

import java.util.List;

/**
 * 
 * Data class for a valuetype KeywordValueData.
 * 
 * A base class common to Code Generator generated classes and handwritten classes. 
 */
@SuppressWarnings("unused")
public abstract  class KeywordValueData extends BusinessObject {


	/**
	 * Delegate access permitted only to subclasses and this package.
	 */
	protected KeywordValueData(KeywordValueT castorObject) {
		super(castorObject);
	}


	public static alma.entity.xmlbinding.valuetypes.KeywordValueT testsupport_createKeywordValueT() {
		return KeywordValue.createKeywordValueT();
	}

	protected static final KeywordValueT createKeywordValueT() {
		KeywordValueT ret = new KeywordValueT();
	
		// Called through KeywordValue rather than directly, so the call binds to a static of that
		// name if KeywordValue declares one.
		KeywordValue.patchKeywordValueT(ret);

		return ret;
	}

	/**
	 * Hook for custom post-actions after the default
	 * initialization hook filling Castor fields
	 * with values appropriate for KeywordValueData.
	 * <p>
	 * One should call {@link KeywordValue#patchKeywordValueT(KeywordValueT)}
	 * prior to the use of this Castor object for unmarshalling, so the xml
	 * elements that are semantically mandated to be present in the xml
	 * marshalling but that an optimist programmer chose not to supply,
	 * are given simple/non-financially all right/no failure inducing values.
	 */
	protected static final void patchKeywordValueT(KeywordValueT castorObject) {
		// Empty on purpose: KeywordValueT needs no default values here.
		return;
	}

	/**
	 * Only used for cloning.
	 * It must not be part of public interface.
	 */
	private static final KeywordValue createUnitializedKeywordValue() {
		// initAsNew is skipped because deepCopy fills keyword and value from the original
		// afterwards.
		KeywordValueT so = KeywordValue.createKeywordValueT();
		KeywordValue ret = new KeywordValue(so);
		return ret;
	}

	public static KeywordValue createKeywordValue() {
		KeywordValueT so = KeywordValue.createKeywordValueT();
		KeywordValue ret = new KeywordValue(so);
		// Marks the object as freshly created; a new KeywordValue starts with null keyword and
		// value until a getter or setter runs.
		ret.initAsNew();
		return ret;
	}


	public KeywordValueT getCastorObject(){
		return (KeywordValueT) storageObject;
	}

	/**
	 * The Covariant type specialized version of
	 * {@link BusinessObject#deepCopy()}.
	 * @return a deep copy of this
	 * @throws CopyException
	 *                   it is remotely possible that elements with
	 *                   IDREFS in the original objects part
	 *                   cannot be copied, throwing this illegal
	 *                   state exception
	 */
	public KeywordValue deepCopy() throws CopyException {
		 return (KeywordValue) super.deepCopy();
	}

	/**
	 * Upper layer of the deepCopy pattern, returning
	 * an uninitialized object.
	 * Implementation must be calling the proper
	 * createUnintializedXXX() for the class of this.
	 * @throws CopyException
	 */
	protected KeywordValue invokeCreateUnitialized() throws CopyException {
		return createUnitializedKeywordValue();
	}
	
	/**
	 * Upper layer of the deepCopy pattern.
	 * Initializes the attributes of this by copy from the original.
	 */
	protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier)
																	throws CopyException
	{
		super.initAttribsAndPartsFrom(original,copier);
		KeywordValueData orig = (KeywordValueData)original;

		// The raw getters are used on purpose: the plain getters would write an empty string into
		// the original and fire events on it, and a null field would come out as an empty string
		// in the copy.
		if (orig.gettrueKeyword() != null) {
		      // Each setter fires a property change event, so copying a pair with both fields set
		      // fires two events on the copy.
		      this.setKeyword(orig.gettrueKeyword());
		  }
		if (orig.gettrueValue() != null) {
		      this.setValue(orig.gettrueValue());
		  }

	}
	
	/**
	 * Upper layer of the deepCopy pattern.
	 * Initializes the entity references of this by copy from the original.
	 */
	protected void initEntityReferencesFrom(IBusinessObject original, Copier copier)
												throws CopyException {
		super.initEntityReferencesFrom(original,copier);
		KeywordValueData orig = (KeywordValueData)original;

	}
	
	public void wrapObjects(ReferenceablesMap referencedObjects,List referrers) {
		super.wrapObjects(referencedObjects,referrers);
	}

	/**
	 * Get the list of objects referred by this object,
	 * or a sublist specified by the {@link Referring.By By} kinds argument.
	 */
	public List<IBusinessObject> referencedBOs(Referring.By... bys)
	{
		List<IBusinessObject> r = super.referencedBOs(bys);
		// The switch has no cases, so the superclass list is returned unchanged for any kinds
		// passed in.
		for (Referring.By by : bys)
		{
			switch (by)
			{
			}
		}
		return r;
	}
	
	/**
	 * Sets the keyword and fires a property change event.
	 */
    public void setKeyword(String newValue) {
    			KeywordValueT castorObject = getCastorObject();
    		
    
    	{
            castorObject.setKeyword(newValue);
    	}
    		// Listeners match on this exact name; renaming it silently disconnects them.
    		String propName = "alma.valuetypes.KeywordValue.Keyword";
    		Object propValue = newValue;
    		// The event fires even when the new value equals the old one, and null is passed
    		// through unchanged.
    		firePropertyChangeEvent(this, propName, propValue);
    
    }
    		
    	/**		
    	 * Returns the stored keyword, which may be null.
    	 */		
    	public String gettrueKeyword() {
    			KeywordValueT castorObject = getCastorObject();
    			String ret = null;
    
    	{
    		ret = castorObject.getKeyword();
    	}
    		
    		return ret;
    	}
    	
    	/**
    	 * A plain String getter with no null.
    	 * 
    	 * @return the value of Keyword (never null!!!)  A plain String with no null.
    	 */
    	public String getKeyword() {
    			String ret = gettrueKeyword();
    		if (ret == null) {
    			// Reading a null keyword writes the empty string back and fires a change event, so
    			// a getter can modify the object.
    			ret =""; // a null keyword is replaced and stored as an empty string
    			setKeyword(ret);
    		}
    		
    		return ret;
    	}
    
    
	/**
	 * Sets the value and fires a property change event.
	 */
    public void setValue(String newValue) {
    			KeywordValueT castorObject = getCastorObject();
    		
    
    	{
            castorObject.setValue(newValue);
    	}
    		// Listeners match on this exact name; renaming it silently disconnects them.
    		String propName = "alma.valuetypes.KeywordValue.Value";
    		Object propValue = newValue;
    		// The event fires even when the new value equals the old one, and null is passed
    		// through unchanged.
    		firePropertyChangeEvent(this, propName, propValue);
    
    }
    		
    	/**		
    	 * Returns the stored value, which may be null.
    	 */		
    	public String gettrueValue() {
    			KeywordValueT castorObject = getCastorObject();
    			String ret = null;
    
    	{
    		ret = castorObject.getValue();
    	}
    		
    		return ret;
    	}
    	
    	/**
    	 * A plain String getter with no null.
    	 * 
    	 * @return the value of Value (never null!!!)  A plain String with no null.
    	 */
    	public String getValue() {
    			String ret = gettrueValue();
    		if (ret == null) {
    			// Reading a null value writes the empty string back and fires a change event, so a
    			// getter can modify the object.
    			ret =""; // a null value is replaced and stored as an empty string
    			setValue(ret);
    		}
    		
    		return ret;
    	}
    
    	
}
