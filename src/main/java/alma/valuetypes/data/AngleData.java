package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.types.AngleTUnitType;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Angle;

import java.util.List;

/**
 * Base for Angle; the concrete Angle subclass supplies the constructor and the static hooks called
 * through Angle below.
 */
public abstract class AngleData<T extends AbstractDoubleWithUnit> extends  AbstractDoubleWithUnit<T> {

	
	///////////////////////////////////////////////////////////////////////////////////////////
	// from here on FIELD declarations.
	// Class (static) variables. First the public class variables, and then the protected, package-level (no access modifier), and 
	// finally the private class variables.
	public static final String UNIT_DEG = AngleTUnitType.DEG.toString();
	public static final String UNIT_RAD = AngleTUnitType.RAD.toString();
	public static final String UNIT_ARCMIN = AngleTUnitType.ARCMIN.toString();
	public static final String UNIT_ARCSEC = AngleTUnitType.ARCSEC.toString();
	public static final String UNIT_MAS = AngleTUnitType.MAS.toString();
	/**
	 * Same order as the UNIT_ constants above; the array is returned by getKnownUnitList itself,
	 * not copied, so writes through it change it for every caller.
	 */
	protected static String[] knownUnitList = { UNIT_DEG, UNIT_RAD, UNIT_ARCMIN, UNIT_ARCSEC, UNIT_MAS };
	// from here on FIELD declarations.
	///////////////////////////////////////////////////////////////////////////////////////////

	
	///////////////////////////////////////////////////////////////////////////////////////////
	// from here on standard CONSTRUCTOR section
	protected AngleData(AngleT castorObject) {
		super(castorObject);
	}

	@Override
	public void wrapObjects(ReferenceablesMap referencedObjects, List referrers) {
		super.wrapObjects(referencedObjects, referrers);
	}
	@Override
	public List<IBusinessObject> referencedBOs(Referring.By...by) {
		List<IBusinessObject> r = super.referencedBOs(by); 
		for (Referring.By b: by) {
			switch (b) {
			default:
				break;
			}
		}
		return r;
	}
	// from here on standard CONSTRUCTOR section
	///////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * creates an Angle with given content and unit.
	 */
	public static Angle createAngle(double content, String unit) {
		// Goes through createAngle() so the object is initialised as new before content and unit
		// are set.
		Angle ret = createAngle();
		ret.setContent(content);
		ret.setUnit(unit);
		return ret;
	}

	
	// from here on standard Castor Object handling
	public static AngleT testsupport_createAngleT() {
		return Angle.createAngleT();
	}
	protected final static AngleT createAngleT() {
		AngleT ret = new AngleT();
		// Called through Angle, so the hook runs on every AngleT made here, for both new and copy
		// targets.
		Angle.patchAngleT(ret);
		return ret;
	}

	/**
	 * Hook for adjusting a freshly created AngleT.
	 */
    protected static final void patchAngleT(AngleT castorObject) {
		// nothing to do
    } 

    /**
     * Copy target: initAsNew is skipped because initAttribsAndPartsFrom fills the state from the
     * original.
     */
    private final static Angle createUnitializedAngle() {
        AngleT so = Angle.createAngleT();
        Angle ret = new Angle(so);
        return ret;
    }
    
	public static Angle createAngle() {
		AngleT so = Angle.createAngleT();
		Angle ret = new Angle(so);
		ret.initAsNew();
		return ret;
	}    

	@Override
	public Angle deepCopy() throws CopyException {
		// The cast holds because invokeCreateUnitialized always builds an Angle.
		return (Angle)super.deepCopy();
	}
	@Override
	protected Angle invokeCreateUnitialized() throws CopyException {
		return createUnitializedAngle();
	}
    @Override
    protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException{
    	super.initAttribsAndPartsFrom(original, copier);
    	AngleData orig = (AngleData)original;
    	// The value is copied only when the original has one, so an unset value stays unset in the
    	// copy.
    	if (orig.hasValue()) {
    		setValue(orig.getValue());
    	}
    	// A null unit is not copied, so the copy keeps whatever unit it already had.
    	if (orig.getUnit() != null) {
    		setUnit(orig.getUnit());
    	}
    }
    @Override
    protected void initEntityReferencesFrom(IBusinessObject original, Copier copier) throws CopyException{
    	super.initEntityReferencesFrom(original, copier);
    	AngleData orig = (AngleData)original;
    }

	// from here on castor object accessor methods.
	public AngleT getCastorObject() {
		// storageObject is the AngleT passed to the constructor, so this cast holds.
		return (AngleT)storageObject;
	}
	// from here on castor object accessor methods.
	
	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	/**
	 * retrieves the unitMap for this datatype
	 */
	public UnitMap unitMap() {
		UnitMap ret = UnitMap.getAngleUnits(); 
		return ret;
	}

	/**
	 * the default unit; not implemented here, always throws
	 */
	public String defaultUnit() {
		// Angle is expected to override this; calling it on this class always throws.
		throw new UnsupportedOperationException("need to manually implement the default unit in class Angle.");
	}

}
