package alma.common.sensitivitycalculatorcore.utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileUtilities {

    /** Don't instantiate this class. Use only the static methods. */
    private FileUtilities() {
    }
    
    /**
     * Chop off any extension. If there's a trailing slash, chop it.
     * @param filename
     * @return the filename with the extension and any trailing slash chopped off
     */
    public static String getBasename(String filename) {
    		// Only one trailing slash is removed, then the text after the last dot:
    		// "archive.tar.gz" gives "archive.tar".
    		int i = filename.length()-1;
    		if (i >= 0 && filename.charAt(i) == '/') filename = filename.substring(0, i);
    		i = filename.lastIndexOf('.');	// find rightmost dot
	    	if (i < 0) 
	    		return filename;	 	// no dot
    	return filename.substring(0, i);
    }
    
    public static String getBasename(File f) {
    		String s = f.getName();
    		return getBasename(s);
    }
    
    public static String getBasename(URL url) {
		String s = url.toExternalForm();
		// Everything up to the first colon, such as the scheme, is dropped before the file name is
		// taken.
		int i = s.indexOf(":");
		if (i >= 0) s = s.substring(i+1);
		File f = new File(s);
		return getBasename(f);
}


    ////////////////////////////////////////

    public static final String jpeg = "jpeg";
    public static final String jpg = "jpg";
    public static final String gif = "gif";
    public static final String tiff = "tiff";
    public static final String tif = "tif";
    public static final String xml = "xml";
    public static final String txt = "txt";
    public static final String aot = "aot";
    public static final String pdf = "pdf";

    public static String getExtension(File f) {
	String s = f.getName();
	return getExtension(s);
    }

    /**
     * Get the lowercased extension of a filename, url or other string. If there
     * is no extension, this returns null.
     * @param s the filename etc.
     * @return the lowercased extension without trailing dot or null
     */
    public static String getExtension(String s) {
        // A trailing dot yields an empty extension, not null.
        int i = s.lastIndexOf('.');	// find rightmost dot
    	if (i < 0 || i < Math.max(s.lastIndexOf('/'), s.lastIndexOf('\\')))
    		return null;	 	// no dot in the last name
    	return s.substring(i+1).toLowerCase();
    }

    
    ////////////////////////////////////////

    private static File tmpdir = null;

    public static File getTmpDir() throws IOException {
    	// The directory is found by creating a throwaway temp file and taking its parent. It is
    	// computed once and cached.
    	if (tmpdir == null) {
    		File tmpfile = File.createTempFile("ObservingToolTmpFile", "");
    		tmpdir = tmpfile.getAbsoluteFile().getParentFile();
    		tmpfile.delete();
    	}
    	return tmpdir;
    }

    ////////////////////////////////////////

    public static void stringToFile(String s, String pathname) throws IOException {
	File f = new File(pathname);
	stringToFile(s, f);
    }

    public static void stringToFile(String s, File f) throws IOException {
	// FileWriter writes in the platform default charset.
	BufferedWriter bw = new BufferedWriter(new FileWriter(f));
	bw.write(s, 0, s.length());
	bw.close();
    }

    ////////////////////////////////////////

    public static String fileToString(String filename) throws IOException {
	File f = new File(filename);
	return fileToString(f);
    }

 
    public static String fileToString(File f) throws IOException {
	int chunk = 64000;
	StringBuffer sb = new StringBuffer();
	char[] buff = new char[chunk];

	// FileReader decodes in the platform default charset. Reading stops as soon as the reader
	// reports not ready.
	BufferedReader br = new BufferedReader(new FileReader(f));
	while (br.ready()) {
	    int nread = br.read(buff, 0, buff.length);
	    if (nread <= 0) break;
	    sb.append(buff, 0, nread);
	}
	br.close();
	return sb.toString();
    }

    ////////////////////////////////////////

    public static byte[] fileToBytes(File f) throws IOException {
	BufferedInputStream in = null;
	byte[] data;

	try {
	    // The buffer is sized from the file length cast to int.
	    data = new byte[(int) f.length()];
	    in = new BufferedInputStream(new FileInputStream(f));
	    int totalRead = 0;
	    while (totalRead < data.length) {
		int nRead = in.read(data, totalRead, in.available());
		if (nRead == -1) break;
		totalRead += nRead;
	    }
	} finally {
	    // Close errors are swallowed, including in being null when opening failed, so the original
	    // exception propagates.
	    try { in.close(); } catch (Exception e) { }
	}
	return data;
    }

    /** Put a byte array into a file. */
    public static void bytesToFile(byte[] data, File f) throws IOException {
	FileOutputStream out = null;
	try {
	    out = new FileOutputStream(f);
	    out.write(data);
	} finally {
	    // Close errors are swallowed, including out being null when opening failed.
	    try { out.close(); } catch (Exception e) { }
	}
    }


    ////////////////////////////////////////

    /** Convert a String to a URL. Might become an absolute file: URL. */
    public static URL makeURL(String s) throws MalformedURLException {
        if (s == null || s.length() == 0) throw new IllegalArgumentException("Null or empty input.");

        URL url = null;

        // //path/to/my/data
        // /path/to/my/data
        // ./path/to/my/data
        // ../path/to/my/data
        // /c:/path/to/my/data

        String alldrives = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        boolean winabs = false;

        // check for Windows thing
        if (s.length() > 1) {
		char c0 = s.charAt(0);
		char c1 = s.charAt(1);
		if (c1 == ':' && alldrives.indexOf(Character.toUpperCase(c0)) != -1) {
			winabs = true;
		}
	}

        File f = new File(s);	// relative to current directory if a relative path

        // if the path doesn't exist, try it as a URL
        if (! f.exists() && ! winabs) {
		if (s.indexOf(':') == -1) s = "file:" + s;
		url = new URL(s);
	}

		// a path, possibly relative
        else {
		// file: URL's ought to always be absolute file paths
		url = f.toURI().toURL();
	}
        return url;
    }

    /** 
     * Make a URL from an abstract pathname.
     */
    public static URL makeURL(File f) throws MalformedURLException {
	    return makeURL(f.getAbsolutePath());
    }


    ////////////////////////////////////////

    /**
     * Compute a relative path
     * @return a String path relative to the current directory
     */
    public static String makeRelativePath(File aim) {
    	// The result is relative to the user.dir system property.
    	File cwd = new File(System.getProperty("user.dir"));
    	return makeRelativePath(cwd, aim);
    }
    
    /** 
     * Get the relative path from a given directory to an absolute file reference.
     * 
     * @param fromdir an absolute path to a directory (not a file!)
     * @param aim to a file or directory en route to which you want to go
     * @return filepath a relative path from fromdir to aim
     * or null if the two paths have no components in common.
     */
     static String makeRelativePath(File fromdir, File aim) {
    	// identify to the paths leading to here and there
    	fromdir = fromdir.getAbsoluteFile();
    	List<File> frompath = new ArrayList<File>();
    	do {
    		frompath.add(fromdir);
    		fromdir = fromdir.getParentFile();
    	} while (fromdir != null);
    	Collections.reverse(frompath);
    	aim = aim.getAbsoluteFile();
    	List<File> aimpath = new ArrayList<File>();
    	do {
    		aimpath.add(aim);
    		aim = aim.getParentFile();
    	} while (aim != null);
    	Collections.reverse(aimpath);
    	
    	// compare the paths to arrive at maximum commonality
    	int common = -1;
    	for (int i=0; i< frompath.size() && i<aimpath.size(); i++) {
    		if (frompath.get(i).equals(aimpath.get(i))) {
    			common = i;
    		} else {
    			break;
    		}
    	} 
    	
    	// No shared root, such as different Windows drives, gives null.
    	if (common == -1) return null;
    	
		// for every component of the from-path beyond the point of commonality, add a ../ clause
    	StringBuilder res = new StringBuilder();
    	for (int i=frompath.size()-1; i>common; i--) res.append("../");
    	
    	// for every component of the to-path beyond common point, name it
    	for (int i=common+1; i<aimpath.size(); i++) {
    		res.append(aimpath.get(i).getName()).append("/");
    	}
    	
    	// The trailing slash is trimmed. Identical paths give an empty string.
    	if (res.length() > 0) {
    		res.setLength(res.length()-1);
    	}
    	
    	return res.toString();
    }

    
    ////////////////////////////////////////

    /**
     * @return true if the current working directory
     * is a folder named "test"
     */
    public static boolean isTestDir() {
    	try {
	    	// Only the first call reads the working directory; the last path component is cached.
	    	if (curDir == null) {
	    		String path = null;
	    		path = new File(".").getCanonicalPath();
	    		// normalize Windows separators
	    		String last = path.replace('\\', '/');
	    		String[] t = last.split("/");
	    		curDir = t[t.length-1];
	    	}
	    	return curDir.equals("test");
    	} catch (IOException whoops) {
    		return false;
    	}
    }
    private static String curDir = null;
}
