package alma.obsprep.services.experts.spectralline.gui;

import java.util.function.DoubleFunction;

/**
 * Writes a number of a physical quantity with its unit.
 */
public class UnitFormat {

	private final DoubleFunction<String> formatter;

	private UnitFormat(DoubleFunction<String> formatter) {
		this.formatter = formatter;
	}

	public String format(double value) {
		return formatter.apply(value);
	}

	/**
	 * From Hz, written in GHz.
	 */
	public static UnitFormat frequency() {
		// e.g. 230538000000 Hz gives "230.538000 GHz". The decimal mark follows the default
		// locale.
		return new UnitFormat(hz -> String.format("%.6f GHz", hz / 1e9));
	}

	/**
	 * From K.
	 */
	public static UnitFormat temperature() {
		return new UnitFormat(k -> String.format("%.2f K", k));
	}

	/**
	 * From Debye squared.
	 */
	public static UnitFormat debyeSquared() {
		// Four significant digits, e.g. 12.3456 gives "12.35 D²"; large values switch to exponent
		// form.
		return new UnitFormat(d2 -> String.format("%.4g D\u00b2", d2));
	}

	/**
	 * From Jy.
	 */
	public static UnitFormat fluxDensity() {
		return new UnitFormat(jy -> String.format("%.3f Jy", jy));
	}

	/**
	 * From degrees, written as degrees:minutes:seconds.
	 */
	public static UnitFormat sexagesimalArc() {
		return new UnitFormat(deg -> {
			// Rounded to whole milliarcseconds before splitting, so seconds never show 60.000;
			// e.g. -1.5 gives "-1:30:00.000".
			long mas = Math.round(Math.abs(deg) * 3600000);
			return String.format("%s%d:%02d:%06.3f", (deg < 0) ? "-" : "", mas / 3600000, mas / 60000 % 60,
					mas % 60000 / 1000.0);
		});
	}
}
