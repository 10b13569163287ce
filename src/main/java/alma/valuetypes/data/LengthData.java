/*
 * Wraps a generated LengthT storage object as a business object that holds a distance value
 * together with a unit, and supplies the static factories and deep-copy hooks that the concrete
 * Length class inherits. A new object comes from createLength, which builds the storage object
 * through createLengthT and then calls initAsNew. The copier instead takes a bare wrapper from
 * invokeCreateUnitialized and fills it in initAttribsAndPartsFrom. Unit names come from the
 * LengthTUnitType enum, and defaultUnit has to be overridden by a subclass.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.LengthT;
import alma.entity.xmlbinding.valuetypes.types.LengthTUnitType;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Length;

import java.util.List;

/**
 * Magnitude of distance, top level
 *
 */
public abstract class LengthData<T extends AbstractDoubleWithUnit> extends AbstractDoubleWithUnit<T>
{

    /**
     * Each unit constant is the toString of the generated enum value, so these strings follow the
     * binding rather than literals kept here.
     */
    public static final String UNIT_MM = LengthTUnitType.MM.toString();
    public static final String UNIT_CM = LengthTUnitType.CM.toString();
    public static final String UNIT_M = LengthTUnitType.M.toString();
    public static final String UNIT_KM = LengthTUnitType.KM.toString();
    public static final String UNIT_PC = LengthTUnitType.PC.toString();

    /**
     * Shared static array of the five unit constants; getKnownUnitList hands out this same array.
     */
    protected static String[] knownUnitList = { UNIT_MM, UNIT_CM, UNIT_M, UNIT_KM, UNIT_PC };

    protected LengthData(LengthT castorObject)
    {
        super(castorObject);
    }

	public void wrapObjects( ReferenceablesMap refBOs, List recipients ) {
		super.wrapObjects( refBOs, recipients );
	}


    /**
     * The switch has no cases, so the list returned is exactly the superclass's; a null element in
     * methods still makes the switch on an enum throw NullPointerException.
     */
    public List<IBusinessObject> referencedBOs( Referring.By... methods ) {
        List<IBusinessObject> r = super.referencedBOs( methods );

        for ( Referring.By by : methods ) {
            switch ( by ) {
            }
        }

        return r;
    }
    

    /**
     * Builds a fully initialized object, then sets content and unit; e.g. createLength(2.5,
     * UNIT_KM) gives a Length with content 2.5 and unit UNIT_KM, and nothing here checks the unit
     * against knownUnitList.
     */
    public static Length createLength( double content, String unit )
    {
        Length ret = Length.createLength();
        ret.setContent( content );
        ret.setUnit( unit );
        return ret;
    }


    /**
     * Used by system to create an uninitialized object, for use in deep equality testing (testsupport package)
     */
    public static LengthT testsupport_createLengthT() {
        return alma.valuetypes.Length.createLengthT();
    }

    /**
     * Create a Castor object type (only).
     */
    protected static final LengthT createLengthT() {
        LengthT ret = new LengthT();
        // patchLengthT is static final, so Length cannot hide it and this call always reaches the
        // empty hook below.
        alma.valuetypes.Length.patchLengthT( ret );
        return ret;
    }
    
    protected static final void patchLengthT( LengthT castorObject ) {
        // hook for adjusting a freshly created Castor object
    }


    /**
     * Unlike createLength, this skips initAsNew, because the copier fills the object afterwards
     * through initAttribsAndPartsFrom.
     */
    private static final Length createUnitializedLength() {
        LengthT so = alma.valuetypes.Length.createLengthT();
        Length ret = new Length( so );
        return ret; 
    }


    /**
     * Create business object wrapper.
     * Creates the castor object.
     */
    public static Length createLength() {
        LengthT so = alma.valuetypes.Length.createLengthT();
        Length ret = new Length( so );
        // initAsNew runs only on this path, which sets a brand-new object apart from one built as
        // a copy.
        ret.initAsNew();
        return ret;
    }
    

    public Length deepCopy() throws CopyException {
        return (Length)super.deepCopy();
    }


    /**
     * Used by the copier for deep copies.
     */
    protected Length invokeCreateUnitialized() throws CopyException {
        return createUnitializedLength();
    }


    /**
     * Used by the copier for deep copies.
     */
    protected void initAttribsAndPartsFrom( IBusinessObject original, Copier copier ) throws CopyException {

    	super.initAttribsAndPartsFrom( original, copier );

        final LengthData orig = (LengthData) original;

        
        // The value is copied only if the original has one, and the unit only if it is non-null,
        // so unset fields stay as the fresh storage object left them.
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
    	// The cast throws ClassCastException when original is not a LengthData; past the
    	// superclass step nothing more is copied.
    	final LengthData orig = (LengthData) original;

    }
    

    public LengthT getCastorObject() {
        // Throws ClassCastException if storageObject is not a LengthT.
        return (LengthT)storageObject;
    }

    
    public static String[] getKnownUnitList() {
    	// Returns the shared array itself, not a copy, so a change made by one caller is seen by
    	// every later caller.
    	return knownUnitList;
    }

    public UnitMap unitMap() {
    	final UnitMap ret = UnitMap.getLengthUnits();
    	return ret;
    }


    /**
     * No default unit is generated; it has to be implemented manually.
     */
    public String defaultUnit() {
    	// Every call throws, so a concrete subclass must override this before any code asks for a
    	// default unit.
    	throw new UnsupportedOperationException( "need to manually implement the default unit in class Length." );
    }
}
