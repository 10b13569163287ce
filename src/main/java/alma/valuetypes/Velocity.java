package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.VelocityT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.util.UnitMap;

/**
 * A line-of-sight velocity, in km/s unless given otherwise; positive away from the observer. It
 * shifts frequencies with the relativistic Doppler formula.
 */
public class Velocity extends AbstractDoubleWithUnit<Velocity> {

	public static final String UNIT_KM_S = "km/s";

	private static final double SPEED_OF_LIGHT_KM_S = 299792.458;

	public Velocity(VelocityT castorObject) {
		super(castorObject);
	}

	public static Velocity createVelocity(double content, String unit) {
		Velocity ret = new Velocity(new VelocityT());
		ret.initAsNew();
		ret.setContent(content);
		ret.setUnit(unit);
		return ret;
	}

	@Override
	public UnitMap unitMap() {
		return UnitMap.getVelocityUnits();
	}

	@Override
	public String defaultUnit() {
		return UNIT_KM_S;
	}

	/**
	 * sqrt((1 - v/c) / (1 + v/c)): the factor from rest to observed frequency.
	 */
	private double factor() {
		double beta = getContentInUnits(UNIT_KM_S) / SPEED_OF_LIGHT_KM_S;
		return Math.sqrt((1 - beta) / (1 + beta));
	}

	/**
	 * The observed (sky) frequency of a line at the rest frequency restFrequency.
	 */
	public Frequency dopplerShift(Frequency restFrequency) {
		return restFrequency.multiply(factor());
	}

	/**
	 * The rest frequency of a line observed at skyFrequency: the inverse of dopplerShift.
	 */
	public Frequency reverseShift(Frequency skyFrequency) {
		return skyFrequency.multiply(1 / factor());
	}

	/**
	 * A velocity holds no parts, so copying it cannot fail.
	 */
	@Override
	public Velocity deepCopy() {
		try {
			return (Velocity) super.deepCopy();
		}
		catch (CopyException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected Velocity invokeCreateUnitialized() {
		return new Velocity(new VelocityT());
	}

	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException {
		Velocity orig = (Velocity) original;
		setUnit(orig.getUnit());
		setValue(orig.getValue());
	}
}
