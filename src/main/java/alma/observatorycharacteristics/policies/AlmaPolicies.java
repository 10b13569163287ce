package alma.observatorycharacteristics.policies;

import alma.obsprep.ot.gui.toplevel.InitServices;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * The observatory's policies for this release, read once from policies.properties in the data
 * folder: whether this is the supplemental call, and the cycle numbers new proposals get.
 */
public class AlmaPolicies {

	private static AlmaPolicies instance;

	private final Properties settings = new Properties();

	private AlmaPolicies(File file) {
		try (Reader in = new FileReader(file)) {
			settings.load(in);
		}
		catch (IOException e) {
			throw new IllegalStateException("Cannot read the policies " + file.getAbsolutePath(), e);
		}
	}

	/**
	 * Synchronized, so concurrent first callers read the file only once. A failed read throws
	 * before instance is set, so the next call tries again.
	 */
	public static synchronized AlmaPolicies getInstance() {
		if (instance == null)
			instance = new AlmaPolicies(new File(InitServices.OT_DATA_DIR, "policies.properties"));
		return instance;
	}

	public boolean isSupplementalCallEnabled() {
		// A missing key or any value other than "true" (case ignored) means disabled.
		return Boolean.parseBoolean(settings.getProperty("supplementalCall.enabled"));
	}

	public String getCycleNumber() {
		// The cycle getters return null when their key is missing from the file.
		return settings.getProperty("cycle");
	}

	public String getSupplementalCallCycleNumber() {
		return settings.getProperty("supplementalCall.cycle");
	}

	public String getDDTCycleNumber() {
		return settings.getProperty("ddt.cycle");
	}
}
