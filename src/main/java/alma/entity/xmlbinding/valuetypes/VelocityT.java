package alma.entity.xmlbinding.valuetypes;

/**
 * Castor binding of a value of the type Velocity.
 */
public class VelocityT extends DoubleWithUnitT {
}
