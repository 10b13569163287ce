/*
 * Opens one main window and checks the File menu's New Proposal command, the save prompt for
 * unsaved changes, and saving and reopening a project through the file chooser. Dialogs are
 * answered by DialogAnswerer, which is started before the action that shows them and reports the
 * dialog's title through a future. The action itself is called directly from the test thread.
 */
package alma.obsprep.ot.gui.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main window with the policies of the data folder: no supplemental call.
 */
public class ObservingToolGuiTest {

	/**
	 * One window is shared by all tests, and each test starts from a new proposal.
	 */
	private static ObservingToolGui gui;

	@BeforeClass
	public static void openWindow() throws Exception {
		InitServices.init();
		SwingUtilities.invokeAndWait(() -> {
			gui = new ObservingToolGui();
			gui.setVisible(true);
		});
	}

	private static Action menuAction(String name) {
		// Menu 0 of the bar is File, and null items are skipped.
		JMenu file = gui.getJMenuBar().getMenu(0);
		for (int i = 0; i < file.getItemCount(); i++)
			if (file.getItem(i) != null && name.equals(file.getItem(i).getText()))
				return file.getItem(i).getAction();
		throw new AssertionError("no menu item " + name);
	}

	private static ObsProject newProposal() throws Exception {
		menuAction("New Proposal").actionPerformed(null);
		return gui.getPrimaryProject();
	}

	@Test
	public void newProposalCreatesProjectAndSelectsProposal() throws Exception {
		List<Object> selected = new ArrayList<Object>();
		// Records the source of every node-selection event, so the last one can be compared with
		// the proposal's tree node.
		EventManager.subscribeByType(EventTypes.NODESELECTED, e -> selected.add(e.getSource()));

		ObsProject project = newProposal();

		assertEquals(ObsProject.STATUS_NEWPHASE1, project.getStatus());
		assertEquals("2025.1", project.getObsProposal().getCycle());
		// The new proposal links back to its project, and the plan gets a default name and the
		// same new Phase-1 status.
		assertSame(project, project.getObsProposal().getObsProject());
		ObsUnitSet plan = project.getObsProgram().getObsPlan();
		assertEquals("Observing Program", plan.getName());
		assertEquals(ObsProject.STATUS_NEWPHASE1, plan.getStatus());
		ProjectTree phase1 = gui.activeProjectCompartment().getProjectTreePanels().getPhase1Tree();
		ProjectTreeNode node = (ProjectTreeNode) phase1.getSelectionPath().getLastPathComponent();
		assertSame(project.getObsProposal(), node.getBusinessObject());
		assertSame(node, selected.get(selected.size() - 1));
		assertFalse(gui.isProjectModified(project));
		assertFalse("only for the supplemental call", menuAction("New Supplemental Call Proposal").isEnabled());
	}

	@Test
	public void unsavedChangesAreOfferedForSavingAndCancelKeepsProject() throws Exception {
		ObsProject project = newProposal();
		// Renaming the plan marks the project modified, so the next New Proposal asks about
		// saving.
		project.getObsProgram().getObsPlan().setName("Changed");
		assertTrue(gui.isProjectModified(project));

		// Cancel keeps the current project, and the future's title shows which dialog was
		// answered.
		Future<String> title = DialogAnswerer.answer("Cancel");
		menuAction("New Proposal").actionPerformed(null);
		assertEquals("Save current project before creating new proposal", title.get());
		assertSame(project, gui.getPrimaryProject());

		// Discard drops the changed project and lets New Proposal go ahead.
		DialogAnswerer.answer("Discard");
		menuAction("New Proposal").actionPerformed(null);
		assertFalse(project == gui.getPrimaryProject());
	}

	@Test
	public void saveThenOpenGivesBackTheProject() throws Exception {
		ObsProject project = newProposal();
		ObsUnitSet group = ObsUnitSet.createObsUnitSet();
		group.setName("Targets");
		project.getObsProgram().getObsPlan().addObsUnitSet(group);
		ScienceGoal sg = ScienceGoal.createScienceGoal();
		project.getObsProposal().addAbstractScienceGoal(sg);
		sg.setObsUnitSet(group);
		// The file is named without an extension; saving adds .aot, as the next lines expect.
		File file = new File(System.getProperty("java.io.tmpdir"), "saved" + System.nanoTime());

		DialogAnswerer.answer(file);
		// Save goes through the primary compartment's project action, and the chooser is answered
		// with the file.
		gui.primaryProjectCompartment().getProjectTiedActions().save.actionPerformed(null);
		File aot = new File(file.getPath() + ".aot");
		assertEquals(aot, gui.primaryProjectCompartment().getFileLocation());
		assertFalse(gui.isProjectModified(project));

		// Reopens the saved .aot through Open..., which loads a new object rather than reusing the
		// one in memory.
		DialogAnswerer.answer(aot);
		menuAction("Open...").actionPerformed(null);
		ObsProject opened = gui.getPrimaryProject();
		assertFalse(opened == project);
		assertEquals(project.getEntityId(), opened.getEntityId());
		assertEquals(ObsProject.STATUS_NEWPHASE1, opened.getStatus());
		ObsProposal proposal = opened.getObsProposal();
		assertEquals("2025.1", proposal.getCycle());
		assertSame(opened, proposal.getObsProject());
		ObsUnitSet plan = opened.getObsProgram().getObsPlan();
		assertEquals("Observing Program", plan.getName());
		assertEquals("Targets", plan.getObsUnitSets().get(0).getName());
		// The goal's unit set and the plan's first set are the same object again, and three
		// parents up from that set is the project.
		assertSame(plan.getObsUnitSets().get(0), proposal.getAbstractScienceGoal()[0].getObsUnitSet());
		assertSame(opened, plan.getObsUnitSets().get(0).getParent().getParent().getParent());
		ProjectTree phase2 = gui.activeProjectCompartment().getProjectTreePanels().getPhase2Tree();
		// The Phase-2 tree shows the unit set with a child, and it shows no proposal node.
		assertNotNull(phase2.findNodeBelow(phase2.getTop(), ObsUnitSet.class).getFirstChild());
		assertEquals(aot, gui.primaryProjectCompartment().getFileLocation());
		assertNull(phase2.findNodeBelow(phase2.getTop(), ObsProposal.class));
	}
}
