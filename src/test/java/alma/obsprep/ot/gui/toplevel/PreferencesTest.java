/*
 * Opens the preferences dialog from the Tools menu of one shared main window and checks what the
 * dialog writes to the preferences file and how the project tabs are placed. openWindow points the
 * almaot.prefs.file property at a temporary path before the window is built, so both tests work on
 * that temporary file. The preferences helper queues the answer for the first dialog. Only after
 * that dialog has been answered and the event thread has drained does it queue the second answer.
 * It then clicks the menu item and waits for the first dialog's title.
 */
package alma.obsprep.ot.gui.toplevel;

import static org.junit.Assert.assertEquals;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.obstooluserprefs.types.DefaultEditorTypeType;
import alma.obsprep.obstooluserprefs.types.TabPlacementType;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The preferences dialog of Tools, Preferences... on a preferences file of its own.
 */
public class PreferencesTest {

	/**
	 * System.nanoTime in the folder name gives each run a folder of its own; the folder is not
	 * created here, and the garbled-file test makes it with mkdirs.
	 */
	private static final File PREFS = new File(System.getProperty("java.io.tmpdir"), "prefs" + System.nanoTime() + "/p.xml");

	private static ObservingToolGui gui;

	@BeforeClass
	public static void openWindow() throws Exception {
		System.setProperty("almaot.prefs.file", PREFS.getPath());
		// Swing components are built on the event dispatch thread; invokeAndWait blocks until gui
		// has been assigned.
		SwingUtilities.invokeAndWait(() -> gui = new ObservingToolGui());
	}

	/**
	 * Opens the dialog and clicks the buttons in turn, each after the one before has been
	 * handled; gives the title of the first dialog.
	 */
	private static String preferences(String first, String then) throws Exception {
		// The future completes with the title of the first dialog that is answered.
		CompletableFuture<String> title = DialogAnswerer.answer(first);
		title.thenRun(() -> {
			try {
				// An empty task waits until every event already queued on the event thread has
				// run, such as the closing of the first dialog, before the second answer is armed.
				SwingUtilities.invokeAndWait(() -> {});
			}
			catch (Exception e) {
				// The Runnable given to thenRun cannot throw checked exceptions, so a failure of
				// invokeAndWait is rethrown unchecked.
				throw new IllegalStateException(e);
			}
			DialogAnswerer.answer(then);
		});
		JMenuBar bar = gui.getJMenuBar();
		// The menu is found by its text rather than its position, and its first item is clicked.
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (bar.getMenu(i).getText().equals("Tools"))
				bar.getMenu(i).getItem(0).doClick();
		return title.get();
	}

	@Test
	public void okWritesTheChoiceToTheFileAndPlacesTheTabs() throws Exception {
		ObsToolUserPrefs stored = new ObsToolUserPrefs();
		stored.setDefaultEditorType(DefaultEditorTypeType.TABLE);
		PreferencesReadWrite.store(stored);
		// The first answer picks bottom in the dialog and the second presses OK.
		assertEquals("Preferences", preferences("bottom", "OK"));
		assertEquals(JTabbedPane.BOTTOM, gui.primaryProjectCompartment().getProjectTreePanels().getTabPlacement());
		assertEquals(TabPlacementType.BOTTOM, PreferencesReadWrite.load().getTabPlacement());
		assertEquals("a setting the dialog does not show is kept", DefaultEditorTypeType.TABLE,
				PreferencesReadWrite.load().getDefaultEditorType());
	}

	@Test
	public void garbledFileIsReportedAndDefaultsAreShown() throws Exception {
		PREFS.getParentFile().mkdirs();
		Files.writeString(PREFS.toPath(), "no preferences here");
		// The unreadable file first brings up an Error dialog, answered with OK, and then the
		// preferences dialog, also closed with OK; loading afterwards gives TOP, the default
		// placement.
		assertEquals("Error", preferences("OK", "OK"));
		assertEquals(TabPlacementType.TOP, PreferencesReadWrite.load().getTabPlacement());
	}
}
