package alma.obsprep.services.userlookup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks users up in the observatory's user database.
 */
public class UserLookup {

	/**
	 * The users with the given ids, in that order; ids the database does not know are left out.
	 */
	public List<User> matchUid(String[] uids) throws UserLookupException {
		UserDatabase database;
		try {
			database = UserDatabase.read();
		}
		catch (IOException e) {
			throw new UserLookupException("Cannot read the user database: " + e.getMessage(), e);
		}
		List<User> ret = new ArrayList<User>();
		for (String uid : uids) {
			User user = database.find(uid);
			if (user != null)
				ret.add(user);
		}
		return ret;
	}
}
