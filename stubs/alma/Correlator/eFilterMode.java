// Stand-in for the correlator IDL enumeration Correlator::eFilterMode: time or frequency division mode.
package alma.Correlator;

/**
 * Time division (wideband, few channels) or frequency division (digital filters, many channels).
 */
public final class eFilterMode
{
	public static final eFilterMode FILTER_TDM = new eFilterMode();
	public static final eFilterMode FILTER_FDM = new eFilterMode();

	/**
	 * Unlike the IDL-generated enum, there is no value() or from_int here, so constants compare
	 * only by identity.
	 */
	private eFilterMode() {}
}
