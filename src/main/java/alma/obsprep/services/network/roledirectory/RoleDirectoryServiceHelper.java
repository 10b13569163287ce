package alma.obsprep.services.network.roledirectory;

/**
 * Answers questions about the roles of the logged-in user.
 */
public class RoleDirectoryServiceHelper {

	/**
	 * Whether the logged-in user is a Phase-2 group member; false while nobody has logged in.
	 */
	public static boolean isUserP2G() {
		return false;
	}
}
