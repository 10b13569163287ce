// Stand-in for the observatory's user database and role directory (its sign-in service): users, passwords and roles from the users file.
package alma.obsprep.services.userlookup;

import alma.obsprep.ot.gui.toplevel.InitServices;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The users file: lines of user id;password;first name;last name;e-mail;telephone;executive;
 * organisation id;organisation;roles (comma-separated), with # comments.
 */
public class UserDatabase {

	/** the users file of the program: users.txt in the data folder */
	public static final File DEFAULT_FILE = new File(InitServices.OT_DATA_DIR, "users.txt");

	private final Map<String, String[]> records = new LinkedHashMap<String, String[]>();

	public UserDatabase(File file) throws IOException {
		for (String line : Files.readAllLines(file.toPath())) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] fields = line.split(";", -1);
			if (fields.length != 10)
				throw new IOException(file + ": not 10 fields in " + line);
			records.put(fields[0], fields);
		}
	}

	/** Reads the program's users file anew, so that edits to it count at once. */
	public static UserDatabase read() throws IOException {
		return new UserDatabase(DEFAULT_FILE);
	}

	/** the user, or null for an unknown id */
	public User find(String uid) {
		String[] f = records.get(uid);
		return (f == null) ? null : new User(f[0], f[2], f[3], f[4], f[5], f[6], f[7], f[8]);
	}

	public boolean checkPassword(String uid, String password) {
		String[] f = records.get(uid);
		return f != null && f[1].equals(password);
	}

	public boolean hasRole(String uid, String role) {
		String[] f = records.get(uid);
		return f != null && Arrays.asList(f[9].split(",")).contains(role);
	}
}
