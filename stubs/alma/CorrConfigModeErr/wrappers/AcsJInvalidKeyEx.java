// Stand-in for ACS's generated Java exception of CorrConfigModeErr: a mode number not in the table.
package alma.CorrConfigModeErr.wrappers;

/**
 * Thrown when a mode number does not name a row of the correlator mode table.
 */
public class AcsJInvalidKeyEx extends Exception
{
	private static final long serialVersionUID = 1L;

	public AcsJInvalidKeyEx(String message)
	{
		super(message);
	}
}
