// Stand-in for the ACS IDL enumeration SidebandProcessingModeMod::SidebandProcessingMode.
package alma.SidebandProcessingModeMod;

/**
 * How the correlator treats the two sidebands.
 */
public final class SidebandProcessingMode
{
	public static final SidebandProcessingMode NONE = new SidebandProcessingMode();
	public static final SidebandProcessingMode PHASE_SWITCH_SEPARATION = new SidebandProcessingMode();

	/**
	 * Unlike the IDL-generated enum, there is no value() or from_int here, so constants compare
	 * only by identity.
	 */
	private SidebandProcessingMode() {}
}
