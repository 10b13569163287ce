package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.types.FluxTUnitType;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Flux;

import java.util.List;

/**
 * Base for Flux; the concrete Flux subclass supplies the constructor and the static hooks called
 * through Flux below.
 */
public abstract class FluxData<T extends AbstractDoubleWithUnit> extends  AbstractDoubleWithUnit<T> {

	
	///////////////////////////////////////////////////////////////////////////////////////////
	// from here on FIELD declarations.
	// Class (static) variables. First the public class variables, and then the protected, package-level (no access modifier), and 
	// finally the private class variables.
	public static final String UNIT_JY = FluxTUnitType.JY.toString();
	public static final String UNIT_MJY = FluxTUnitType.MJY.toString();
	/**
	 * Same order as the UNIT_ constants above; the array is returned by getKnownUnitList itself,
	 * not copied, so writes through it change it for every caller.
	 */
	protected static String[] knownUnitList = { UNIT_JY, UNIT_MJY };
	// from here on FIELD declarations.
	///////////////////////////////////////////////////////////////////////////////////////////

	
	///////////////////////////////////////////////////////////////////////////////////////////
	// from here on standard CONSTRUCTOR section
	protected FluxData(FluxT castorObject) {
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
	 * creates a Flux with given content and unit.
	 */
	public static Flux createFlux(double content, String unit) {
		// Goes through createFlux() so the object is initialised as new before content and unit
		// are set.
		Flux ret = createFlux();
		ret.setContent(content);
		ret.setUnit(unit);
		return ret;
	}

	
	// from here on standard Castor Object handling
	public static FluxT testsupport_createFluxT() {
		return Flux.createFluxT();
	}
	protected final static FluxT createFluxT() {
		FluxT ret = new FluxT();
		// Called through Flux, so the hook runs on every FluxT made here, for both new and copy
		// targets.
		Flux.patchFluxT(ret);
		return ret;
	}

	/**
	 * Hook for adjusting a freshly created FluxT.
	 */
    protected static final void patchFluxT(FluxT castorObject) {
		// nothing to do
    } 

    /**
     * Copy target: initAsNew is skipped because initAttribsAndPartsFrom fills the state from the
     * original.
     */
    private final static Flux createUnitializedFlux() {
        FluxT so = Flux.createFluxT();
        Flux ret = new Flux(so);
        return ret;
    }
    
	public static Flux createFlux() {
		FluxT so = Flux.createFluxT();
		Flux ret = new Flux(so);
		ret.initAsNew();
		return ret;
	}    

	@Override
	public Flux deepCopy() throws CopyException {
		// The cast holds because invokeCreateUnitialized always builds a Flux.
		return (Flux)super.deepCopy();
	}
	@Override
	protected Flux invokeCreateUnitialized() throws CopyException {
		return createUnitializedFlux();
	}
    @Override
    protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException{
    	super.initAttribsAndPartsFrom(original, copier);
    	FluxData orig = (FluxData)original;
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
    	FluxData orig = (FluxData)original;
    }

	// from here on castor object accessor methods.
	public FluxT getCastorObject() {
		// storageObject is the FluxT passed to the constructor, so this cast holds.
		return (FluxT)storageObject;
	}
	// from here on castor object accessor methods.
	
	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	/**
	 * retrieves the unitMap for this datatype
	 */
	public UnitMap unitMap() {
		UnitMap ret = UnitMap.getFluxUnits(); 
		return ret;
	}

	/**
	 * the default unit; not implemented here, always throws
	 */
	public String defaultUnit() {
		// Flux is expected to override this; calling it on this class always throws.
		throw new UnsupportedOperationException("need to manually implement the default unit in class Flux.");
	}

}
