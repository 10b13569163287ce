/*
 * Holds a closed frequency interval; contains accepts values equal to either bound.
 */
package alma.common.sensitivitycalculatorcore.utils;

public class FrequencyRange {
	double minimum;
	double maximum;
	
	public FrequencyRange(double minimum, double maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}
	
	public boolean contains(double finGHZ){
		return finGHZ >= minimum && finGHZ <= maximum;
	}
}
