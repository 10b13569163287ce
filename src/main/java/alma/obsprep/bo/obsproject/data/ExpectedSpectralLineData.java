/*
 * Wraps an ExpectedSpectralLineT storage object as a business object that can be created,
 * deep-copied and attached to a parent. The static factories build the storage object, patch it
 * through the superclass hook and then this level's own hook, and wrap it in an
 * ExpectedSpectralLine. createExpectedSpectralLine marks the result as new, while the copy path
 * gets an uninitialized instance and lets the copier fill it. This level adds no attributes or
 * references of its own, so copying, wrapping and reference listing all fall through to
 * AbstractSpectralLine. The only accepted parent is AbstractScienceSpectralWindow, whose add and
 * remove methods keep the child list.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ExpectedSpectralLineT;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.obsprep.bo.obsproject.AbstractScienceSpectralWindow;
import alma.obsprep.bo.obsproject.AbstractSpectralLine;
import alma.obsprep.bo.obsproject.ExpectedSpectralLine;

import java.util.Arrays;
import java.util.List;

public abstract class ExpectedSpectralLineData extends AbstractSpectralLine implements
                                                                           IBusinessObject, 
                                                                           CompositionChild
{

	protected ExpectedSpectralLineData(ExpectedSpectralLineT castorObject)
	{
		super(castorObject);
	}

                                                                                	/**
                                                                                	 * The call goes through the ExpectedSpectralLine
                                                                                	 * class name, so static resolution picks
                                                                                	 * ExpectedSpectralLine's own
                                                                                	 * createExpectedSpectralLineT if it declares one,
                                                                                	 * and this class's otherwise.
                                                                                	 */
                                                                                	public static ExpectedSpectralLineT testsupport_createExpectedSpectralLineT() {return ExpectedSpectralLine.createExpectedSpectralLineT();}

                        protected static final ExpectedSpectralLineT createExpectedSpectralLineT() {
    ExpectedSpectralLineT ret = new ExpectedSpectralLineT();
                            // The inherited patch runs first and this level's patch second, so
                            // defaults set here are applied on top of those from
                            // AbstractSpectralLine.
                            AbstractSpectralLine.patchAbstractSpectralLineT(ret);
                                        ExpectedSpectralLine.patchExpectedSpectralLineT(ret);
    return ret;
}
                                                /**
                                                 * An empty hook: this level sets no defaults on a
                                                 * new storage object.
                                                 */
                                                protected static final void patchExpectedSpectralLineT(ExpectedSpectralLineT castorObject)
                        {
                                }

	/**
	 * Used only by the copy path through invokeCreateUnitialized; it skips initAsNew because the
	 * copier then fills the object from the original.
	 */
	private static final ExpectedSpectralLine createUnitializedExpectedSpectralLine()
	{
            ExpectedSpectralLineT so = ExpectedSpectralLine.createExpectedSpectralLineT();
            ExpectedSpectralLine ret = new ExpectedSpectralLine(so);
            return ret;
        }

    public static ExpectedSpectralLine createExpectedSpectralLine()
    {
        ExpectedSpectralLineT so = ExpectedSpectralLine.createExpectedSpectralLineT();
            // Unlike the uninitialized variant, this public factory calls initAsNew on the new
            // wrapper before returning it.
            ExpectedSpectralLine ret =  new ExpectedSpectralLine(so);
            ((ExpectedSpectralLineData)ret).initAsNew();
            return ret;
        }


	@Override
	public ExpectedSpectralLineT getCastorObject()
	{
		// The cast relies on storageObject holding the ExpectedSpectralLineT that was passed to
		// the constructor.
		return (ExpectedSpectralLineT) storageObject;
	}

        @Override
        public  ExpectedSpectralLine deepCopy() throws CopyException
        {
            // Narrows the inherited deep copy to ExpectedSpectralLine; the copy's type comes from
            // invokeCreateUnitialized.
            return (ExpectedSpectralLine) super.deepCopy();
        }


	@Override
	protected ExpectedSpectralLine invokeCreateUnitialized() throws CopyException 
	{
            return createUnitializedExpectedSpectralLine();
        }


                    /**
         * Initialize this object (which is freshly created, and so has default
         * attributes) with selected attributes and parts of the original.
         */
        @Override protected void initAttribsAndPartsFrom(IBusinessObject original,
                Copier copier)
                        throws CopyException
        {
            // There are no attributes or parts at this level, so everything copied comes from
            // AbstractSpectralLine.
            super.initAttribsAndPartsFrom(original, copier);
            ExpectedSpectralLineData orig = (ExpectedSpectralLineData) original;
        }

        /**
         * Initialize this object with cross-links to already existing objects.
         */
        @Override protected void initEntityReferencesFrom(IBusinessObject original,
                Copier copier)
                        throws CopyException
        {
            super.initEntityReferencesFrom(original, copier);
            ExpectedSpectralLineData orig = (ExpectedSpectralLineData) original;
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

	/**
	 * List the business objects referenced by this object.
	 *
	 * @param bys the traversal restrictions
	 * @return the objects referenced by this object.
	 */
	@Override
	public List<IBusinessObject> referencedBOs(Referring.By... bys)
	{
		// The switch below has no cases, so for every By value the result is exactly the
		// superclass list.
		List<IBusinessObject> r = super.referencedBOs(bys);
		for(Referring.By by:bys)
		{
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
                Arrays.asList(new Class[]{AbstractScienceSpectralWindow.class});
        
        @Override
        public List<Class> getParentTypes()
        {
            // The static list is shared by all instances and holds one type,
            // AbstractScienceSpectralWindow.
            return parentTypes;
        }
        
        @Override
        public void addToParent(IBusinessObject newParent)
        {
            // A null parent is ignored and nothing changes.
            if (newParent == null)
                return;
            
            // The child is added through the parent's addExpectedSpectralLine, so the parent's
            // collection holds the link; any other parent type reaches the ClassCastException
            // below.
            if (newParent instanceof AbstractScienceSpectralWindow)
            {
                AbstractScienceSpectralWindow p = 
                    (AbstractScienceSpectralWindow)newParent;
                p.addExpectedSpectralLine((ExpectedSpectralLine)this);
                return;
            }

            // in the case of illegal types
            throw new ClassCastException("not a legal parent type: "+newParent.getClass());
        }
        
        @Override
        public void removeFromParent()
        {
            // The parent is read from the inherited state; if it is null, the object is detached
            // already and there is nothing to do.
            IBusinessObject oldParent = getParent();
            if (oldParent == null)
                return;
            
            // A parent of any other type is ignored without error, unlike addToParent, which
            // throws for such a type.
            if (oldParent instanceof AbstractScienceSpectralWindow)
            {
                AbstractScienceSpectralWindow p = 
                    (AbstractScienceSpectralWindow)oldParent;
                p.removeExpectedSpectralLine((ExpectedSpectralLine)this);
            }
        }

}
