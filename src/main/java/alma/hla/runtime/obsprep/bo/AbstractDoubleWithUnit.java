package alma.hla.runtime.obsprep.bo;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;
import alma.hla.runtime.obsprep.util.UnitMap;

/**
 * Base of the value types: a number with a unit, held in a DoubleWithUnitT binding.
 */
public abstract class AbstractDoubleWithUnit<T extends AbstractDoubleWithUnit> extends BusinessObject {

	protected AbstractDoubleWithUnit(DoubleWithUnitT castorObject) {
		super(castorObject);
	}

	/** the units this type can be given in */
	public abstract UnitMap unitMap();

	public abstract String defaultUnit();

	private DoubleWithUnitT so() {
		return (DoubleWithUnitT) storageObject;
	}

	/**
	 * A new value is 0 in the type's default unit.
	 */
	@Override
	protected void initAsNew() {
		// setContent also marks the value as present, so hasValue is true for a new object.
		so().setUnit(defaultUnit());
		so().setContent(0.0);
	}

	public boolean hasValue() {
		return so().hasContent();
	}

	public double getValue() {
		return so().getContent();
	}

	public void setValue(double value) {
		so().setContent(value);
		// The event name is the concrete class name plus ".value"; for example, class p.Foo gives
		// p.Foo.value.
		firePropertyChangeEvent(this, getClass().getName() + ".value", value);
	}

	public void setContent(double content) {
		// Same as setValue, including the event.
		setValue(content);
	}

	public String getUnit() {
		return so().getUnit();
	}

	/**
	 * Changes the unit only, not the number.
	 */
	public void setUnit(String unit) {
		// The result is dropped. The unit is looked up in the map before it is stored.
		unitMap().factor(unit);
		so().setUnit(unit);
		firePropertyChangeEvent(this, getClass().getName() + ".unit", unit);
	}

	public double getContentInUnits(String unit) {
		// Converts from the stored unit and leaves the stored number unchanged.
		return unitMap().convert(getValue(), getUnit(), unit);
	}

	@Override
	public String toString() {
		return getValue() + " " + getUnit();
	}
}
