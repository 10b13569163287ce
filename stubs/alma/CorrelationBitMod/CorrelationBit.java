// Stand-in for the ACS IDL enumeration CorrelationBitMod::CorrelationBit: sample bits of the correlation.
package alma.CorrelationBitMod;

/**
 * Number of bits per sample on each side of the correlation.
 */
public final class CorrelationBit
{
	public static final CorrelationBit BITS_2x2 = new CorrelationBit();
	public static final CorrelationBit BITS_3x3 = new CorrelationBit();
	public static final CorrelationBit BITS_4x4 = new CorrelationBit();

	/**
	 * Unlike the IDL-generated enum, there is no value() or from_int here, so constants compare
	 * only by identity.
	 */
	private CorrelationBit() {}
}
