package alma.entity.xmlbinding.valuetypes;

/**
 * Castor binding of a value of the type Frequency.
 */
public class FrequencyT extends DoubleWithUnitT {
}
