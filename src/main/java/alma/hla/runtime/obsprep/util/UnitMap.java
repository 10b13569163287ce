package alma.hla.runtime.obsprep.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The units of one kind of quantity, each with its size in the kind's base unit.
 */
public class UnitMap {

	/**
	 * Insertion order, so the error message lists the units in the order they were added.
	 */
	private final Map<String, Double> factors = new LinkedHashMap<String, Double>();

	private UnitMap add(String unit, double factor) {
		factors.put(unit, factor);
		return this;
	}

	/**
	 * The size of one unit in the base unit; IllegalArgumentException for a unit of another kind.
	 */
	public double factor(String unit) {
		Double ret = factors.get(unit);
		if (ret == null)
			throw new IllegalArgumentException("Unknown unit " + unit + ", expected one of " + factors.keySet());
		return ret;
	}

	public double convert(double value, String fromUnit, String toUnit) {
		// Goes through the base unit: 90 arcmin to deg is 90 * (1/60) / 1 = 1.5. An unknown unit
		// on either side throws.
		return value * factor(fromUnit) / factor(toUnit);
	}

	/**
	 * Degrees are the base unit, so one rad is 180/pi, about 57.3 deg.
	 */
	private static final UnitMap angleUnits = new UnitMap().add("deg", 1.0).add("rad", 180.0 / Math.PI)
			.add("arcmin", 1.0 / 60).add("arcsec", 1.0 / 3600).add("mas", 1.0 / 3600000);

	private static final UnitMap frequencyUnits = new UnitMap().add("Hz", 1.0).add("kHz", 1e3).add("MHz", 1e6)
			.add("GHz", 1e9);

	private static final UnitMap velocityUnits = new UnitMap().add("m/s", 1.0).add("km/s", 1e3);

	public static UnitMap getAngleUnits() {
		return angleUnits;
	}

	public static UnitMap getFrequencyUnits() {
		return frequencyUnits;
	}

	public static UnitMap getVelocityUnits() {
		return velocityUnits;
	}
}
