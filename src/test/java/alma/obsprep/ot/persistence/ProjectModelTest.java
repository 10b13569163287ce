/*
 * Checks that a missing document is reported by an exception, both when asking a bare project for
 * its proposal and when importing a zip archive whose only entry is a text file.
 */
package alma.obsprep.ot.persistence;

import static org.junit.Assert.fail;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ProjectModelTest {

	@Test
	public void missingDocumentsAreReported() throws Exception {
		try {
			ObsProject.createObsProject().getObsProposal();
			fail("a project without proposal gave one");
		}
		catch (UnknownEntityException expected) {
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Try-with-resources closes the stream, which writes out the zip's trailing directory
		// before the bytes are taken; the archive holds one empty entry, notes.txt.
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("notes.txt"));
		}
		File f = File.createTempFile("noproject", ".aot");
		Files.write(f.toPath(), bytes.toByteArray());
		try {
			// Importing an archive with no project entry must end in PersistenceException.
			ImpexFactory.getInstance().importObsProject(f.toURI().toURL(), false);
			fail("a file without project was read");
		}
		catch (PersistenceException expected) {
		}
	}
}
