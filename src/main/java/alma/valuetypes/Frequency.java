package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.valuetypes.data.FrequencyData;

/**
 * A frequency, in GHz unless given otherwise.
 */
public class Frequency extends FrequencyData<Frequency> {

	public Frequency(FrequencyT castorObject) {
		super(castorObject);
	}

	@Override
	public String defaultUnit() {
		return UNIT_GHZ;
	}
}
