package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.types.FrequencyTUnitType;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.Referring;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Frequency;

import java.util.List;

/**
 * 
 * Data class for a valuetype FrequencyData.
 * 
 * A base class common to Code Generator generated classes and handwritten classes. 
 */
@SuppressWarnings("unused")
public abstract class FrequencyData<T extends AbstractDoubleWithUnit> extends AbstractDoubleWithUnit<T> {



	/** 
	 * 
	 * Type representing possible values for the "unit" attribute 
	 * in valuetype FrequencyType 
	 */
public static final String UNIT_MHZ
                        = FrequencyTUnitType.MHZ.toString();
/**
 * The unit constants take their text from the generated unit enum, so they always match what the
 * binding accepts when marshalling.
 */
public static final String UNIT_GHZ
                        = FrequencyTUnitType.GHZ.toString();
public static final String UNIT_KHZ
                        = FrequencyTUnitType.KHZ.toString();
public static final String UNIT_HZ
                        = FrequencyTUnitType.HZ.toString();
/**
 * Order of this array is what getKnownUnitList exposes; the array itself is returned, so a caller
 * that writes into it changes the list for every instance.
 */
protected static String[] knownUnitList = new String[] { UNIT_MHZ,UNIT_GHZ,UNIT_KHZ,UNIT_HZ };

/**
 * Delegate access permitted only to this package.
 */
protected FrequencyData(FrequencyT castorObject) {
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
	// superclass is returned unchanged; an empty bys array gives the same result.
	for (Referring.By by : bys)
	{
		switch (by)
		{
		}
	}
	return r;
}


	/**
	 * Creates a new Frequency, 
	 * sets its content and unit and returns it.
	 */
public static Frequency createFrequency(double content, String unit) {
	// The unit is set after the content on an object already initialised as new, so an unknown
	// unit string is handled by setUnit, not here.
	Frequency ret = createFrequency();
	ret.setContent(content);
	ret.setUnit(unit);
	return ret;
}



public static alma.entity.xmlbinding.valuetypes.FrequencyT testsupport_createFrequencyT() {
	return Frequency.createFrequencyT();
}

/**
 * Every binding object is routed through patchFrequencyT before use, so a patch added later
 * reaches both the public and the cloning factories.
 */
protected static final FrequencyT createFrequencyT() {
	FrequencyT ret = new FrequencyT();

	// Called through Frequency rather than directly, so the call binds to a static of that name if
	// Frequency declares one.
	Frequency.patchFrequencyT(ret);

	return ret;
}

/**
 * Hook for custom post-actions after the default
 * initialization hook filling Castor fields
 * with values appropriate for FrequencyData.
 * <p>
 * One should call {@link Frequency#patchFrequencyT(FrequencyT)}
 * prior to the use of this Castor object for unmarshalling, so the xml
 * elements that are semantically mandated to be present in the xml
 * marshalling but that an optimist programmer chose not to supply,
 * are given simple/non-financially all right/no failure inducing values.
 */
protected static final void patchFrequencyT(FrequencyT castorObject) {
	// Empty on purpose: FrequencyT needs no default values here.
	return;
}

/**
 * Only used for cloning.
 * It must not be part of public interface.
 */
private static final Frequency createUnitializedFrequency() {
	// Unlike createFrequency, initAsNew is not called, because deepCopy fills every field from the
	// original afterwards.
	FrequencyT so = Frequency.createFrequencyT();
	Frequency ret = new Frequency(so);
	return ret;
}

public static Frequency createFrequency() {
	FrequencyT so = Frequency.createFrequencyT();
	Frequency ret = new Frequency(so);
	// Marks the object as freshly created; skipping it leaves it in the state used only for
	// cloning.
	ret.initAsNew();
	return ret;
}



/**
 * The Covariant type specialized version of
 * {@link AbstractDoubleWithUnit#deepCopy()}.
 * @return a deep copy of this
 * @throws CopyException
 */
public Frequency deepCopy() throws CopyException {
	 // The cast holds because invokeCreateUnitialized always builds a Frequency.
	 return (Frequency) super.deepCopy();
}

/**
 * Upper layer of the deepCopy pattern, returning
 * an uninitialized object.
 * Implementation must be calling the proper
 * createUnintializedXXX() for the class of this.
 */
protected Frequency invokeCreateUnitialized() throws CopyException {
	return createUnitializedFrequency();
}

/**
 * Upper layer of the deepCopy pattern.
 * Initializes the attributes of this by copy from the original.
 */
protected void initAttribsAndPartsFrom(IBusinessObject original,Copier copier)
																		throws CopyException
{
	// The superclass copies first; value and unit are then copied only when present, so an unset
	// value or a null unit stays unset in the copy instead of becoming zero or null.
	super.initAttribsAndPartsFrom(original,copier);
	FrequencyData orig = (FrequencyData)original;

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
	FrequencyData orig = (FrequencyData)original;

}
public FrequencyT getCastorObject() {
	return (FrequencyT) storageObject;
}
public static String[] getKnownUnitList() {
	return knownUnitList;
}
public UnitMap unitMap()
{
	UnitMap ret = UnitMap.getFrequencyUnits();
	return ret;
}

public String defaultUnit()
{
	     // Calling this always throws; callers must not rely on a default unit unless Frequency
	     // overrides it.
	     throw new
	     UnsupportedOperationException("need to manually implement the default unit in class Frequency.");
}
}
