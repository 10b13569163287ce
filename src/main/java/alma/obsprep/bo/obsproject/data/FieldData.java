/*
 * Wraps a FieldT storage object that holds a name string and a sky-coordinate centre. The name
 * lives only in FieldT, but the centre is kept twice: as the SkyCoordinatesT inside FieldT and as
 * a cached SkyCoordinates wrapper in boCentre. setCentre updates both copies, and wrapObjects
 * rebuilds the cache from storage. The gettrue accessors return raw values that may be null. The
 * plain getters replace a null with a default, store that default and fire a property change.
 * Copying transfers the name and the centre, and the only declared parent type is
 * TargetParameters.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.FieldT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.obsprep.bo.obsproject.Field;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.valuetypes.SkyCoordinates;

import java.util.Arrays;
import java.util.List;

public abstract class FieldData extends BusinessObject implements
                                                                           IBusinessObject
{

	protected FieldData(FieldT castorObject)
	{
		super(castorObject);
	}

                    	public static FieldT testsupport_createFieldT() {return Field.createFieldT();}

                        protected static final FieldT createFieldT() {
    FieldT ret = new FieldT();
                                    // BusinessObject has no patch hook, so only this level's patch
                                    // (currently empty) runs on the new storage object.
                                    Field.patchFieldT(ret);
    return ret;
    }
                                            protected static final void patchFieldT(FieldT castorObject)
                        {
                            }

	/**
	 * Used by the copy path; it does not call initAsNew, because initAttribsAndPartsFrom fills in
	 * the state afterwards.
	 */
	private static final Field createUnitializedField()
	{
            FieldT so = Field.createFieldT();
            Field ret = new Field(so);
            return ret;
        }

    public static Field createField()
    {
        FieldT so = Field.createFieldT();
            // The public factory calls initAsNew on the new wrapper, which the copy path does not.
            Field ret =  new Field(so);
            ((FieldData)ret).initAsNew();
            return ret;
        }


	@Override
        public FieldT getCastorObject()
	{
		return (FieldT) storageObject;
	}

        @Override
        public  Field deepCopy() throws CopyException
        {
            return (Field) super.deepCopy();
        }


	@Override
	protected Field invokeCreateUnitialized() throws CopyException 
	{
            return createUnitializedField();
        }


        /**
         * A cached wrapper for the centre stored in FieldT; it stays null until wrapCentre finds a
         * stored centre or setCentre is called.
         */
        private SkyCoordinates boCentre = null;

                    /**
         * Initialize this object (which is freshly created, and so has default
         * attributes) with selected attributes and parts of the original.
         */
        @Override protected void initAttribsAndPartsFrom(IBusinessObject original,
                Copier copier)
                        throws CopyException
        {
            super.initAttribsAndPartsFrom(original, copier);
            FieldData orig = (FieldData) original;
                    // Values are transferred only when the original has them, so a missing name or
                    // centre leaves the copy at its defaults and fires no event.
                    if (orig.gettrueName() != null)
            setName(orig.gettrueName());
// The centre goes through copier.cpAttr and is installed with setCentre, which sets both the
// storage and the boCentre cache of the copy.
if (orig.gettrueCentre() != null)
        setCentre((SkyCoordinates) copier.cpAttr(orig.gettrueCentre()));
}

    /**
         * Initialize this object with cross-links to already existing objects.
         */
        @Override protected void initEntityReferencesFrom(IBusinessObject original,
                Copier copier)
                        throws CopyException
        {
            super.initEntityReferencesFrom(original, copier);
            FieldData orig = (FieldData) original;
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
                    // Runs after the superclass wrapping so that boCentre reflects a centre
                    // already present in the storage object, such as one loaded from XML.
                    wrapCentre();
}

                                    public void setName(String newValue)
{
    FieldT castorObject = getCastorObject();
    // Storage is written before the event fires, so listeners that read the object see the new
    // name; the event carries only the new value.
    castorObject.setName(newValue);
        final String propName = "alma.obsprep.bo.obsproject.Field.name";
        Object propValue = newValue;

            firePropertyChangeEvent(this, propName, propValue);
    }

    /**
     * Returns the stored name unchanged, including null; the copy logic uses this to tell an unset
     * name from an empty one.
     */
    public String gettrueName()
    {
        FieldT castorObject = getCastorObject();
        String ret = castorObject.getName();
        return ret;
    }

    @Override
    public String getName()
    {
        // A getter with side effects: on a field with no name, the first getName stores "" through
        // setName and fires a name change event, and later calls return "" without firing.
        String ret = gettrueName();
        if (ret == null)
        {
            ret = "";

                        setName(ret);
                    }
        return ret;
    }

    private void wrapCentre()
    {
        // If storage has no centre, boCentre is left as it was and is not reset to null.
        final SkyCoordinatesT subSo = getCastorObject().getCentre();
        if (subSo != null)
        {
            final SkyCoordinates subBo = new SkyCoordinates(subSo);
            boCentre = subBo;
        }
    }


    public void setCentre(
        SkyCoordinates newValue)
{
        final String propName = "alma.obsprep.bo.obsproject.Field.centre";
    FieldT castorObject = getCastorObject();
        // newValue must not be null, since its storage object is read here and would throw a
        // NullPointerException.
        final SkyCoordinatesT subCastorObject = newValue.getCastorObject();
            // Storage and the cache are set together; setting only one would let gettrueCentre and
            // the XML disagree.
            castorObject.setCentre(subCastorObject);
            boCentre = newValue;
            
        Object propValue = newValue;

            firePropertyChangeEvent(this, propName, propValue);
    }

    public SkyCoordinates gettrueCentre()
    {
                // Reads the cache, not storage, so it returns null until wrapObjects or setCentre
                // has run, even when FieldT already holds a centre.
                SkyCoordinates ret = boCentre;
            return ret;
    }

    public SkyCoordinates getCentre()
    {
        SkyCoordinates ret = gettrueCentre();
        if (ret == null)
        {
            // When no centre exists, a default one is made by the SkyCoordinates factory and
            // installed through setCentre, which fires a centre change event.
            ret = SkyCoordinates.createSkyCoordinates();

                        setCentre(ret);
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
			switch(by)
			{
			// Only the UmlAttribution traversal adds the centre wrapper to the list; any other By
			// value adds nothing at this level.
			case UmlAttribution:
                addToCollection(r, gettrueCentre());
                                break;
			default:
				break;
			}
		}
		return r;
	}


        // ===================================================
        // Composition/Parent relation stuff
        // ===================================================
        
        private static List<Class> parentTypes = 
                Arrays.asList(new Class[]{TargetParameters.class});
        
        /**
         * Declares TargetParameters as the one parent type; unlike the other wrappers here, this
         * class neither implements CompositionChild nor overrides addToParent or removeFromParent.
         */
        public List<Class> getParentTypes()
        {
            return parentTypes;
        }
        
}
