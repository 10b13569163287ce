package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.valuetypes.data.FrequencyData;

/**
 * A frequency, in GHz unless given otherwise. The arithmetic returns new frequencies in the unit of
 * this one; the comparisons compare the values whatever their units.
 */
public class Frequency extends FrequencyData<Frequency> {

	public Frequency(FrequencyT castorObject) {
		super(castorObject);
	}

	@Override
	public String defaultUnit() {
		return UNIT_GHZ;
	}

	public static Frequency createFrequencyGHZ(double content) {
		return createFrequency(content, UNIT_GHZ);
	}

	/**
	 * A frequency holds no parts, so copying it cannot fail.
	 */
	@Override
	public Frequency deepCopy() {
		try {
			return super.deepCopy();
		}
		catch (CopyException e) {
			throw new IllegalStateException(e);
		}
	}

	public double getContentInGHz() {
		return getContentInUnits(UNIT_GHZ);
	}

	/**
	 * Takes over both the number and the unit of other.
	 */
	public void setContentAndUnit(Frequency other) {
		setUnit(other.getUnit());
		setValue(other.getValue());
	}

	public Frequency plus(Frequency other) {
		return createFrequency(getValue() + other.getContentInUnits(getUnit()), getUnit());
	}

	public Frequency minus(Frequency other) {
		return createFrequency(getValue() - other.getContentInUnits(getUnit()), getUnit());
	}

	public Frequency multiply(double factor) {
		return createFrequency(getValue() * factor, getUnit());
	}

	public Frequency half() {
		return multiply(0.5);
	}

	/**
	 * This frequency as seen from a source moving with velocity.
	 */
	public Frequency dopplerShifted(Velocity velocity) {
		return velocity.dopplerShift(this);
	}

	public boolean isLessThan(Frequency other) {
		return getContentInGHz() < other.getContentInGHz();
	}

	public boolean isLessThanOrEqualTo(Frequency other) {
		return getContentInGHz() <= other.getContentInGHz();
	}

	public boolean isGreaterThan(Frequency other) {
		return getContentInGHz() > other.getContentInGHz();
	}

	public boolean isGreaterThanOrEqualTo(Frequency other) {
		return getContentInGHz() >= other.getContentInGHz();
	}

	public boolean isEqual(Frequency other) {
		return getContentInGHz() == other.getContentInGHz();
	}
}
