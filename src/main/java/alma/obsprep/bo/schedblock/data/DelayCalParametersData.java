package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.DelayCalParametersT;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.Arrays;
import java.util.List;

/**
 * <p>Delay parameters for an ALMA delay calibration scan.</p>
 * 
 * This is the Businessobject wrapper for the castor object {@link alma.entity.xmlbinding.schedblock.DelayCalParametersT}.
 * Since its a Businessobject wrapper in the full sense
 * - it implements reference maintenance
 * - it supports the copy interface
 *
 */
public abstract class DelayCalParametersData extends CalibratorParameters implements IBusinessObject, CompositionChild
{
	
	// parent types
	
	private static List<Class> parentTypes=Arrays.asList(
		SchedBlock.class);
	
	protected DelayCalParametersData(DelayCalParametersT castorObject)
	{
		super(castorObject);
	}
	
	/** Only for use in JUnit tests. In normal usage constructors of
	 *  wrapping BusinessObjects will create the data bojects on the fly.
	 **/
	public static DelayCalParametersT testsupport_createDelayCalParametersT()
	{
		return DelayCalParameters.createDelayCalParametersT();
	}
	
	/** 
	 *  Create a castor data object instance and patch it with default values,
	 *  such that it can be used for validation runs that are testing 
	 *  other attributes of the data object. 
	 **/
	protected static final DelayCalParametersT createDelayCalParametersT()
	{
		DelayCalParametersT ret;
		ret=new DelayCalParametersT();
		ObservingParameters.patchObservingParametersT(ret);
		CalibratorParameters.patchCalibratorParametersT(ret);
		// Patching runs base first. This level adds nothing, because patchDelayCalParametersT is
		// empty, so only the inherited mandatory elements get set.
		DelayCalParameters.patchDelayCalParametersT(ret);
		
		return ret;
	}
	
	/**
	 *  See {@link #createDelayCalParametersT()}.
	 *  This type has no mandatory elements of its own to set.
	 */
	protected static final void patchDelayCalParametersT(DelayCalParametersT castorObject)
	{
	}
	
	/**
	 * Copy target: built on a patched castor object, but without initAsNew.
	 */
	private static final DelayCalParameters createUnitializedDelayCalParameters()
	{
		DelayCalParametersT so;
		so=DelayCalParameters.createDelayCalParametersT();
		DelayCalParameters ret;
		ret=new DelayCalParameters(so);
		return ret;
	}
	
	/// create instance
	
	/**
	 * Creates a DelayCalParameters instance,
	 * backed by a freshly created and patched castor data object.
	 */
	public static DelayCalParameters createDelayCalParameters()
	{
		// Only this path calls initAsNew. The uninitialized variant used for copying does not.
		DelayCalParametersT so=DelayCalParameters.createDelayCalParametersT();
		DelayCalParameters ret=new DelayCalParameters(so);
		((DelayCalParametersData)ret).initAsNew();
		return ret;
	}
	
	/**
	 * @return typed cast version of the castorObject member in the base class
	 */
	@Override
	public DelayCalParametersT getCastorObject()
	{
		return (DelayCalParametersT)storageObject;
	}
	
	/**
	 * Creates and returns a deep copy of this instance, typed as the concrete class.
	 * @return a copy
	 */
	@Override
	public DelayCalParameters deepCopy() throws CopyException
	{
		return (DelayCalParameters)super.deepCopy();
	}
	
	// 
	// standard facilities for all data objects
	// 
	
	/**
	 * Called from the framework to create an empty object just for use as a target of the copy,
	 * it does not yet need to have values from the original, but must be of the object's class.
	 */
	@Override
	protected DelayCalParameters invokeCreateUnitialized() throws CopyException
	{
		DelayCalParameters ret=createUnitializedDelayCalParameters();
		return ret;
	}
	
	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject original,Copier copier) throws CopyException
	{
		super.initAttribsAndPartsFrom(original,copier);
		// The cast throws ClassCastException when original is not a DelayCalParametersData. This
		// type has no attributes of its own to copy.
		DelayCalParametersData orig=(DelayCalParametersData)original;
	}
	
	@Override
	protected void initEntityReferencesFrom(IBusinessObject original,Copier copier) throws CopyException
	{
		super.initEntityReferencesFrom(original,copier);
		DelayCalParametersData orig=(DelayCalParametersData)original;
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
		// This type has no references of its own, so the list from super is returned unchanged for
		// every kind.
		List<IBusinessObject> r = super.referencedBOs(bys);
		for (Referring.By c:bys)
		{
			switch(c)
			{
			}
		}
		return r;
	}
	
	@Override
	public List<Class> getParentTypes()
	{
		return parentTypes;
	}
	
	@Override
	public void addToParent(IBusinessObject newParent)
	{
		// A null parent is ignored.
		if (newParent==null) return;
		
		if (newParent instanceof SchedBlock)
		{
			SchedBlock p = (SchedBlock)newParent;
			p.addObservingParameters((DelayCalParameters)this);
			return;
		}
		else
		{
			// SchedBlock is the only legal parent, matching parentTypes. Any other type throws
			// ClassCastException.
			throw new ClassCastException("not a legal parent type: "+newParent.getClass());
		}
		
	}
	
	@Override
	public void removeFromParent()
	{
		IBusinessObject oldParent=getParent();
		// Having no parent, or a parent other than SchedBlock, makes this a no-op.
		if (oldParent==null) return;
		
		if (oldParent instanceof SchedBlock)
		{
			SchedBlock p = (SchedBlock)oldParent;
			p.removeObservingParameters((DelayCalParameters)this);
		}
	}
	
}
