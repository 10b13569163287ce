/*
 * Wraps a FlowControlT storage object holding a control script string, as a business object that
 * can be created, deep-copied and attached to one parent. The factories create and patch the
 * storage object and wrap it in FlowControl; the public factory also runs initAsNew, while the
 * copy path leaves that to the copier. The script getter lazily replaces null with an empty string
 * and writes it back, firing a change event. The parent relation is a single slot on ObsUnitSet:
 * addToParent fills it, and removeFromParent clears it only if it still points at this object.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.FlowControlT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.FlowControl;
import alma.obsprep.bo.obsproject.ObsUnitSet;

import java.util.Arrays;
import java.util.List;

public abstract class FlowControlData extends BusinessObject implements
                                                                           IBusinessObject, 
                                                                           CompositionChild
{

	protected FlowControlData(FlowControlT castorObject)
	{
		super(castorObject);
	}

                    	public static FlowControlT testsupport_createFlowControlT() {return FlowControl.createFlowControlT();}

                        protected static final FlowControlT createFlowControlT() {
    FlowControlT ret = new FlowControlT();
                                    // Only this level's (empty) patch runs; there is no superclass
                                    // patch step before it.
                                    FlowControl.patchFlowControlT(ret);
    return ret;
    }
                                            protected static final void patchFlowControlT(FlowControlT castorObject)
                        {
                            }

	/**
	 * This is the instance the copier fills through initAttribsAndPartsFrom; it does not call
	 * initAsNew.
	 */
	private static final FlowControl createUnitializedFlowControl()
	{
            FlowControlT so = FlowControl.createFlowControlT();
            FlowControl ret = new FlowControl(so);
            return ret;
        }

    public static FlowControl createFlowControl()
    {
        FlowControlT so = FlowControl.createFlowControlT();
            // The public factory runs initAsNew on the new wrapper before returning it.
            FlowControl ret =  new FlowControl(so);
            ((FlowControlData)ret).initAsNew();
            return ret;
        }


	@Override
        public FlowControlT getCastorObject()
	{
		return (FlowControlT) storageObject;
	}

        @Override
        public  FlowControl deepCopy() throws CopyException
        {
            return (FlowControl) super.deepCopy();
        }


	@Override
	protected FlowControl invokeCreateUnitialized() throws CopyException 
	{
            return createUnitializedFlowControl();
        }


                    /**
         * Initialize this object (which is freshly created, and so has default
         * attributes) with selected attributes and parts of the original.
         */
        @Override protected void initAttribsAndPartsFrom(IBusinessObject original,
                Copier copier)
                        throws CopyException
        {
            super.initAttribsAndPartsFrom(original, copier);
            FlowControlData orig = (FlowControlData) original;
                    // The script is copied only when the original has one, so a null script leaves
                    // the copy's default and fires no event.
                    if (orig.gettrueControlScript() != null)
            setControlScript(orig.gettrueControlScript());
}

    /**
         * Initialize this object with cross-links to already existing objects.
         */
        @Override protected void initEntityReferencesFrom(IBusinessObject original,
                Copier copier)
                        throws CopyException
        {
            super.initEntityReferencesFrom(original, copier);
            FlowControlData orig = (FlowControlData) original;
        }


	// =====================================================
	// access to contained data
	// =====================================================
	
        @Override
        public void wrapObjects(
            ReferenceablesMap referencedObjects,
            List<ReferenceableProxy<? extends IBusinessObject>> referrers)
        {
            super.wrapObjects(referencedObjects, referrers);
        }

                        public void setControlScript(String newValue)
{
    FlowControlT castorObject = getCastorObject();
    // The storage object is updated before the event fires, and the event carries only the new
    // script.
    castorObject.setControlScript(newValue);
        final String propName = "alma.obsprep.bo.obsproject.FlowControl.controlScript";
        Object propValue = newValue;

            firePropertyChangeEvent(this, propName, propValue);
    }

    /**
     * The raw stored script, which may be null; the copy check relies on this to skip unset
     * values.
     */
    public String gettrueControlScript()
    {
        FlowControlT castorObject = getCastorObject();
        String ret = castorObject.getControlScript();
        return ret;
    }

    public String getControlScript()
    {
        // On a null script, the first call stores "" through setControlScript and fires a change
        // event, so reading can change the object and notify listeners.
        String ret = gettrueControlScript();
        if (ret == null)
        {
            ret = "";

                        setControlScript(ret);
                    }
        return ret;
    }


	
	/**
	 * List the business objects referenced by this object.
	 *
	 * @param bys the traversal restrictions
	 * @return the objects referenced by this object.
	 */
	@Override
	public List<IBusinessObject> referencedBOs(Referring.By... bys)
	{
		List<IBusinessObject> r = super.referencedBOs(bys);
		for(Referring.By by:bys)
		{
			// The switch has no cases, so every traversal returns just the superclass list.
			switch(by)
			{
			}
		}
		return r;
	}


        // ===================================================
        // Composition/Parent relation stuff
        // ===================================================
        
        private static List<Class> parentTypes = 
                Arrays.asList(new Class[]{ObsUnitSet.class});
        
        @Override
        public List<Class> getParentTypes()
        {
            // The shared static list holds one type, ObsUnitSet.
            return parentTypes;
        }
        
        @Override
        public void addToParent(IBusinessObject newParent)
        {
            // A null parent is ignored.
            if (newParent == null)
                return;
            
            // ObsUnitSet holds flow control in a single slot set through setFlowControl; any other
            // type falls through to the ClassCastException below.
            if (newParent instanceof ObsUnitSet)
            {
                ObsUnitSet p = 
                    (ObsUnitSet)newParent;
                p.setFlowControl((FlowControl)this);
                return;
            }

            // in the case of illegal types
            throw new ClassCastException("not a legal parent type: "+newParent.getClass());
        }
        
        @Override
        public void removeFromParent()
        {
            // If the inherited parent is null, the object is already detached and nothing happens.
            IBusinessObject oldParent = getParent();
            if (oldParent == null)
                return;
            
            if (oldParent instanceof ObsUnitSet)
            {
                ObsUnitSet p = 
                    (ObsUnitSet)oldParent;
                // This is an identity check: if the parent's slot now holds a different
                // FlowControl, a warning is logged and the slot is left alone, so that other
                // object stays attached. For example, after the parent has been given a new flow
                // control B, calling removeFromParent on the old A leaves B in place.
                if (p.gettrueFlowControl() != this)
                {
                    Log.logger(this).warning("bo inconsistency: "+this+" "+
                        "believes to have parent "+p+", but the parent "+
                        "doesn't think so");
                    return;
                }
                // Setting the slot to null detaches this object; the cast to FlowControl picks the
                // setFlowControl overload for a null argument.
                p.setFlowControl((FlowControl)null);
            }
        }

}
