// Stand-in for the ACS IDL enumeration BasebandNameMod::BasebandName: the four basebands.
package alma.BasebandNameMod;

/**
 * Names of the basebands; each constant is the only instance of its value.
 */
public final class BasebandName
{
	public static final BasebandName BB_1 = new BasebandName();
	public static final BasebandName BB_2 = new BasebandName();
	public static final BasebandName BB_3 = new BasebandName();
	public static final BasebandName BB_4 = new BasebandName();

	/**
	 * Unlike the IDL-generated enum, there is no value() or from_int here, so constants compare
	 * only by identity.
	 */
	private BasebandName() {}
}
