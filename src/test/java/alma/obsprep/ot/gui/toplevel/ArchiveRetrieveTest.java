/*
 * Starts an HTTP archive fixture on a free port and stores projects in it through one user's
 * repository. It then drives the Archive commands of one shared main window from the test thread
 * and inspects the window's primary project. Dialogs are found by polling the open windows for a
 * showing JDialog with a given title, then filled and clicked on the event thread, and awaited
 * until they close. Commands that block on their dialogs run on their own thread so the test
 * thread can answer them.
 */
package alma.obsprep.ot.gui.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.actions.OTAction;
import alma.obsprep.ot.actions.RetrieveAsNewACASupplementalCallProposal;
import alma.obsprep.ot.actions.RetrieveAsNewDDTProposal;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.persistence.ArchiveFixture;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.ot.persistence.ProjectRepositoryHttp;
import alma.obsprep.services.submission.NullRemoteProgressListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Archive commands of the main window against the submission service stand-in, where alice
 * stores the projects.
 */
public class ArchiveRetrieveTest {

	/**
	 * These are shared by all tests: the archive fixture, the repository logged in as the user who
	 * stores the projects, and the window opened once.
	 */
	private static ArchiveFixture archive;
	private static ProjectRepositoryHttp alice;
	private static ObservingToolGui gui;

	@BeforeClass
	public static void openWindow() throws Exception {
		// the program reads the archive's address once, before the service starts
		int port;
		// Port 0 lets the system pick a free port, and the socket is closed again so the fixture
		// can bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		System.setProperty("archive.url", "http://127.0.0.1:" + port);
		archive = new ArchiveFixture(port);
		alice = archive.repository(new ArchiveFixture.Credentials(), "alice", "alice123");
		InitServices.init();
		// The window is built on the event thread and awaited, so gui is set before any test runs.
		SwingUtilities.invokeAndWait(() -> {
			gui = new ObservingToolGui();
			gui.setVisible(true);
		});
	}

	private static String store(ObsProject project) throws Exception {
		// The entity id returned is what the finder lists in column 0 of its table.
		return alice.store(project, ProjectRepository.StoreVariant.store, new NullRemoteProgressListener()).getEntityId();
	}

	private static Action archiveMenuAction(String name) {
		// Menu 2 of the bar is the Archive menu, and items are matched by their exact text.
		JMenu archive = gui.getJMenuBar().getMenu(2);
		for (int i = 0; i < archive.getItemCount(); i++)
			if (name.equals(archive.getItem(i).getText()))
				return archive.getItem(i).getAction();
		throw new AssertionError("no menu item " + name);
	}

	private static Thread perform(OTAction action) {
		// The performer runs off the test thread, which stays free to answer the dialogs it opens.
		// Callers join the thread afterwards.
		Thread ret = new Thread(() -> action.getPerformer().perform());
		ret.start();
		return ret;
	}

	private static JDialog showing(String title) throws InterruptedException {
		// Makes up to 200 tries 50 ms apart, about 10 s, before failing.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					// an option pane forgets a choice made before it has seen itself shown
					Thread.sleep(300);
					return (JDialog) w;
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	private static <T extends Component> List<T> components(Container c, Class<T> type) {
		List<T> ret = new ArrayList<T>();
		// Searches depth first over all descendants: a matching container is added and then
		// searched as well.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				ret.add(type.cast(child));
			if (child instanceof Container)
				ret.addAll(components((Container) child, type));
		}
		return ret;
	}

	/** Fills the dialog's text fields with the texts, clicks the button and waits for it to close. */
	private static void answer(String title, String button, String... texts) throws Exception {
		JDialog dialog = showing(title);
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = components(dialog, JTextField.class);
			// Texts go to the text fields in component order, and any extra fields keep their
			// text.
			for (int i = 0; i < texts.length; i++)
				fields.get(i).setText(texts[i]);
			// Every button with that text is clicked, not just the first.
			for (AbstractButton b : components(dialog, AbstractButton.class))
				if (button.equals(b.getText()))
					b.doClick();
		});
		// This has no time limit and waits as long as the dialog stays up.
		while (dialog.isShowing())
			Thread.sleep(20);
	}

	/**
	 * Double-clicks the project's row in the archive finder, after searching for projects by name
	 * if a name is given.
	 */
	private static void pick(String projectId, String name) throws Exception {
		JDialog finder = showing("Find Project in Archive");
		Table table = components(finder, Table.class).get(0);
		if (name != null)
			SwingUtilities.invokeAndWait(() -> {
				// Switches the search to project names before entering the name and pressing
				// Search.
				components(finder, JComboBox.class).get(0).setSelectedItem("Project name");
				components(finder, JTextField.class).get(0).setText(name);
				for (JButton b : components(finder, JButton.class))
					if ("Search".equals(b.getText()))
						b.doClick();
			});
		int row = 0;
		// Finds the row whose column 0 holds the project's entity id.
		while (!projectId.equals(table.getValueAt(row, 0)))
			row++;
		Rectangle cell = table.getCellRect(row, 1, true);
		// A click count of 2 inside the row is the double-click that picks the project and closes
		// the finder.
		SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 2, false)));
		while (finder.isShowing())
			Thread.sleep(20);
	}

	private static PerformanceParametersT goal(ObsProject project) throws Exception {
		return ((ScienceGoal) project.getObsProposal().getAbstractScienceGoal()[0]).getCastorObject().getPerformanceParameters();
	}

	@Test
	public void retrieveAsNewLogsInAndMakesTheProjectPickedANewOne() throws Exception {
		ObsProject stored = ArchiveFixture.project("M31 survey", "alice");
		// Without a visit constraint, the retrieved goal is expected not to be time-constrained.
		goal(stored).setVisitConstraint(null);
		String id = store(stored);
		Action aca = archiveMenuAction("Retrieve As New ACA Supplemental Call Proposal...");
		assertFalse("outside the supplemental call only for the Phase-2 group", aca.isEnabled());

		archiveMenuAction("Retrieve As New...").actionPerformed(null);
		// The first login fails, so the same dialog comes back for a second try with the right
		// password.
		answer("Query the Archive", "OK", "pedro", "wrong");
		answer("Query the Archive", "OK", "pedro", "pedro123");
		pick(id, "m31");
		// Waits up to 200 times 50 ms for the retrieved project to become the primary one.
		for (int i = 0; i < 200 && (gui.getPrimaryProject() == null || !"M31 survey".equals(gui.getPrimaryProject().getProjectName())); i++)
			Thread.sleep(50);

		ObsProject project = gui.getPrimaryProject();
		assertEquals("M31 survey", project.getProjectName());
		// Retrieving as new gives the project a fresh entity id and a new Phase-1 status, but
		// keeps the stored principal investigator.
		assertNotEquals(id, project.getEntityId());
		assertEquals(ObsProject.STATUS_NEWPHASE1, project.getStatus());
		Investigator pi = project.getObsProposal().getPrincipalInvestigator();
		assertEquals("Alice Andersen", pi.getName());
		assertEquals("alice.andersen@example.org", pi.getEMail());
		assertFalse("time-constrained without visits", goal(project).getIsTimeConstrained());
		assertTrue("pedro is of the Phase-2 group", aca.isEnabled());
	}

	@Test
	public void ddtProposalTakesTheDDTCycle() throws Exception {
		String id = store(ArchiveFixture.project("Nova outburst", "alice"));
		// Uses the storing user's repository directly, so no login dialog appears before the
		// finder.
		Thread performer = perform(new RetrieveAsNewDDTProposal(gui, alice));
		pick(id, null);
		// The conversion is confirmed in a Question dialog, and the performer is then given up to
		// 10 s to finish.
		answer("Question", "Convert");
		performer.join(10000);

		ObsProject project = gui.getPrimaryProject();
		assertEquals("Nova outburst", project.getProjectName());
		assertTrue(project.getIsDDT());
		assertEquals("2025.D", project.getObsProposal().getCycle());
		assertNotEquals(id, project.getEntityId());
	}

	@Test
	public void acaSupplementalCallProposalTakesTheACAResolution() throws Exception {
		String id = store(ArchiveFixture.project("Cold cores", "alice"));
		Thread performer = perform(new RetrieveAsNewACASupplementalCallProposal(gui, alice));
		pick(id, null);
		answer("Question", "Convert");
		performer.join(10000);

		ObsProject project = gui.getPrimaryProject();
		assertEquals("Cold cores", project.getProjectName());
		assertEquals("2025.A", project.getObsProposal().getCycle());
		PerformanceParametersT pp = goal(project);
		assertEquals("SACA", pp.getAngularResolutionMode());
		assertFalse(pp.getIsTimeConstrained());
		// The supplemental call drops the time constraint and the visits from the goal.
		assertNull(pp.getVisitConstraint());
		// 3 mm over the 48.9 m of the 7-m array, in arcsec
		assertEquals(12.645, pp.getDesiredAngularResolution().getContent(), 0.001);
		assertEquals("arcsec", pp.getAcceptableAngularResolution().getUnit());
		assertEquals(12.645, pp.getAcceptableAngularResolution().getContent(), 0.001);
	}

	@Test
	public void vlbiProjectIsNotMadeAnACAProposal() throws Exception {
		ObsProject vlbi = ArchiveFixture.project("Sgr A* shadow", "alice");
		vlbi.getObsProposal().getCastorObject().setProposalType(ObsProposal.PROPOSALTYPE_VLBI);
		String id = store(vlbi);
		ObsProject before = gui.getPrimaryProject();
		Thread performer = perform(new RetrieveAsNewACASupplementalCallProposal(gui, alice));
		pick(id, null);
		answer("Question", "Convert");
		// Converting a VLBI project ends in an Error dialog, and the window keeps the project it
		// had before.
		answer("Error", "OK");
		performer.join(10000);

		assertSame(before, gui.getPrimaryProject());
	}
}
