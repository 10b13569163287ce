package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLException;

/**
 * A part of the preferences dialog: shows the user's preferences and puts the user's choices back
 * into them. The static methods read and write the user's preferences file.
 */
public interface PreferencesReadWrite {

	/** the user's preferences file (-Dalmaot.prefs.file) */
	File PREFS_FILE = new File(System.getProperty("almaot.prefs.file",
			new File(System.getProperty("user.home"), ".almaot/preferences.xml").getPath()));

	/**
	 * Shows the preferences.
	 */
	void readPreferences(ObsToolUserPrefs prefs);

	/**
	 * Puts the choices shown into the preferences.
	 */
	void writePreferences(ObsToolUserPrefs prefs);

	/**
	 * Reads the preferences file; without one, the defaults.
	 * 
	 * @throws IOException if the file cannot be read or holds no preferences
	 */
	static ObsToolUserPrefs load() throws IOException {
		// A first start with no file gives the defaults, not an error.
		if (!PREFS_FILE.exists())
			return new ObsToolUserPrefs();
		// Read as UTF-8, the encoding store writes, so the result does not depend on the platform
		// default.
		try (Reader r = new InputStreamReader(new FileInputStream(PREFS_FILE), StandardCharsets.UTF_8)) {
			return (ObsToolUserPrefs) new Unmarshaller(ObsToolUserPrefs.class).unmarshal(r);
		}
		catch (XMLException e) {
			// the parser's own message says what is wrong and where
			throw new IOException(((e.getCause() == null) ? e : e.getCause()).getMessage(), e);
		}
	}

	/**
	 * Writes the preferences file, and the folder it is in if that is missing.
	 */
	static void store(ObsToolUserPrefs prefs) throws IOException {
		File folder = PREFS_FILE.getAbsoluteFile().getParentFile();
		// isDirectory is checked first because mkdirs returns false for a folder that already
		// exists.
		if (!folder.isDirectory() && !folder.mkdirs())
			throw new IOException("cannot create folder " + folder);
		try (Writer w = new OutputStreamWriter(new FileOutputStream(PREFS_FILE), StandardCharsets.UTF_8)) {
			Marshaller marshaller = new Marshaller(w);
			// The encoding named in the XML header matches the UTF-8 writer.
			marshaller.setEncoding("UTF-8");
			marshaller.marshal(prefs);
		}
		catch (XMLException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
