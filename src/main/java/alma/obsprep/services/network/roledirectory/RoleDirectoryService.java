package alma.obsprep.services.network.roledirectory;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.services.userlookup.UserDatabase;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logs the user in with the role directory and keeps the parties that want to hear when a user
 * logs in.
 */
public class RoleDirectoryService {

	public interface UserAuthenticatesListener {
		public void userHasAuthenticated();
	}

	private static final List<UserAuthenticatesListener> listeners = new CopyOnWriteArrayList<UserAuthenticatesListener>();

	private static volatile String loggedInUser;

	public static void addUserAuthenticatesListener(UserAuthenticatesListener listener) {
		listeners.add(listener);
	}

	/**
	 * Logs the user in if the role directory knows the user with this password, and then tells the
	 * listeners.
	 * 
	 * @return whether the user is now logged in
	 */
	public static boolean authenticate(String userId, String password) {
		try {
			if (!UserDatabase.read().checkPassword(userId, password))
				return false;
		}
		catch (IOException e) {
			Log.logger(RoleDirectoryService.class).warning("Cannot reach the role directory: " + e.getMessage());
			return false;
		}
		loggedInUser = userId;
		for (UserAuthenticatesListener l : listeners)
			l.userHasAuthenticated();
		return true;
	}

	/** the user id of the logged-in user, or null while nobody has logged in */
	public static String getLoggedInUser() {
		return loggedInUser;
	}
}
