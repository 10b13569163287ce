/*
 * Drives the Edit commands and the File menu's project commands of one main window. The window's
 * backup folder is pointed at a fresh temporary directory before the services start. Each test
 * first replaces the shown project with a new proposal holding one science goal. It then works
 * through tree selection, menu actions, the Swing copy and cut transfer actions, or a real mouse
 * drag with Robot, and checks the business objects and the modified flag afterwards.
 */
package alma.obsprep.ot.gui.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.persistence.MendMyStruct;
import alma.obsprep.ot.project.ProjectTree;
import alma.valuetypes.Frequency;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Edit commands and the project commands of the File menu, on a proposal with a science goal.
 */
public class EditCommandsTest {

	/**
	 * The folder the Backup command writes into, read back by the backup test.
	 */
	private static File backups;
	private static ObservingToolGui gui;

	@BeforeClass
	public static void openWindow() throws Exception {
		backups = Files.createTempDirectory("backups").toFile();
		// Set before InitServices.init runs and the window is created.
		System.setProperty("almaot.backup.dir", backups.getPath());
		InitServices.init();
		SwingUtilities.invokeAndWait(() -> {
			gui = new ObservingToolGui();
			gui.setVisible(true);
		});
	}

	private static Action menuAction(String menu, String name) {
		// Looks only inside the menu whose text matches, and skips null items before comparing
		// texts.
		for (int m = 0; m < gui.getJMenuBar().getMenuCount(); m++) {
			JMenu items = gui.getJMenuBar().getMenu(m);
			for (int i = 0; menu.equals(items.getText()) && i < items.getItemCount(); i++)
				if (items.getItem(i) != null && name.equals(items.getItem(i).getText()))
					return items.getItem(i).getAction();
		}
		throw new AssertionError("no menu item " + name);
	}

	/** a new proposal with one science goal, shown in the window */
	private static ObsProject showProposalWithGoal() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (gui.getPrimaryProject() != null)
				gui.setPrimaryProject(gui.getPrimaryProject(), null, false);
			menuAction("File", "New Proposal").actionPerformed(null);
		});
		ObsProject project = gui.getPrimaryProject();
		// The goal is attached to the proposal directly, outside the GUI, so the project is set as
		// primary again afterwards for the window to show it.
		ScienceGoal sg = ScienceGoal.createScienceGoal();
		sg.setObsProposal(project.getObsProposal());
		project.getObsProposal().addAbstractScienceGoal(sg);
		SwingUtilities.invokeAndWait(() -> gui.setPrimaryProject(project, null, false));
		return project;
	}

	private static int row(ProjectTree tree, Object bo) {
		int row = 0;
		// Matches user objects by identity from the top row down, so the object's node must be
		// visible in the tree.
		while (((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject() != bo)
			row++;
		return row;
	}

	private static void select(ProjectTree tree, Object bo) throws Exception {
		SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(row(tree, bo)));
	}

	/** Drags the node of one object onto that of another with the mouse. */
	private static void drag(ProjectTree tree, Object from, Object onto) throws Exception {
		select(tree, from);
		Point[] ends = new Point[2];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 2; i++) {
				// Takes the top-left corners of the two rows and turns them into screen
				// coordinates for Robot, computing them on the event thread into the array.
				ends[i] = tree.getRowBounds(row(tree, i == 0 ? from : onto)).getLocation();
				SwingUtilities.convertPointToScreen(ends[i], tree);
			}
		});
		Robot robot = new Robot();
		robot.setAutoDelay(40);
		// Presses the button 10 by 8 pixels inside the source row.
		robot.mouseMove(ends[0].x + 10, ends[0].y + 8);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Moves in ten small steps rather than one jump, so the tree sees the mouse drag before
		// the drop.
		for (int i = 1; i <= 10; i++)
			robot.mouseMove(ends[0].x + 11 + (ends[1].x - ends[0].x) * i / 10, ends[0].y + 8 + (ends[1].y - ends[0].y) * i / 10);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// Gives the drop time to complete before the caller checks the result.
		robot.delay(500);
		robot.waitForIdle();
	}

	private static JTextField textField(java.awt.Container c) {
		// Searches depth first and returns the first JTextField found, which is how the tree's
		// cell editor is reached.
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JTextField)
				return (JTextField) child;
			if (child instanceof java.awt.Container && textField((java.awt.Container) child) != null)
				return textField((java.awt.Container) child);
		}
		return null;
	}

	private static ProjectTree proposalTree() {
		return gui.activeProjectCompartment().getProjectTreePanels().getPhase1Tree();
	}

	@Test
	public void renameEditsTheNameInTheTree() throws Exception {
		ObsProject project = showProposalWithGoal();
		ScienceGoal sg = (ScienceGoal) project.getObsProposal().getAbstractScienceGoal()[0];
		ProjectTree tree = proposalTree();
		select(tree, project.getObsProposal());
		// Rename is disabled on the proposal node and enabled once the goal is selected.
		assertFalse("a proposal has no name of its own", menuAction("Edit", "Rename").isEnabled());
		select(tree, sg);
		// Starting, editing and committing all run in one event-thread task, and stopEditing
		// writes the text back to the goal.
		SwingUtilities.invokeAndWait(() -> {
			menuAction("Edit", "Rename").actionPerformed(null);
			assertTrue(tree.isEditing());
			textField(tree).setText("Nearby galaxies");
			tree.stopEditing();
		});
		assertEquals("Nearby galaxies", sg.getName());
		assertTrue(gui.isProjectModified(project));
	}

	@Test
	public void copyCutAndPasteAScienceGoal() throws Exception {
		ObsProject project = showProposalWithGoal();
		ObsProposal proposal = project.getObsProposal();
		ScienceGoal sg = (ScienceGoal) proposal.getAbstractScienceGoal()[0];
		// A frequency on the original lets the test check that the copy carries it in a binding
		// object of its own.
		sg.getPerformanceParameters().getCastorObject().setRepresentativeFrequency(Frequency.createFrequencyGHZ(230).getCastorObject());
		ProjectTree tree = proposalTree();
		Action paste = menuAction("Edit", "Paste");

		select(tree, sg);
		// Copy is run through the tree's transfer handler with the tree as the source.
		SwingUtilities.invokeAndWait(() -> TransferHandler.getCopyAction().actionPerformed(new ActionEvent(tree, 0, "copy")));
		// Paste is checked first with the goal as target, then with the proposal.
		select(tree, proposal);
		select(tree, sg);
		assertFalse("a goal cannot go into a goal", paste.isEnabled());
		select(tree, proposal);
		assertTrue(paste.isEnabled());
		// Pasting a copied goal adds a separate copy at index 1 with its own performance
		// parameters.
		paste.actionPerformed(null);
		assertEquals(2, proposal.getAbstractScienceGoalCount());
		ScienceGoal copy = (ScienceGoal) proposal.getAbstractScienceGoal()[1];
		assertNotSame(sg, copy);
		assertSame(proposal, copy.getObsProposal());
		assertNotSame(sg.getPerformanceParameters().getCastorObject(), copy.getPerformanceParameters().getCastorObject());
		assertEquals(230, copy.getPerformanceParameters().getRepresentativeFrequency().getContentInGHz(), 0);

		select(tree, copy);
		// Cut removes the copy from the proposal, and pasting then puts back that same object
		// rather than a new copy.
		SwingUtilities.invokeAndWait(() -> TransferHandler.getCutAction().actionPerformed(new ActionEvent(tree, 0, "cut")));
		assertEquals(1, proposal.getAbstractScienceGoalCount());
		select(tree, proposal);
		paste.actionPerformed(null);
		assertSame("a cut goal is pasted itself", copy, proposal.getAbstractScienceGoal()[1]);
	}

	@Test
	public void dragMovesAnObsUnitSetItself() throws Exception {
		ObsProject project = showProposalWithGoal();
		ObsUnitSet plan = project.getObsProgram().getObsPlan();
		ObsUnitSet a = ObsUnitSet.createObsUnitSet();
		ObsUnitSet b = ObsUnitSet.createObsUnitSet();
		plan.addObsUnitSet(a);
		plan.addObsUnitSet(b);
		ProjectTreePanels panels = gui.activeProjectCompartment().getProjectTreePanels();
		// Tab 1 holds the Phase-2 tree, which must be showing for the mouse to reach it.
		SwingUtilities.invokeAndWait(() -> panels.setSelectedIndex(1));

		// Dropping one set onto another makes it that set's child and leaves the plan with one
		// set.
		drag(panels.getPhase2Tree(), a, b);
		assertSame("the set moved itself", b, a.getParent());
		assertEquals(1, plan.getObsUnitSets().size());
	}

	@Test
	public void rejuvenateMakesANewPhase1Project() throws Exception {
		ObsProject project = showProposalWithGoal();
		ObsUnitSet group = ObsUnitSet.createObsUnitSet();
		project.getObsProgram().getObsPlan().addObsUnitSet(group);
		// A scheduling block and a submitted Phase-2 status give rejuvenation something to reset.
		group.addSchedBlock(SchedBlock.createSchedBlock());
		project.setStatus("Phase2Submitted");
		String oldId = project.getEntityId();
		ObsProgram oldProgram = project.getObsProgram();
		List<String> renewed = new ArrayList<String>();
		// Collects the first argument of each entity change, which is expected to include the old
		// project id.
		MendMyStruct.addEntityChangeListener((from, to) -> renewed.add(from));

		menuAction("File", "Rejuvenate Project").actionPerformed(null);

		// Rejuvenation gives a new entity id, a Phase-1 status and a new program with an empty
		// plan, and it keeps the proposal linked to the project.
		assertNotEquals(oldId, project.getEntityId());
		assertTrue(renewed.contains(oldId));
		assertEquals(ObsProject.STATUS_NEWPHASE1, project.getStatus());
		assertNotSame(oldProgram, project.getObsProgram());
		assertEquals(0, project.getObsProgram().getObsPlan().getObsUnitSets().size());
		assertSame(project, project.getObsProposal().getObsProject());
	}

	@Test
	public void backupIsNamedAfterFileOrCode() throws Exception {
		ObsProject project = showProposalWithGoal();
		Action backup = menuAction("File", "Backup");
		backup.actionPerformed(null);
		// Before a code is set the backup is named ~NewProject.aot; after setCode it takes the
		// code as its name.
		assertTrue(new File(backups, "~NewProject.aot").isFile());
		assertFalse("a backup changes nothing", gui.isProjectModified(project));
		project.getCastorObject().setCode("2025.1.00042.S");
		backup.actionPerformed(null);
		File coded = new File(backups, "~2025.1.00042.S.aot");
		assertTrue(coded.isFile());
		// Reading the backup back gives the same entity id and the one science goal.
		ObsProject back = alma.obsprep.ot.persistence.ImpexFactory.getInstance().importObsProject(coded.toURI().toURL(), false);
		assertEquals(project.getEntityId(), back.getEntityId());
		assertEquals(1, back.getObsProposal().getAbstractScienceGoalCount());
	}
}
