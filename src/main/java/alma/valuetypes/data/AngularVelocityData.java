package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.entity.xmlbinding.valuetypes.types.AngularVelocityTUnitType;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.AngularVelocity;

import java.util.List;

/**
 * Base for AngularVelocity; the concrete AngularVelocity subclass supplies the constructor and the
 * static hooks called through AngularVelocity below.
 */
public abstract class AngularVelocityData<T extends AbstractDoubleWithUnit> extends  AbstractDoubleWithUnit<T> {

	
	///////////////////////////////////////////////////////////////////////////////////////////
	// from here on FIELD declarations.
	// Class (static) variables. First the public class variables, and then the protected, package-level (no access modifier), and 
	// finally the private class variables.
	public static final String UNIT_ARCSEC_S = AngularVelocityTUnitType.ARCSEC_S.toString();
	public static final String UNIT_ARCMIN_S = AngularVelocityTUnitType.ARCMIN_S.toString();
	public static final String UNIT_DEG_S = AngularVelocityTUnitType.DEG_S.toString();
	public static final String UNIT_MAS_YR = AngularVelocityTUnitType.MAS_YR.toString();
	/**
	 * Same order as the UNIT_ constants above; the array is returned by getKnownUnitList itself,
	 * not copied, so writes through it change it for every caller.
	 */
	protected static String[] knownUnitList = { UNIT_ARCSEC_S, UNIT_ARCMIN_S, UNIT_DEG_S, UNIT_MAS_YR };
	// from here on FIELD declarations.
	///////////////////////////////////////////////////////////////////////////////////////////

	
	///////////////////////////////////////////////////////////////////////////////////////////
	// from here on standard CONSTRUCTOR section
	protected AngularVelocityData(AngularVelocityT castorObject) {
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
	 * creates an AngularVelocity with given content and unit.
	 */
	public static AngularVelocity createAngularVelocity(double content, String unit) {
		// Goes through createAngularVelocity() so the object is initialised as new before content
		// and unit are set.
		AngularVelocity ret = createAngularVelocity();
		ret.setContent(content);
		ret.setUnit(unit);
		return ret;
	}

	
	// from here on standard Castor Object handling
	public static AngularVelocityT testsupport_createAngularVelocityT() {
		return AngularVelocity.createAngularVelocityT();
	}
	protected final static AngularVelocityT createAngularVelocityT() {
		AngularVelocityT ret = new AngularVelocityT();
		// Called through AngularVelocity, so the hook runs on every AngularVelocityT made here,
		// for both new and copy targets.
		AngularVelocity.patchAngularVelocityT(ret);
		return ret;
	}

	/**
	 * Hook for adjusting a freshly created AngularVelocityT.
	 */
    protected static final void patchAngularVelocityT(AngularVelocityT castorObject) {
		// nothing to do
    } 

    /**
     * Copy target: initAsNew is skipped because initAttribsAndPartsFrom fills the state from the
     * original.
     */
    private final static AngularVelocity createUnitializedAngularVelocity() {
        AngularVelocityT so = AngularVelocity.createAngularVelocityT();
        AngularVelocity ret = new AngularVelocity(so);
        return ret;
    }
    
	public static AngularVelocity createAngularVelocity() {
		AngularVelocityT so = AngularVelocity.createAngularVelocityT();
		AngularVelocity ret = new AngularVelocity(so);
		ret.initAsNew();
		return ret;
	}    

	@Override
	public AngularVelocity deepCopy() throws CopyException {
		// The cast holds because invokeCreateUnitialized always builds an AngularVelocity.
		return (AngularVelocity)super.deepCopy();
	}
	@Override
	protected AngularVelocity invokeCreateUnitialized() throws CopyException {
		return createUnitializedAngularVelocity();
	}
    @Override
    protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException{
    	super.initAttribsAndPartsFrom(original, copier);
    	AngularVelocityData orig = (AngularVelocityData)original;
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
    	AngularVelocityData orig = (AngularVelocityData)original;
    }

	// from here on castor object accessor methods.
	public AngularVelocityT getCastorObject() {
		// storageObject is the AngularVelocityT passed to the constructor, so this cast holds.
		return (AngularVelocityT)storageObject;
	}
	// from here on castor object accessor methods.
	
	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	/**
	 * retrieves the unitMap for this datatype
	 */
	public UnitMap unitMap() {
		UnitMap ret = UnitMap.getAngularVelocityUnits(); 
		return ret;
	}

	/**
	 * the default unit; not implemented here, always throws
	 */
	public String defaultUnit() {
		// AngularVelocity is expected to override this; calling it on this class always throws.
		throw new UnsupportedOperationException("need to manually implement the default unit in class AngularVelocity.");
	}

}
