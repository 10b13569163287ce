/*
 * Wraps a generated MagnitudeT storage object as a business object holding a single double with no
 * unit, unlike the unit-bearing value types beside it. Objects are built by createMagnitude, which
 * gets the storage object from createMagnitudeT and then calls initAsNew, or, for deep copies, by
 * invokeCreateUnitialized followed by initAttribsAndPartsFrom. Reads and writes go straight to the
 * storage object, and setValue also fires a property change event.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.MagnitudeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.valuetypes.Magnitude;

import java.util.List;

/**
 * Representation of a magnitude value
 *
 */
public abstract class MagnitudeData extends BusinessObject
{

    protected MagnitudeData(MagnitudeT castorObject)
    {
        super(castorObject);
    }

    /**
     * Used by system to create an uninitialized object, for use in deep equality testing (testsupport package)
     */
    public static MagnitudeT testsupport_createMagnitudeT() {
        return alma.valuetypes.Magnitude.createMagnitudeT();
    }

    /**
     * Create a Castor object type (only).
     */
    protected static final MagnitudeT createMagnitudeT() {
        MagnitudeT ret = new MagnitudeT();
        // patchMagnitudeT is static final, so Magnitude cannot hide it and this always calls the
        // empty hook below.
        alma.valuetypes.Magnitude.patchMagnitudeT( ret );
        return ret;
    }
    
    protected static final void patchMagnitudeT( MagnitudeT castorObject ) {
        // hook for adjusting a freshly created Castor object
    }


    /**
     * Leaves out initAsNew so the copier receives a bare wrapper to fill from the original.
     */
    private static final Magnitude createUnitializedMagnitude() {
        MagnitudeT so = alma.valuetypes.Magnitude.createMagnitudeT();
        Magnitude ret = new Magnitude( so );
        return ret; 
    }


    /**
     * Create business object wrapper.
     * Creates the castor object.
     */
    public static Magnitude createMagnitude() {
        MagnitudeT so = alma.valuetypes.Magnitude.createMagnitudeT();
        Magnitude ret = new Magnitude( so );
        // initAsNew is what sets a fresh object apart from one built for copying.
        ret.initAsNew();
        return ret;
    }
    

    public MagnitudeT getCastorObject() {
        return (MagnitudeT)storageObject;
    }

    public Magnitude deepCopy() throws CopyException {
        return (Magnitude)super.deepCopy();
    }


    /**
     * Used by the copier for deep copies.
     */
    protected Magnitude invokeCreateUnitialized() throws CopyException {
        return createUnitializedMagnitude();
    }


    /**
     * Used by the copier for deep copies.
     */
    protected void initAttribsAndPartsFrom( IBusinessObject original, Copier copier ) throws CopyException {

    	super.initAttribsAndPartsFrom( original, copier );

        final MagnitudeData orig = (MagnitudeData) original;

        
        // Copies the value only if the original has one; e.g. an original holding 4.5 makes the
        // copy call setValue(4.5), which also fires a change event, while an original without a
        // value leaves the copy's storage untouched.
        if ( orig.hasValue() ) {
            setValue( orig.getValue() );
        }

    }

    /**
     * Used by the copier for deep copies.
     */
    protected void initEntityReferencesFrom( IBusinessObject original, Copier copier ) throws CopyException {
        super.initEntityReferencesFrom( original, copier );
    	// Throws ClassCastException when original is not a MagnitudeData; past the superclass step
    	// nothing further is copied.
    	final MagnitudeData orig = (MagnitudeData) original;

    }
	
	public void wrapObjects( ReferenceablesMap refBOs, List recipients ) {
		super.wrapObjects( refBOs, recipients );
	}


    public List<IBusinessObject> referencedBOs( Referring.By... methods ) {
        List<IBusinessObject> r = super.referencedBOs( methods );

        for ( Referring.By by : methods ) {
            // No case labels, so the superclass list comes back unchanged; a null element in
            // methods still throws NullPointerException here.
            switch ( by ) {
            }
        }

        return r;
    }
    
        
    public void setValue( double newValue ) {
        final MagnitudeT castorObject = getCastorObject();
        // The storage object is updated before the event fires, so a listener that reads the
        // object sees the new value.
        castorObject.setValue( newValue );
        // The event carries this fixed property name and the new value boxed as a Double.
        final String propName = "alma.valuetypes.Magnitude.value";
        final Object propValue = new Double( newValue );
        firePropertyChangeEvent( this, propName, propValue );
    }

    public double gettrueValue() {
        final MagnitudeT castorObject = getCastorObject();
        // Reads the storage value without looking at hasValue, so call hasValue first to tell an
        // unset value from a stored one.
        final double ret = castorObject.getValue();
        return ret;
    }
    
    /**
     * Returns the stored value.
     */
    public double getValue() {
        return gettrueValue();
    }

    public boolean hasValue() {
        final MagnitudeT castorObject = getCastorObject();
        // Reports the storage object's own flag; initAttribsAndPartsFrom relies on it to decide
        // whether to copy the value.
        final boolean ret = castorObject.hasValue();
        return ret;
    }

}
