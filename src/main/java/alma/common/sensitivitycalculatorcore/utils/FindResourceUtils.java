/*
 * Looks up a named resource under an optional parent directory and returns its URL, or null if
 * nothing matches. The joined path is tried with the context class loader, then with this class's
 * loader, and last as a readable file. Each call appends one line to a shared report that says
 * where the resource was found or why it wasn't, and reportForFindResource returns that report and
 * empties it.
 */
package alma.common.sensitivitycalculatorcore.utils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class FindResourceUtils {
	
	protected static final boolean dbg = true;
	
	public static URL findResource(File parent, String name) {

		URL ret = null;

		String path = null;
		String where = null;
		String reason = null;

		try {

			if (parent == null) {
				path = name;
			}
			else {
				String parentPath = parent.getPath();
				// Joins parent and name with a separator, adding one only when the parent path
				// lacks it.
				if (!parentPath.endsWith(File.separator)) {
					parentPath = parentPath + File.separator;
				}
				path = parentPath + name;
			}

			// class loaders expect forward slashes in resource names
			String t = path.replace('\\', '/');

			where = "classpath (ContextClassLoader)";
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			ret = classLoader.getResource(t);
			if (ret != null) {
				return ret;
			}

			where = "classpath (SystemClassLoader)";
			classLoader = FindResourceUtils.class.getClassLoader();
			ret = classLoader.getResource(t);
			if (ret != null) {
				return ret;
			}

			// Only a relative parent is rebased on user.dir; with a null parent the name stays as
			// given, and File resolves it against the working directory.
			if (parent != null && !parent.isAbsolute()) {
				// resolve relative to the current working directory
				String cwd = System.getProperty("user.dir");
				path = new File(cwd, t).getAbsolutePath();
			}

			where = "filesystem";

			File abs = new File(path);
			// An existing but unreadable file gets no URL and is reported as lacking read
			// permission; a failed URL conversion also ends in null.
			if (abs.canRead()) {
				try {
					ret = FileUtilities.makeURL(path);
				}
				catch (MalformedURLException e) {
				}
				if (ret != null) {
					return ret;
				}
			}
			else if (abs.exists()) {
				reason = "no read permission";
			}
			
		}
		finally {
			// Runs on every exit, including the early returns, so each lookup adds exactly one
			// report line.
			if (dbg) {
				if (ret != null) {
					reportForFindResource.append("from " + where + ": " + ret + "\n");
				}
				else if (reason != null) {
					reportForFindResource.append("!! " + reason + ": " + path + "\n");
				}
				else {
					reportForFindResource.append("not found " + "anywhere in classpath or filesystem"
							 + ": " + path + "\n");
				}
			}
		}
		return null;
	}

	/**
	 * Have a look to see if the file is where you expect it.
	 */
	protected static StringBuffer reportForFindResource = new StringBuffer(24*1024);
	public static String reportForFindResource() {
		String ret;
		// Appends lock the same StringBuffer, so no line can land between the copy and the clear
		// and be lost.
		synchronized (reportForFindResource) {
			ret = reportForFindResource.toString();
			reportForFindResource.setLength(0);
		}
		return ret;
	}

}
