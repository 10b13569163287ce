package alma.obsprep.util;

import alma.valuetypes.Frequency;

/**
 * A range of frequencies, both ends included.
 */
public class FrequencyRange {

	private Frequency min;
	private Frequency max;

	public FrequencyRange(Frequency min, Frequency max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * The range of the given width with centre in its middle.
	 */
	public static FrequencyRange centredOn(Frequency centre, Frequency width) {
		return new FrequencyRange(centre.minus(width.half()), centre.plus(width.half()));
	}

	public Frequency min() {
		return min;
	}

	public Frequency max() {
		return max;
	}

	public void setMin(Frequency min) {
		this.min = min;
	}

	public void setMax(Frequency max) {
		this.max = max;
	}

	/**
	 * The width of the range.
	 */
	public Frequency range() {
		return max.minus(min);
	}

	public boolean contains(Frequency frequency) {
		return frequency.isGreaterThanOrEqualTo(min) && frequency.isLessThanOrEqualTo(max);
	}
}
