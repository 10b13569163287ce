// Stand-in for the correlator IDL enumeration Correlator::eFraction: share of a baseband's correlator.
package alma.Correlator;

/**
 * Share of a baseband's correlator that one spectral window uses; value() n means 1/2^n.
 */
public final class eFraction
{
	public static final eFraction FRACTION_FULL = new eFraction(0);
	public static final eFraction FRACTION_1_2 = new eFraction(1);
	public static final eFraction FRACTION_1_4 = new eFraction(2);
	public static final eFraction FRACTION_1_8 = new eFraction(3);
	public static final eFraction FRACTION_1_16 = new eFraction(4);

	private final int value;

	/**
	 * Unlike the IDL-generated enum, there are no int constants for the labels and no from_int.
	 */
	private eFraction(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}
}
