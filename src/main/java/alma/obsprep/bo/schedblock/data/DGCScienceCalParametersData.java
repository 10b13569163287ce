package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.DGCScienceCalParametersT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.DGCScienceCalParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.valuetypes.Time;

import java.util.Arrays;
import java.util.List;

/**
 * <p>Delay and gain parmaters for ALMA science scan.</p>
 * 
 * This is the Businessobject wrapper for the castor object {@link alma.entity.xmlbinding.schedblock.DGCScienceCalParametersT}.
 * Since its a Businessobject wrapper in the full sense
 * - it implements reference maintenance
 * - it supports the copy interface
 *
 */
public abstract class DGCScienceCalParametersData extends CalibratorParameters implements IBusinessObject, CompositionChild
{
	
	// parent types
	
	private static List<Class> parentTypes=Arrays.asList(
		SchedBlock.class);
	
	/**
	 * The castor object passed in must already be patched, as every create path in this class does
	 * before wrapping it.
	 */
	protected DGCScienceCalParametersData(DGCScienceCalParametersT castorObject)
	{
		super(castorObject);
	}
	
	/** Only for use in JUnit tests. In normal usage constructors of
	 *  wrapping BusinessObjects will create the data bojects on the fly.
	 **/
	public static DGCScienceCalParametersT testsupport_createDGCScienceCalParametersT()
	{
		return DGCScienceCalParameters.createDGCScienceCalParametersT();
	}
	
	/** 
	 *  Create a castor data object instance and patch it with default values,
	 *  such that it can be used for validation runs that are testing 
	 *  other attributes of the data object. 
	 **/
	protected static final DGCScienceCalParametersT createDGCScienceCalParametersT()
	{
		// Patching runs from the top of the type hierarchy down. Each level sets only its own
		// mandatory elements, so later levels can rely on the earlier ones.
		DGCScienceCalParametersT ret;
		ret=new DGCScienceCalParametersT();
		ObservingParameters.patchObservingParametersT(ret);
		CalibratorParameters.patchCalibratorParametersT(ret);
		DGCScienceCalParameters.patchDGCScienceCalParametersT(ret);
		
		return ret;
	}
	
	/**
	 *  See {@link #createDGCScienceCalParametersT()}.
	 */
	protected static final void patchDGCScienceCalParametersT(DGCScienceCalParametersT castorObject)
	{
	
		// set the mandatory elements so even the top level with no children will be checked
		castorObject.setInternalCycleCount(0);
		
	}
	
	/**
	 * Uses the same patched castor object as createDGCScienceCalParameters but skips initAsNew,
	 * because this instance only serves as a copy target.
	 */
	private static final DGCScienceCalParameters createUnitializedDGCScienceCalParameters()
	{
		DGCScienceCalParametersT so;
		so=DGCScienceCalParameters.createDGCScienceCalParametersT();
		DGCScienceCalParameters ret;
		ret=new DGCScienceCalParameters(so);
		return ret;
	}
	
	/// create instance
	
	/**
	 * Creates a DGCScienceCalParameters instance,
	 * backed by a freshly created and patched castor data object.
	 */
	public static DGCScienceCalParameters createDGCScienceCalParameters()
	{
		// Only this public path calls initAsNew. The copy path builds its instance through
		// createUnitializedDGCScienceCalParameters instead.
		DGCScienceCalParametersT so=DGCScienceCalParameters.createDGCScienceCalParametersT();
		DGCScienceCalParameters ret=new DGCScienceCalParameters(so);
		((DGCScienceCalParametersData)ret).initAsNew();
		return ret;
	}
	
	public void setInternalCycleCount(int newValue)
	{
		DGCScienceCalParametersT castorObject=getCastorObject();
		castorObject.setInternalCycleCount(newValue);
		String propName="alma.obsprep.bo.schedblock.DGCScienceCalParameters.InternalCycleCount";
		Object propValue=new Integer(newValue);
		// value property event registration:
		this.firePropertyChangeEvent(this,propName,propValue);
	}
	
	/**
	 * @see {@link #getInternalCycleCount() getInternalCycleCount}
	 */
	public int gettrueInternalCycleCount()
	{
		DGCScienceCalParametersT castorObject=getCastorObject();
		int ret=castorObject.getInternalCycleCount();
		return ret;
	}
	
	/**
	 * Number of DGC internal cycles to perform an internal phase cal and gains smoothing.
	 *  
	 * @return  the value
	 */
	public int getInternalCycleCount()
	{
		int ret;
		ret=gettrueInternalCycleCount();
		return ret;
	}
	
	/**
	 * @see {@link #getInternalCycleCount() getInternalCycleCount}
	 */
	public boolean hasInternalCycleCount()
	{
		DGCScienceCalParametersT castorObject=getCastorObject();
		boolean ret=castorObject.hasInternalCycleCount();
		return ret;
	}
	
	/**
	 * Cached wrapper for the castor ExternalCycleTime. The setter updates both so they stay in
	 * step, and wrapObjects rebuilds the cache from the castor object.
	 */
	private Time boExternalCycleTime=null;
	
	private void wrapExternalCycleTime()
	{
		TimeT subSo=getCastorObject().getExternalCycleTime();
		// When the castor object has no ExternalCycleTime, the cache is left as it was.
		if (subSo!=null)
		{
			Time subBo = new Time(subSo);
			boExternalCycleTime=subBo;
		}
	}
	
	public void setExternalCycleTime(Time newValue)
	{
		DGCScienceCalParametersT castorObject=getCastorObject();
		// newValue must not be null, because its castor object is read before anything is stored.
		TimeT subCastorObject=newValue.getCastorObject();
		castorObject.setExternalCycleTime(subCastorObject);
		this.boExternalCycleTime=newValue;
		String propName="alma.obsprep.bo.schedblock.DGCScienceCalParameters.ExternalCycleTime";
		Object propValue=newValue;
		// value property event registration:
		this.firePropertyChangeEvent(this,propName,propValue);
	}
	
	/**
	 * @see {@link #getExternalCycleTime() getExternalCycleTime}
	 */
	public Time gettrueExternalCycleTime()
	{
		// Returns the cache as it is, possibly null, and never creates a Time. Copying and
		// reference listing use this so they never add a Time to the original.
		Time ret=this.boExternalCycleTime;
		return ret;
	}
	
	/**
	 * Gains update cycle in dgc external cycles.
	 *  
	 * @return  the value
	 */
	public Time getExternalCycleTime()
	{
		Time ret;
		ret=gettrueExternalCycleTime();
		// When nothing is cached, this getter creates a Time and stores it through the setter. A
		// plain read can therefore change the castor object and fire a property change event.
		if (ret==null)
		{
			// create the value so the user does not need to do it explicitly
			ret=Time.createTime();
			this.setExternalCycleTime(ret);
		}
		return ret;
	}
	
	
	
	/**
	 * @return typed cast version of the castorObject member in the base class
	 */
	@Override
	public DGCScienceCalParametersT getCastorObject()
	{
		return (DGCScienceCalParametersT)storageObject;
	}
	
	/**
	 * Creates and returns a deep copy of this instance, typed as the concrete class.
	 * @return a copy
	 */
	@Override
	public DGCScienceCalParameters deepCopy() throws CopyException
	{
		return (DGCScienceCalParameters)super.deepCopy();
	}
	
	// 
	// standard facilities for all data objects
	// 
	
	/**
	 * Called from the framework to create an empty object just for use as a target of the copy,
	 * it does not yet need to have values from the original, but must be of the object's class.
	 */
	@Override
	protected DGCScienceCalParameters invokeCreateUnitialized() throws CopyException
	{
		DGCScienceCalParameters ret=createUnitializedDGCScienceCalParameters();
		return ret;
	}
	
	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject original,Copier copier) throws CopyException
	{
		super.initAttribsAndPartsFrom(original,copier);
		DGCScienceCalParametersData orig=(DGCScienceCalParametersData)original;
		// The copy target is built through the patched create path, so it already holds a count of
		// 0. An original without a count leaves the copy at 0, not unset.
		if (orig.hasInternalCycleCount())
		{
			this.setInternalCycleCount(orig.getInternalCycleCount());
		}
		if (orig.gettrueExternalCycleTime()!=null)
		{
			// The Time is passed through the copier rather than handed over directly from the
			// original.
			this.setExternalCycleTime((Time)copier.cpAttr(orig.gettrueExternalCycleTime()));
		}
	}
	
	@Override
	protected void initEntityReferencesFrom(IBusinessObject original,Copier copier) throws CopyException
	{
		super.initEntityReferencesFrom(original,copier);
		DGCScienceCalParametersData orig=(DGCScienceCalParametersData)original;
	}
	
	//
	// reference maintenance
	//
	
	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects,List<ReferenceableProxy<? extends IBusinessObject>>referrers)
	{
		super.wrapObjects(referencedObjects,referrers);
		// Runs after super so inherited parts are wrapped before the ExternalCycleTime cache is
		// rebuilt.
		wrapExternalCycleTime();
	}
	
	@Override
	public List<IBusinessObject>referencedBOs(Referring.By... bys)
	{
		List<IBusinessObject> r = super.referencedBOs(bys);
		for (Referring.By c:bys)
		{
			switch(c)
			{
				// Only UmlAttribution contributes ExternalCycleTime. Every other kind adds nothing
				// at this level.
				case UmlAttribution:
				{
					addToCollection(r,gettrueExternalCycleTime());
				}
				break;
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
		if (newParent==null) return;
		
		if (newParent instanceof SchedBlock)
		{
			SchedBlock p = (SchedBlock)newParent;
			p.addObservingParameters((DGCScienceCalParameters)this);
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
		if (oldParent==null) return;
		
		// A parent of any other type is left untouched.
		if (oldParent instanceof SchedBlock)
		{
			SchedBlock p = (SchedBlock)oldParent;
			p.removeObservingParameters((DGCScienceCalParameters)this);
		}
	}
	
}
