package alma.obsprep.util;

import alma.common.sensitivitycalculatorcore.utils.FindResourceUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Small helpers shared by the program's parts.
 */
public class MiscUtils {

	/**
	 * The resource name in the folder dir, looked up on the class path and then in the file system
	 * (see FindResourceUtils). When it is found nowhere, the URL of the file it would be, so that
	 * opening it reports the missing file.
	 */
	public static URL findResource(File dir, String name) {
		URL ret = FindResourceUtils.findResource(dir, name);
		if (ret != null)
			return ret;
		try {
			return new File(dir, name).getAbsoluteFile().toURI().toURL();
		}
		catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
