package alma.obsprep.services.network.roledirectory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the parties that want to hear when a user logs in.
 */
public class RoleDirectoryService {

	public interface UserAuthenticatesListener {
		public void userHasAuthenticated();
	}

	private static final List<UserAuthenticatesListener> listeners = new CopyOnWriteArrayList<UserAuthenticatesListener>();

	public static void addUserAuthenticatesListener(UserAuthenticatesListener listener) {
		listeners.add(listener);
	}
}
