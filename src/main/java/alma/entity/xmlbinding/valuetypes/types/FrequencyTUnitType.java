package alma.entity.xmlbinding.valuetypes.types;

/**
 * The units of a FrequencyT; toString gives the unit as written in documents.
 */
public enum FrequencyTUnitType {
	HZ("Hz"), KHZ("kHz"), MHZ("MHz"), GHZ("GHz");

	private final String value;

	private FrequencyTUnitType(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Case matters: this gives MHz, where name() would give MHZ.
		return value;
	}
}
