package alma.entity.xmlbinding.valuetypes;

/**
 * Castor binding of a value of the type Angle.
 */
public class AngleT extends DoubleWithUnitT {
}
