package alma.obsprep.services.network.roledirectory;

import alma.obsprep.services.userlookup.UserDatabase;

import java.io.IOException;

/**
 * Answers questions about the roles of the logged-in user.
 */
public class RoleDirectoryServiceHelper {

	/**
	 * Whether the logged-in user is a Phase-2 group member; false while nobody has logged in.
	 */
	public static boolean isUserP2G() {
		String user = RoleDirectoryService.getLoggedInUser();
		try {
			return user != null && UserDatabase.read().hasRole(user, "P2G");
		}
		catch (IOException e) {
			return false;
		}
	}
}
