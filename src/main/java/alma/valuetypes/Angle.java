package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.valuetypes.data.AngleData;

/**
 * An angle, in degrees unless given otherwise.
 */
public class Angle extends AngleData<Angle> {

	public Angle(AngleT castorObject) {
		super(castorObject);
	}

	@Override
	public String defaultUnit() {
		return UNIT_DEG;
	}
}
