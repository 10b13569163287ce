/*
 * Wraps a generated SensitivityT storage object as a business object holding a brightness value
 * together with one of two units. Fresh objects come from createSensitivity, which builds the
 * storage object through createSensitivityT and calls initAsNew. Deep copies start from the bare
 * wrapper of invokeCreateUnitialized, which initAttribsAndPartsFrom then fills with the original's
 * value and unit. Conversions come from UnitMap.getSensitivityUnits, and defaultUnit must be
 * supplied by the concrete Sensitivity class.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.SensitivityT;
import alma.entity.xmlbinding.valuetypes.types.SensitivityTUnitType;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Sensitivity;

import java.util.List;

/**
 * Magnitude of brightness in Jansky (Jy), top level
 *
 */
public abstract class SensitivityData<T extends AbstractDoubleWithUnit> extends AbstractDoubleWithUnit<T>
{

    /**
     * Both unit strings come from the generated SensitivityTUnitType enum's toString, keeping them
     * consistent with the storage binding.
     */
    public static final String UNIT_JY = SensitivityTUnitType.JY.toString();
    public static final String UNIT_MJY = SensitivityTUnitType.MJY.toString();

    /**
     * Mutable static array of the two unit constants; getKnownUnitList returns it directly.
     */
    protected static String[] knownUnitList = { UNIT_JY, UNIT_MJY };

    protected SensitivityData(SensitivityT castorObject)
    {
        super(castorObject);
    }

	public void wrapObjects( ReferenceablesMap refBOs, List recipients ) {
		super.wrapObjects( refBOs, recipients );
	}


    public List<IBusinessObject> referencedBOs( Referring.By... methods ) {
        List<IBusinessObject> r = super.referencedBOs( methods );

        for ( Referring.By by : methods ) {
            // The switch holds no cases, so the method returns the superclass's list as built;
            // only a null entry in methods changes the outcome, by throwing NullPointerException.
            switch ( by ) {
            }
        }

        return r;
    }
    

    /**
     * Starts from a fully initialized object and then sets content and unit; e.g.
     * createSensitivity(0.5, UNIT_MJY) yields content 0.5 with unit UNIT_MJY, and the unit is not
     * checked against knownUnitList.
     */
    public static Sensitivity createSensitivity( double content, String unit )
    {
        Sensitivity ret = Sensitivity.createSensitivity();
        ret.setContent( content );
        ret.setUnit( unit );
        return ret;
    }


    /**
     * Used by system to create an uninitialized object, for use in deep equality testing (testsupport package)
     */
    public static SensitivityT testsupport_createSensitivityT() {
        return alma.valuetypes.Sensitivity.createSensitivityT();
    }

    /**
     * Create a Castor object type (only).
     */
    protected static final SensitivityT createSensitivityT() {
        SensitivityT ret = new SensitivityT();
        // patchSensitivityT is static final and so cannot be hidden by Sensitivity; this call
        // always lands on the empty hook below.
        alma.valuetypes.Sensitivity.patchSensitivityT( ret );
        return ret;
    }
    
    protected static final void patchSensitivityT( SensitivityT castorObject ) {
        // hook for adjusting a freshly created Castor object
    }


    /**
     * Omits initAsNew, since the copier sets every field itself right after creation.
     */
    private static final Sensitivity createUnitializedSensitivity() {
        SensitivityT so = alma.valuetypes.Sensitivity.createSensitivityT();
        Sensitivity ret = new Sensitivity( so );
        return ret; 
    }


    /**
     * Create business object wrapper.
     * Creates the castor object.
     */
    public static Sensitivity createSensitivity() {
        SensitivityT so = alma.valuetypes.Sensitivity.createSensitivityT();
        Sensitivity ret = new Sensitivity( so );
        // Only this path marks the object as new through initAsNew.
        ret.initAsNew();
        return ret;
    }
    

    public Sensitivity deepCopy() throws CopyException {
        return (Sensitivity)super.deepCopy();
    }


    /**
     * Used by the copier for deep copies.
     */
    protected Sensitivity invokeCreateUnitialized() throws CopyException {
        return createUnitializedSensitivity();
    }


    /**
     * Used by the copier for deep copies.
     */
    protected void initAttribsAndPartsFrom( IBusinessObject original, Copier copier ) throws CopyException {

    	super.initAttribsAndPartsFrom( original, copier );

        final SensitivityData orig = (SensitivityData) original;

        
        // The value is copied only when present and the unit only when non-null, so a missing
        // field on the original stays unset on the copy instead of taking a default.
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
    	// A non-SensitivityData original makes this cast throw ClassCastException; no references
    	// are copied beyond the superclass step.
    	final SensitivityData orig = (SensitivityData) original;

    }
    

    public SensitivityT getCastorObject() {
        // Throws ClassCastException if storageObject holds any other type than SensitivityT.
        return (SensitivityT)storageObject;
    }

    
    public static String[] getKnownUnitList() {
    	// Gives callers the shared array rather than a copy, so one caller's edit is visible to
    	// everyone.
    	return knownUnitList;
    }

    public UnitMap unitMap() {
    	final UnitMap ret = UnitMap.getSensitivityUnits();
    	return ret;
    }


    /**
     * No default unit is generated; it has to be implemented manually.
     */
    public String defaultUnit() {
    	// Unconditionally throws UnsupportedOperationException, so Sensitivity has to override
    	// this before any code asks for a default unit.
    	throw new UnsupportedOperationException( "need to manually implement the default unit in class Sensitivity." );
    }
}
