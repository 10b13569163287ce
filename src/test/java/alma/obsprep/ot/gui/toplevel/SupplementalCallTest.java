/*
 * Builds the main window after writing a policies.properties into a temporary data folder that
 * enables the supplemental call, with normal cycle 2025.1 and supplemental cycle 2025.A. It then
 * runs the two new-proposal actions against that window. Both tests share the window, so the
 * proposal made by the second test replaces the primary project.
 */
package alma.obsprep.ot.gui.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.actions.NewProposal;
import alma.obsprep.ot.actions.NewSupplementalCallProposal;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main window under policies for the ACA supplemental call (this JVM's data folder).
 */
public class SupplementalCallTest {

	private static ObservingToolGui gui;

	@BeforeClass
	public static void openWindow() throws Exception {
		File data = Files.createTempDirectory("otData").toFile();
		Files.write(new File(data, "policies.properties").toPath(),
				"supplementalCall.enabled=true\ncycle=2025.1\nsupplementalCall.cycle=2025.A\n".getBytes());
		// The property is set before InitServices.init and before the window is built, so that
		// both read the policies from this folder.
		System.setProperty("otData.dir", data.getPath());
		InitServices.init();
		SwingUtilities.invokeAndWait(() -> gui = new ObservingToolGui());
	}

	@Test
	public void newProposalWarnsAndCancelCreatesNothing() throws Exception {
		NewProposal action = new NewProposal(gui);
		assertFalse("only the Phase-2 group may create normal proposals", action.isEnabled());
		ObsProject before = gui.getPrimaryProject();
		// Cancel is queued before the action runs, so the question dialog that actionPerformed
		// opens gets answered, and the future gives back its title.
		Future<String> title = DialogAnswerer.answer("Cancel");
		// Calling actionPerformed directly runs the action even though it is disabled.
		action.actionPerformed(null);
		assertEquals("Question", title.get());
		// After Cancel, the very same project object is still primary, so no project was created.
		assertSame(before, gui.getPrimaryProject());
	}

	@Test
	public void supplementalCallProposalHasTheSupplementalCycle() throws Exception {
		NewSupplementalCallProposal action = new NewSupplementalCallProposal(gui);
		assertTrue(action.isEnabled());
		action.actionPerformed(null);
		// The supplemental cycle 2025.A is used, not the normal cycle 2025.1.
		assertEquals("2025.A", gui.getPrimaryProject().getObsProposal().getCycle());
		assertEquals("Observing Program", gui.getPrimaryProject().getObsProgram().getObsPlan().getName());
	}
}
