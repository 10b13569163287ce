// Stand-in for ACS's generated Java exception of CorrConfigModeErr: no correlator mode fits a setup.
package alma.CorrConfigModeErr.wrappers;

/**
 * Thrown when no correlator mode matches the requested spectral setup.
 */
public class AcsJInvalidModeEx extends Exception
{
	private static final long serialVersionUID = 1L;

	public AcsJInvalidModeEx(String message)
	{
		super(message);
	}
}
