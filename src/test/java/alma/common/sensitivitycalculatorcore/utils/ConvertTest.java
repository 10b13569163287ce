/*
 * Checks Convert's coordinate formatting and its range checks. Also checks the FileUtilities and
 * FindResourceUtils helpers on a file written to a fresh temporary folder, and the upper bound of
 * a FrequencyRange.
 */
package alma.common.sensitivitycalculatorcore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

import alma.common.sensitivitycalculatorcore.exceptions.InvalidCoordException;

public class ConvertTest {

	@Test
	public void formatsDecAndRa() throws Exception {
		// 1.5 degrees is 1 degree and 30 arcminutes. A positive value gets a leading space where a
		// negative one gets a minus sign.
		assertEquals(" 01:30:00.000", Convert.degToDDMMSS(1.5));
		assertEquals("-00:00:01.250", Convert.degToDDMMSS(-1.25 / 3600));
		// 15 degrees of RA are one hour of time
		assertEquals(" 01:00:00.000", Convert.milliarcsecToString(15L * 3600000, true, false));
	}

	@Test
	public void rejectsCoordinatesOutOfRange() throws Exception {
		try {
			Convert.degToDDMMSS(90.5);
			fail("a declination above 90 degrees was formatted");
		} catch (InvalidCoordException expected) {
		}
		try {
			Convert.milliarcsecToString(-1, true, false);
			fail("a negative RA was formatted");
		} catch (InvalidCoordException expected) {
		}
		// With the third flag true a negative RA is accepted: -15 mas becomes -1 ms of time, since
		// 15 mas of angle make 1 ms.
		assertEquals("-00:00:00.001", Convert.milliarcsecToString(-15, true, true));
	}

	@Test
	public void filesAndResources() throws Exception {
		File dir = new File(FileUtilities.getTmpDir(), "convtest" + System.nanoTime());
		dir.mkdirs();
		File f = new File(dir, "range.aot");
		FileUtilities.stringToFile("1 to 2 GHz", f);
		assertEquals("1 to 2 GHz", FileUtilities.fileToString(f));
		// The ten characters of the text give ten bytes.
		assertEquals(10, FileUtilities.fileToBytes(f).length);
		assertEquals("aot", FileUtilities.getExtension(f));
		assertEquals("range", FileUtilities.getBasename(f));
		// The folder name ends in nanoTime digits, so they are stripped before comparing.
		assertEquals("convtest", FileUtilities.makeRelativePath(dir.getParentFile(), dir).replaceAll("\\d", ""));
		assertEquals(f.toURI().toURL(), FindResourceUtils.findResource(dir, "range.aot"));
		assertEquals(null, FindResourceUtils.findResource(dir, "missing.aot"));
		// The upper bound counts as inside the range.
		assertTrue(new FrequencyRange(84.0, 116.0).contains(116.0));
	}
}
