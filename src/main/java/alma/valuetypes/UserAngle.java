package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.util.UnitMap;

/**
 * An angle the user asks for, such as a wanted angular resolution: kept in the unit it was given
 * in, in arcsec unless given otherwise.
 */
public class UserAngle extends AbstractDoubleWithUnit<UserAngle> {

	public UserAngle(AngleT castorObject) {
		super(castorObject);
	}

	/**
	 * A user angle of the same size and unit as angle.
	 */
	public static UserAngle createUserAngle(Angle angle) {
		UserAngle ret = new UserAngle(new AngleT());
		ret.setContent(angle.getValue());
		ret.setUnit(angle.getUnit());
		return ret;
	}

	@Override
	public AngleT getCastorObject() {
		return (AngleT) storageObject;
	}

	@Override
	public UnitMap unitMap() {
		return UnitMap.getAngleUnits();
	}

	@Override
	public String defaultUnit() {
		return Angle.UNIT_ARCSEC;
	}

	@Override
	protected UserAngle invokeCreateUnitialized() throws CopyException {
		return new UserAngle(new AngleT());
	}

	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException {
		super.initAttribsAndPartsFrom(original, copier);
		UserAngle orig = (UserAngle) original;
		if (orig.hasValue())
			setValue(orig.getValue());
		if (orig.getUnit() != null)
			setUnit(orig.getUnit());
	}
}
