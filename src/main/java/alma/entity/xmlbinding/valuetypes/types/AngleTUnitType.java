package alma.entity.xmlbinding.valuetypes.types;

/**
 * The units of an AngleT; toString gives the unit as written in documents.
 */
public enum AngleTUnitType {
	DEG("deg"), RAD("rad"), ARCMIN("arcmin"), ARCSEC("arcsec"), MAS("mas");

	private final String value;

	private AngleTUnitType(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Exact spelling used in documents; name() would give DEG, not deg.
		return value;
	}
}
