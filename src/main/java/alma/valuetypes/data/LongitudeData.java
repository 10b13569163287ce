/*
 * Wraps a generated LongitudeT storage object as a business object holding an angular value with a
 * unit such as degrees, radians or milliarcseconds. Construction runs through two paths that share
 * createLongitudeT for the storage object: createLongitude, which marks the result as new with
 * initAsNew, and the copier path, where invokeCreateUnitialized hands back a bare wrapper that
 * initAttribsAndPartsFrom then fills from the original. Unit names come from LongitudeTUnitType,
 * the available conversions from UnitMap.getLongitudeUnits, and defaultUnit has no working body
 * here.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.LongitudeT;
import alma.entity.xmlbinding.valuetypes.types.LongitudeTUnitType;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Longitude;

import java.util.List;

/**
 * Value type representing a "longitude".
 *
 */
public abstract class LongitudeData<T extends AbstractDoubleWithUnit> extends AbstractDoubleWithUnit<T>
{

    /**
     * Unit strings are taken from the generated enum's toString, so they stay aligned with what
     * LongitudeT accepts.
     */
    public static final String UNIT_DEG = LongitudeTUnitType.DEG.toString();
    public static final String UNIT_RAD = LongitudeTUnitType.RAD.toString();
    public static final String UNIT_ARCMIN = LongitudeTUnitType.ARCMIN.toString();
    public static final String UNIT_ARCSEC = LongitudeTUnitType.ARCSEC.toString();
    public static final String UNIT_MAS = LongitudeTUnitType.MAS.toString();

    /**
     * Static and mutable, holding the five unit constants; getKnownUnitList returns this very
     * array.
     */
    protected static String[] knownUnitList = { UNIT_DEG, UNIT_RAD, UNIT_ARCMIN, UNIT_ARCSEC, UNIT_MAS };

    protected LongitudeData(LongitudeT castorObject)
    {
        super(castorObject);
    }

	public void wrapObjects( ReferenceablesMap refBOs, List recipients ) {
		super.wrapObjects( refBOs, recipients );
	}


    public List<IBusinessObject> referencedBOs( Referring.By... methods ) {
        List<IBusinessObject> r = super.referencedBOs( methods );

        for ( Referring.By by : methods ) {
            // With no case labels, the loop adds nothing and the superclass list is returned
            // unchanged, though a null entry in methods throws NullPointerException at the switch.
            switch ( by ) {
            }
        }

        return r;
    }
    

    /**
     * Content and unit are set after full initialization; e.g. createLongitude(90.0, UNIT_DEG)
     * yields content 90.0 with unit UNIT_DEG, and the unit string is passed on without any check
     * here.
     */
    public static Longitude createLongitude( double content, String unit )
    {
        Longitude ret = Longitude.createLongitude();
        ret.setContent( content );
        ret.setUnit( unit );
        return ret;
    }


    /**
     * Used by system to create an uninitialized object, for use in deep equality testing (testsupport package)
     */
    public static LongitudeT testsupport_createLongitudeT() {
        return alma.valuetypes.Longitude.createLongitudeT();
    }

    /**
     * Create a Castor object type (only).
     */
    protected static final LongitudeT createLongitudeT() {
        LongitudeT ret = new LongitudeT();
        // Because patchLongitudeT is static final it cannot be hidden by Longitude, so this always
        // calls the no-op hook below.
        alma.valuetypes.Longitude.patchLongitudeT( ret );
        return ret;
    }
    
    protected static final void patchLongitudeT( LongitudeT castorObject ) {
        // hook for adjusting a freshly created Castor object
    }


    /**
     * No initAsNew here: the copier expects a bare wrapper whose fields it sets from the original.
     */
    private static final Longitude createUnitializedLongitude() {
        LongitudeT so = alma.valuetypes.Longitude.createLongitudeT();
        Longitude ret = new Longitude( so );
        return ret; 
    }


    /**
     * Create business object wrapper.
     * Creates the castor object.
     */
    public static Longitude createLongitude() {
        LongitudeT so = alma.valuetypes.Longitude.createLongitudeT();
        Longitude ret = new Longitude( so );
        // Marks the object as new; the copy path deliberately leaves this out.
        ret.initAsNew();
        return ret;
    }
    

    public Longitude deepCopy() throws CopyException {
        return (Longitude)super.deepCopy();
    }


    /**
     * Used by the copier for deep copies.
     */
    protected Longitude invokeCreateUnitialized() throws CopyException {
        return createUnitializedLongitude();
    }


    /**
     * Used by the copier for deep copies.
     */
    protected void initAttribsAndPartsFrom( IBusinessObject original, Copier copier ) throws CopyException {

    	super.initAttribsAndPartsFrom( original, copier );

        final LongitudeData orig = (LongitudeData) original;

        
        // Copies only what is present: the value when hasValue is true, the unit when it is
        // non-null; anything absent keeps the fresh storage object's state.
        if ( orig.hasValue() ) {
            setValue( orig.getValue() );
        }

        
        if ( orig.getUnit() != null ) {
            this.setUnit( orig.getUnit() );
        }

    }

    /**
     * Used by the copier for deep copies.
     */
    protected void initEntityReferencesFrom( IBusinessObject original, Copier copier ) throws CopyException {
        super.initEntityReferencesFrom( original, copier );
    	// Fails with ClassCastException when original is not a LongitudeData; beyond the
    	// superclass step no references are copied.
    	final LongitudeData orig = (LongitudeData) original;

    }
    

    public LongitudeT getCastorObject() {
        // A storageObject of any other type makes this cast throw ClassCastException.
        return (LongitudeT)storageObject;
    }

    
    public static String[] getKnownUnitList() {
    	// Hands out the shared static array, so an element changed by one caller changes it for
    	// all.
    	return knownUnitList;
    }

    public UnitMap unitMap() {
    	final UnitMap ret = UnitMap.getLongitudeUnits();
    	return ret;
    }


    /**
     * No default unit is generated; it has to be implemented manually.
     */
    public String defaultUnit() {
    	// Always throws UnsupportedOperationException; Longitude must override this for any code
    	// that needs a default unit.
    	throw new UnsupportedOperationException( "need to manually implement the default unit in class Longitude." );
    }
}
