/*
 * Wraps an ImagingProcedureT storage object that holds one image script string, as a business
 * object that can be created and deep-copied. The factories create and patch the storage object
 * and wrap it in ImagingProcedure; only the public factory runs initAsNew. The script setter
 * writes storage and then fires a change event, and the plain getter turns a null script into a
 * stored empty string. No parent types are declared, and no objects beyond the superclass list are
 * referenced.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ImagingProcedureT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.obsprep.bo.obsproject.ImagingProcedure;

import java.util.List;

public abstract class ImagingProcedureData extends BusinessObject implements
                                                                           IBusinessObject
{

	protected ImagingProcedureData(ImagingProcedureT castorObject)
	{
		super(castorObject);
	}

                    	public static ImagingProcedureT testsupport_createImagingProcedureT() {return ImagingProcedure.createImagingProcedureT();}

                        protected static final ImagingProcedureT createImagingProcedureT() {
    ImagingProcedureT ret = new ImagingProcedureT();
                                    // Only this level's empty patch hook runs on the new storage
                                    // object.
                                    ImagingProcedure.patchImagingProcedureT(ret);
    return ret;
    }
                                            protected static final void patchImagingProcedureT(ImagingProcedureT castorObject)
                        {
                            }

	/**
	 * Serves invokeCreateUnitialized in the copy path; it skips initAsNew because the copier sets
	 * the attributes afterwards.
	 */
	private static final ImagingProcedure createUnitializedImagingProcedure()
	{
            ImagingProcedureT so = ImagingProcedure.createImagingProcedureT();
            ImagingProcedure ret = new ImagingProcedure(so);
            return ret;
        }

    public static ImagingProcedure createImagingProcedure()
    {
        ImagingProcedureT so = ImagingProcedure.createImagingProcedureT();
            // The public factory runs initAsNew on the new wrapper before returning it.
            ImagingProcedure ret =  new ImagingProcedure(so);
            ((ImagingProcedureData)ret).initAsNew();
            return ret;
        }


	@Override
        public ImagingProcedureT getCastorObject()
	{
		return (ImagingProcedureT) storageObject;
	}

        @Override
        public  ImagingProcedure deepCopy() throws CopyException
        {
            return (ImagingProcedure) super.deepCopy();
        }


	@Override
	protected ImagingProcedure invokeCreateUnitialized() throws CopyException 
	{
            return createUnitializedImagingProcedure();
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
            ImagingProcedureData orig = (ImagingProcedureData) original;
                    // A null script on the original is not copied, so the copy keeps its default
                    // and fires no event.
                    if (orig.gettrueImageScript() != null)
            setImageScript(orig.gettrueImageScript());
}

    /**
         * Initialize this object with cross-links to already existing objects.
         */
        @Override protected void initEntityReferencesFrom(IBusinessObject original,
                Copier copier)
                        throws CopyException
        {
            super.initEntityReferencesFrom(original, copier);
            ImagingProcedureData orig = (ImagingProcedureData) original;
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

                        public void setImageScript(String newValue)
{
    ImagingProcedureT castorObject = getCastorObject();
    // Storage is written first, then listeners get an event that carries only the new script.
    castorObject.setImageScript(newValue);
        final String propName = "alma.obsprep.bo.obsproject.ImagingProcedure.imageScript";
        Object propValue = newValue;

            firePropertyChangeEvent(this, propName, propValue);
    }

    /**
     * Returns the raw stored script, null included.
     */
    public String gettrueImageScript()
    {
        ImagingProcedureT castorObject = getCastorObject();
        String ret = castorObject.getImageScript();
        return ret;
    }

    public String getImageScript()
    {
        // When the script is null, this getter stores "" through setImageScript and fires an
        // event, so the first read of an unset script changes the object.
        String ret = gettrueImageScript();
        if (ret == null)
        {
            ret = "";

                        setImageScript(ret);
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
		// The switch that follows has no cases, so the result is the superclass list for every By
		// value.
		List<IBusinessObject> r = super.referencedBOs(bys);
		for(Referring.By by:bys)
		{
			switch(by)
			{
			}
		}
		return r;
	}



}
