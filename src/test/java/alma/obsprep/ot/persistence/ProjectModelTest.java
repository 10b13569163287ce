package alma.obsprep.ot.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ProjectModelTest {

	private static ObsProject project() {
		ObsProject project = ObsProject.createObsProject();
		ObsProposal proposal = ObsProposal.createObsProposal();
		project.setObsProposal(proposal);
		proposal.setObsProject(project);
		project.setObsProgram(ObsProgram.createObsProgram());
		ObsUnitSet plan = ObsUnitSet.createObsUnitSet();
		project.getObsProgram().setObsPlan(plan);
		ObsUnitSet child = ObsUnitSet.createObsUnitSet();
		plan.addObsUnitSet(child);
		child.setObsProject(project);
		return project;
	}

	@Test
	public void deepCopyIsANewDocumentWhoseReferencesPointIntoTheCopy() throws Exception {
		ObsProject original = project();
		ObsProject copy = original.deepCopy();
		assertNotEquals(original.getEntityId(), copy.getEntityId());
		ObsUnitSet copiedChild = copy.getObsProgram().getObsPlan().getObsUnitSets().get(0);
		assertSame(copy, copiedChild.getObsProject());
		assertSame(copy.getObsProgram().getObsPlan(), copiedChild.getParent());
		assertSame("the proposal was not copied", original.getObsProposal(), copy.getObsProposal());
	}

	@Test
	public void removedPartIsNotWritten() throws Exception {
		ObsProject project = project();
		ObsUnitSet plan = project.getObsProgram().getObsPlan();
		plan.getObsUnitSets().get(0).removeFromParent();
		File f = File.createTempFile("removed", ".aot");
		ImpexFactory.getInstance().exportProject(project, Files.newOutputStream(f.toPath()), true, false);
		ObsProject back = ImpexFactory.getInstance().importObsProject(f.toURI().toURL(), false);
		assertEquals(0, back.getObsProgram().getObsPlan().getObsUnitSets().size());
		assertEquals(project.getObsProposal().getEntityId(), back.getObsProposal().getEntityId());
	}

	@Test
	public void missingDocumentsAreReported() throws Exception {
		try {
			ObsProject.createObsProject().getObsProposal();
			fail("a project without proposal gave one");
		}
		catch (UnknownEntityException expected) {
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("notes.txt"));
		}
		File f = File.createTempFile("noproject", ".aot");
		Files.write(f.toPath(), bytes.toByteArray());
		try {
			ImpexFactory.getInstance().importObsProject(f.toURI().toURL(), false);
			fail("a file without project was read");
		}
		catch (PersistenceException expected) {
		}
	}
}
