package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.LatitudeT;
import alma.entity.xmlbinding.valuetypes.types.LatitudeTUnitType;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Latitude;

import java.util.List;

/**
 * 
 * Data class for a valuetype LatitudeData.
 * 
 * A base class common to Code Generator generated classes and handwritten classes. 
 */
@SuppressWarnings("unused")
public abstract class LatitudeData<T extends AbstractDoubleWithUnit> extends AbstractDoubleWithUnit<T> {



	/** 
	 * 
	 * Type representing possible values for the "unit" attribute 
	 * in valuetype LatitudeType 
	 */
public static final String UNIT_DEG
                        = LatitudeTUnitType.DEG.toString();
public static final String UNIT_RAD
                        = LatitudeTUnitType.RAD.toString();
public static final String UNIT_ARCMIN
                        = LatitudeTUnitType.ARCMIN.toString();
public static final String UNIT_ARCSEC
                        = LatitudeTUnitType.ARCSEC.toString();
/**
 * Five angle units from degrees to milliarcseconds; any unit added to the enum must also be added
 * to knownUnitList by hand.
 */
public static final String UNIT_MAS
                        = LatitudeTUnitType.MAS.toString();
/**
 * Order of this array is what getKnownUnitList exposes; the array itself is returned, so a caller
 * that writes into it changes the list for every instance.
 */
protected static String[] knownUnitList = new String[] { UNIT_DEG,UNIT_RAD,UNIT_ARCMIN,UNIT_ARCSEC,UNIT_MAS };

/**
 * Delegate access permitted only to this package.
 */
protected LatitudeData(LatitudeT castorObject) {
    super(castorObject);
}



/**
 * Wraps the referenced objects; this valuetype has no references
 * of its own, so it only delegates to the superclass.
 * 
 * @param referencedObjects multimap from IDs (Strings!) to XML objects.
 * @param referrers
 * 
 * @see IBusinessObject#extractReferences
 */
public void wrapObjects(ReferenceablesMap referencedObjects,List referrers) {
  // No references of its own, so nothing is wrapped beyond what the superclass does.
  super.wrapObjects(referencedObjects,referrers);
}

/**
 * Get the list of XML objects referred by this object,
 * or a sublist specified by the {@link Referring.By By} kinds argument.
 *
 * Note that ID or IDREF objects are _not_ XML objects as interesting as this:
 * Here only ContentObjects of relationships are returned.
 * Note also that this sane default may be overriden by descendants.
 * 
 * @see IBusinessObject#extractReferences
 */
public List<IBusinessObject> referencedBOs(Referring.By... bys)
{
	List<IBusinessObject> r = super.referencedBOs(bys);
	// The switch has no cases, so every kind passed in falls through and the list from the
	// superclass is returned unchanged.
	for (Referring.By by : bys)
	{
		switch (by)
		{
		}
	}
	return r;
}


	/**
	 * Creates a new Latitude, 
	 * sets its content and unit and returns it.
	 */
public static Latitude createLatitude(double content, String unit) {
	// No range check happens here; any double is accepted as content, whatever the unit.
	Latitude ret = createLatitude();
	ret.setContent(content);
	ret.setUnit(unit);
	return ret;
}



public static alma.entity.xmlbinding.valuetypes.LatitudeT testsupport_createLatitudeT() {
	return Latitude.createLatitudeT();
}

/**
 * Every binding object is routed through patchLatitudeT before use, so a patch added later reaches
 * both the public and the cloning factories.
 */
protected static final LatitudeT createLatitudeT() {
	LatitudeT ret = new LatitudeT();

	Latitude.patchLatitudeT(ret);

	return ret;
}

/**
 * Hook for custom post-actions after the default
 * initialization hook filling Castor fields
 * with values appropriate for LatitudeData.
 * <p>
 * One should call {@link Latitude#patchLatitudeT(LatitudeT)}
 * prior to the use of this Castor object for unmarshalling, so the xml
 * elements that are semantically mandated to be present in the xml
 * marshalling but that an optimist programmer chose not to supply,
 * are given simple/non-financially all right/no failure inducing values.
 */
protected static final void patchLatitudeT(LatitudeT castorObject) {
	// Empty on purpose: LatitudeT needs no default values here.
	return;
}

/**
 * Only used for cloning.
 * It must not be part of public interface.
 */
private static final Latitude createUnitializedLatitude() {
	// Unlike createLatitude, initAsNew is not called, because deepCopy fills every field from the
	// original afterwards.
	LatitudeT so = Latitude.createLatitudeT();
	Latitude ret = new Latitude(so);
	return ret;
}

public static Latitude createLatitude() {
	LatitudeT so = Latitude.createLatitudeT();
	Latitude ret = new Latitude(so);
	ret.initAsNew();
	return ret;
}



/**
 * The Covariant type specialized version of
 * {@link AbstractDoubleWithUnit#deepCopy()}.
 * @return a deep copy of this
 * @throws CopyException
 */
public Latitude deepCopy() throws CopyException {
	 // The cast holds because invokeCreateUnitialized always builds a Latitude.
	 return (Latitude) super.deepCopy();
}

/**
 * Upper layer of the deepCopy pattern, returning
 * an uninitialized object.
 * Implementation must be calling the proper
 * createUnintializedXXX() for the class of this.
 */
protected Latitude invokeCreateUnitialized() throws CopyException {
	return createUnitializedLatitude();
}

/**
 * Upper layer of the deepCopy pattern.
 * Initializes the attributes of this by copy from the original.
 */
protected void initAttribsAndPartsFrom(IBusinessObject original,Copier copier)
																		throws CopyException
{
	// The superclass copies first; value and unit are then copied only when present, so an unset
	// value or a null unit stays unset in the copy.
	super.initAttribsAndPartsFrom(original,copier);
	LatitudeData orig = (LatitudeData)original;

	if (orig.hasValue()) {
		this.setValue(orig.getValue());
	}
	if (orig.getUnit() !=null) {
		setUnit(orig.getUnit());
	}

}

/**
 * Upper layer of the deepCopy pattern.
 * Initializes the entity references of this by copy from the original.
 */
protected void initEntityReferencesFrom(IBusinessObject original,Copier copier)
											throws CopyException {
	super.initEntityReferencesFrom(original,copier);
	// The cast only checks the type; there are no entity references to copy.
	LatitudeData orig = (LatitudeData)original;

}
public LatitudeT getCastorObject() {
	return (LatitudeT) storageObject;
}
public static String[] getKnownUnitList() {
	return knownUnitList;
}
public UnitMap unitMap()
{
	UnitMap ret = UnitMap.getLatitudeUnits();
	return ret;
}

public String defaultUnit()
{
	     // Calling this always throws; callers must not rely on a default unit unless Latitude
	     // overrides it.
	     throw new
	     UnsupportedOperationException("need to manually implement the default unit in class Latitude.");
}
}
