package alma.entity.xmlbinding.valuetypes;

/**
 * Castor binding of a value with a unit, the base of the value types' bindings.
 */
public class DoubleWithUnitT {

	private double content;
	/**
	 * Tells an unset value from a real 0. Only setContent turns it on, and nothing turns it off.
	 */
	private boolean hasContent;
	private String unit;

	public double getContent() {
		return content;
	}

	public void setContent(double content) {
		this.content = content;
		this.hasContent = true;
	}

	public boolean hasContent() {
		return hasContent;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
