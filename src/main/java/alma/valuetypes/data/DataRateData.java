package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.DataRateT;
import alma.entity.xmlbinding.valuetypes.types.DataRateTUnitType;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.DataRate;

import java.util.List;

/**
 * Base for DataRate; the concrete DataRate subclass supplies the constructor and the static hooks
 * called through DataRate below.
 */
public abstract class DataRateData<T extends AbstractDoubleWithUnit> extends  AbstractDoubleWithUnit<T> {

	
	///////////////////////////////////////////////////////////////////////////////////////////
	// from here on FIELD declarations.
	// Class (static) variables. First the public class variables, and then the protected, package-level (no access modifier), and 
	// finally the private class variables.
	public static final String UNIT_B_S = DataRateTUnitType.B_S.toString();
	public static final String UNIT_KB_S = DataRateTUnitType.KB_S.toString();
	public static final String UNIT_MB_S = DataRateTUnitType.MB_S.toString();
	public static final String UNIT_GB_S = DataRateTUnitType.GB_S.toString();
	public static final String UNIT_TB_S = DataRateTUnitType.TB_S.toString();
	/**
	 * Same order as the UNIT_ constants above; the array is returned by getKnownUnitList itself,
	 * not copied, so writes through it change it for every caller.
	 */
	protected static String[] knownUnitList = { UNIT_B_S, UNIT_KB_S, UNIT_MB_S, UNIT_GB_S, UNIT_TB_S };
	// from here on FIELD declarations.
	///////////////////////////////////////////////////////////////////////////////////////////

	
	///////////////////////////////////////////////////////////////////////////////////////////
	// from here on standard CONSTRUCTOR section
	protected DataRateData(DataRateT castorObject) {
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
	 * creates a DataRate with given content and unit.
	 */
	public static DataRate createDataRate(double content, String unit) {
		// Goes through createDataRate() so the object is initialised as new before content and
		// unit are set.
		DataRate ret = createDataRate();
		ret.setContent(content);
		ret.setUnit(unit);
		return ret;
	}

	
	// from here on standard Castor Object handling
	public static DataRateT testsupport_createDataRateT() {
		return DataRate.createDataRateT();
	}
	protected final static DataRateT createDataRateT() {
		DataRateT ret = new DataRateT();
		// Called through DataRate, so the hook runs on every DataRateT made here, for both new and
		// copy targets.
		DataRate.patchDataRateT(ret);
		return ret;
	}

	/**
	 * Hook for adjusting a freshly created DataRateT.
	 */
    protected static final void patchDataRateT(DataRateT castorObject) {
		// nothing to do
    } 

    /**
     * Copy target: initAsNew is skipped because initAttribsAndPartsFrom fills the state from the
     * original.
     */
    private final static DataRate createUnitializedDataRate() {
        DataRateT so = DataRate.createDataRateT();
        DataRate ret = new DataRate(so);
        return ret;
    }
    
	public static DataRate createDataRate() {
		DataRateT so = DataRate.createDataRateT();
		DataRate ret = new DataRate(so);
		ret.initAsNew();
		return ret;
	}    

	@Override
	public DataRate deepCopy() throws CopyException {
		// The cast holds because invokeCreateUnitialized always builds a DataRate.
		return (DataRate)super.deepCopy();
	}
	@Override
	protected DataRate invokeCreateUnitialized() throws CopyException {
		return createUnitializedDataRate();
	}
    @Override
    protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException{
    	super.initAttribsAndPartsFrom(original, copier);
    	DataRateData orig = (DataRateData)original;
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
    	DataRateData orig = (DataRateData)original;
    }

	// from here on castor object accessor methods.
	public DataRateT getCastorObject() {
		// storageObject is the DataRateT passed to the constructor, so this cast holds.
		return (DataRateT)storageObject;
	}
	// from here on castor object accessor methods.
	
	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	/**
	 * retrieves the unitMap for this datatype
	 */
	public UnitMap unitMap() {
		UnitMap ret = UnitMap.getDataRateUnits(); 
		return ret;
	}

	/**
	 * the default unit; not implemented here, always throws
	 */
	public String defaultUnit() {
		// DataRate is expected to override this; calling it on this class always throws.
		throw new UnsupportedOperationException("need to manually implement the default unit in class DataRate.");
	}

}
