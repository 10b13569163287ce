// Stand-in for the ACS IDL enumeration CorrelationModeMod::CorrelationMode: which products are correlated.
package alma.CorrelationModeMod;

/**
 * Cross-correlations only, autocorrelations only, or both.
 */
public final class CorrelationMode
{
	public static final int _CROSS_ONLY = 0;
	public static final int _AUTO_ONLY = 1;
	public static final int _CROSS_AND_AUTO = 2;
	public static final CorrelationMode CROSS_ONLY = new CorrelationMode(_CROSS_ONLY);
	public static final CorrelationMode AUTO_ONLY = new CorrelationMode(_AUTO_ONLY);
	public static final CorrelationMode CROSS_AND_AUTO = new CorrelationMode(_CROSS_AND_AUTO);

	private final int value;

	/**
	 * Unlike the IDL-generated enum, there is no from_int to turn an int back into a constant.
	 */
	private CorrelationMode(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}
}
