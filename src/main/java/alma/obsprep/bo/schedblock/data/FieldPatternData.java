package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.FieldPatternT;
import alma.entity.xmlbinding.schedblock.types.FieldPatternTTypeType;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.FieldSource;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * This is the Businessobject wrapper for the castor object {@link alma.entity.xmlbinding.schedblock.FieldPatternT}.
 * Since its a Businessobject wrapper in the full sense
 * - it implements reference maintenance
 * - it supports the copy interface
 *
 */
public abstract class FieldPatternData extends BusinessObject implements IBusinessObject
{
	
	// string constants for the XSD enumeration values
	/**
	 * fixed type constant, "point": A pattern that consists of a point centered at
	    a position
	 */
	public static final String TYPE_POINT=FieldPatternTTypeType.POINT.toString();
	
	/**
	 * fixed type constant, "circle": A pattern that specifies the field centers to be evenly
	    distributed over a circle.
	 */
	public static final String TYPE_CIRCLE=FieldPatternTTypeType.CIRCLE.toString();
	
	/**
	 * fixed type constant, "rectangle": A rectangular pattern.
	 */
	public static final String TYPE_RECTANGLE=FieldPatternTTypeType.RECTANGLE.toString();
	
	/**
	 * fixed type constant, "spiral": A spiral pattern.
	 */
	public static final String TYPE_SPIRAL=FieldPatternTTypeType.SPIRAL.toString();
	
	/**
	 * fixed type constant, "cross": A cross shaped pattern.
	 */
	public static final String TYPE_CROSS=FieldPatternTTypeType.CROSS.toString();
	
	/**
	 * fixed type constant, "fill": A pattern that fills a region specified by a field source.
	 */
	public static final String TYPE_FILL=FieldPatternTTypeType.FILL.toString();
	
	
	// list of the type constants
		protected static String[] knownTypeList={
		TYPE_POINT, 
		TYPE_CIRCLE, 
		TYPE_RECTANGLE, 
		TYPE_SPIRAL, 
		TYPE_CROSS, 
		TYPE_FILL
	};
	
	// parent types
	
	private static List<Class> parentTypes=Arrays.asList(
		FieldSource.class);
	
	protected FieldPatternData(FieldPatternT castorObject)
	{
		super(castorObject);
	}
	
	/** Only for use in JUnit tests. In normal usage constructors of
	 *  wrapping BusinessObjects will create the data bojects on the fly.
	 **/
	public static FieldPatternT testsupport_createFieldPatternT()
	{
		return FieldPattern.createFieldPatternT();
	}
	
	/** 
	 *  Create a castor data object instance and patch it with default values,
	 *  such that it can be used for validation runs that are testing 
	 *  other attributes of the data object. 
	 **/
	protected static final FieldPatternT createFieldPatternT()
	{
		FieldPatternT ret;
		ret=new FieldPatternT();
		FieldPattern.patchFieldPatternT(ret);
		
		return ret;
	}
	
	/**
	 *  See {@link #createFieldPatternT()}.
	 */
	protected static final void patchFieldPatternT(FieldPatternT castorObject)
	{
	
		// set the mandatory elements so even the top level with no children will be checked
		alma.entity.xmlbinding.schedblock.types.FieldPatternTTypeType typeCastorEnumElement;
		// The default type is "point", the same value as TYPE_POINT. A newly created pattern
		// therefore always has a type.
		typeCastorEnumElement=alma.entity.xmlbinding.schedblock.types.FieldPatternTTypeType.valueOf("point");
		castorObject.setType(typeCastorEnumElement);
	}
	
	/**
	 * Copy target: built on a patched castor object, but without initAsNew.
	 */
	private static final FieldPattern createUnitializedFieldPattern()
	{
		FieldPatternT so;
		so=FieldPattern.createFieldPatternT();
		FieldPattern ret;
		ret=new FieldPattern(so);
		return ret;
	}
	
	/// create instance
	
	/**
	 * Creates a FieldPattern instance,
	 * backed by a freshly created and patched castor data object.
	 */
	public static FieldPattern createFieldPattern()
	{
		// Only this path calls initAsNew. The uninitialized variant used for copying does not.
		FieldPatternT so=FieldPattern.createFieldPatternT();
		FieldPattern ret=new FieldPattern(so);
		((FieldPatternData)ret).initAsNew();
		return ret;
	}
	
	/**
	 * 
	 * @throws IllegalArgumentException if type value does not have a legal value
	 */
	public void setType(String newValue) throws IllegalArgumentException
	{
		FieldPatternT castorObject=getCastorObject();
		alma.entity.xmlbinding.schedblock.types.FieldPatternTTypeType castorEnumElement=
			alma.entity.xmlbinding.schedblock.types.FieldPatternTTypeType.valueOf(newValue);
		castorObject.setType(castorEnumElement);
		String propName="alma.obsprep.bo.schedblock.FieldPattern.type";
		Object propValue=newValue;
		// value property event registration:
		this.firePropertyChangeEvent(this,propName,propValue);
	}
	
	/**
	 * @return the type as its string enumeration,
	 * or null if not initialised
	 */
	public String getType()
	{
		FieldPatternT castorObject=getCastorObject();
		alma.entity.xmlbinding.schedblock.types.FieldPatternTTypeType value=castorObject.getType();
		// Null only when the castor type was never set. Objects from createFieldPatternT start as
		// "point".
		String ret=(value==null)?null:(value.toString());
		return ret;
	}
	
	/**
	 * @return the known type values
	 */
	public static String[] getKnownTypeList()
	{
		// Returns the shared array itself, so a change made by one caller is seen by every other
		// caller and by the class.
		return knownTypeList;
	}
	
	/**
	 * @return typed cast version of the castorObject member in the base class
	 */
	@Override
	public FieldPatternT getCastorObject()
	{
		return (FieldPatternT)storageObject;
	}
	
	/**
	 * Creates and returns a deep copy of this instance, typed as the concrete class.
	 * @return a copy
	 */
	@Override
	public FieldPattern deepCopy() throws CopyException
	{
		return (FieldPattern)super.deepCopy();
	}
	
	// 
	// standard facilities for all data objects
	// 
	
	/**
	 * Called from the framework to create an empty object just for use as a target of the copy,
	 * it does not yet need to have values from the original, but must be of the object's class.
	 */
	@Override
	protected FieldPattern invokeCreateUnitialized() throws CopyException
	{
		FieldPattern ret=createUnitializedFieldPattern();
		return ret;
	}
	
	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject original,Copier copier) throws CopyException
	{
		super.initAttribsAndPartsFrom(original,copier);
		FieldPatternData orig=(FieldPatternData)original;
		// The null check keeps valueOf from receiving null. The copy target is already patched to
		// "point", so copying an original without a type leaves the copy at "point".
		if (orig.getType()!=null)
		{
			this.setType(orig.getType());
		}
	}
	
	@Override
	protected void initEntityReferencesFrom(IBusinessObject original,Copier copier) throws CopyException
	{
		super.initEntityReferencesFrom(original,copier);
		FieldPatternData orig=(FieldPatternData)original;
	}
	
	//
	// reference maintenance
	//
	
	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects,List<ReferenceableProxy<? extends IBusinessObject>>referrers)
	{
		super.wrapObjects(referencedObjects,referrers);
	}
	
	@Override
	public List<IBusinessObject>referencedBOs(Referring.By... bys)
	{
		// This type has no references of its own, so the list from super is returned unchanged.
		List<IBusinessObject> r = super.referencedBOs(bys);
		for (Referring.By c:bys)
		{
			switch(c)
			{
			}
		}
		return r;
	}
	
	/**
	 * FieldSource is the only parent type listed.
	 */
	public List<Class> getParentTypes()
	{
		return parentTypes;
	}
	
}
