package alma.obsprep.ot.gui.preferences;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.obstooluserprefs.types.TabPlacementType;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.PreferencesReadWrite;
import alma.obsprep.ot.gui.toplevel.ProjectTreePanels;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.util.GUIUtilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

/**
 * The preferences dialog of the main window. It shows the user's preferences file in the
 * appearance panel; Apply and OK write the choices to the file and make them take effect.
 */
@SuppressWarnings("serial")
public class PreferencesDialog extends JDialog {

	private final ObservingToolGui gui;
	private final AppearancePanel appearance;
	private final ObsToolUserPrefs prefs;

	/**
	 * Reads the preferences file; if it cannot be read, says so and shows the defaults.
	 */
	public PreferencesDialog(ObservingToolGui gui) {
		super(gui, "Preferences", true);
		this.gui = gui;
		appearance = new AppearancePanel(gui);
		// This object is changed in place by apply, so Cancel after Apply keeps what was applied.
		prefs = readFile();
		appearance.readPreferences(prefs);

		JButton ok = new JButton("OK");
		JButton apply = new JButton("Apply");
		JButton cancel = new JButton("Cancel");
		ok.addActionListener(e -> {
			// OK closes only if the file was written; otherwise the dialog stays open with the
			// choices.
			if (apply())
				dispose();
		});
		apply.addActionListener(e -> apply());
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(apply);
		buttons.add(cancel);
		getContentPane().add(appearance, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(gui);
	}

	private ObsToolUserPrefs readFile() {
		try {
			return PreferencesReadWrite.load();
		}
		catch (IOException e) {
			GUIUtilities.error(gui, "Cannot read the preferences file " + PreferencesReadWrite.PREFS_FILE + ":\n"
					+ e.getMessage() + "\nThe defaults are shown.");
			// Fresh defaults. A later apply replaces the unreadable file with them and the user's
			// choices.
			return new ObsToolUserPrefs();
		}
	}

	/**
	 * Makes the choices take effect and writes them to the file.
	 * 
	 * @return false if the file could not be written
	 */
	boolean apply() {
		appearance.writePreferences(prefs);
		// The choices take effect before the write, so they hold for this session even if the file
		// cannot be written.
		takeEffect(gui, prefs);
		try {
			PreferencesReadWrite.store(prefs);
			return true;
		}
		catch (IOException e) {
			GUIUtilities.error(this, "Cannot write the preferences file " + PreferencesReadWrite.PREFS_FILE + ":\n"
					+ e.getMessage());
			return false;
		}
	}

	/**
	 * Places the tabs of the project trees, shows the tree of the perspective, sets the trees'
	 * font size, the tooltips' time and the look and feel of the main window.
	 */
	public static void takeEffect(ObservingToolGui gui, ObsToolUserPrefs prefs) {
		ProjectTreePanels panels = gui.primaryProjectCompartment().getProjectTreePanels();
		panels.setTabPlacement(prefs.getTabPlacement() == TabPlacementType.TOP ? JTabbedPane.TOP : JTabbedPane.BOTTOM);
		// A perspective naming no tab gives -1 and leaves the selected tab as it is.
		int perspective = panels.indexOfTab(prefs.getPerspective());
		if (perspective >= 0)
			panels.setSelectedIndex(perspective);
		for (ProjectTree tree : new ProjectTree[] { panels.getPhase1Tree(), panels.getPhase2Tree() })
			tree.setFont(tree.getFont().deriveFont((float) prefs.getFontSize()));
		// The preference is in seconds and ToolTipManager takes milliseconds: 4 gives 4000.
		ToolTipManager.sharedInstance().setDismissDelay(prefs.getTooltipDismissDelay() * 1000);
		for (UIManager.LookAndFeelInfo laf : UIManager.getInstalledLookAndFeels()) {
			// Skip the look and feel already in use, which spares redrawing every window.
			if (laf.getName().equals(prefs.getLookAndFeel())
					&& !laf.getClassName().equals(UIManager.getLookAndFeel().getClass().getName())) {
				try {
					UIManager.setLookAndFeel(laf.getClassName());
				}
				catch (Exception e) {
					GUIUtilities.error(gui, "Cannot switch to the look and feel " + laf.getName() + ": " + e.getMessage());
					// A failed switch stops here; the settings above have already taken effect.
					return;
				}
				// A new look and feel reaches existing components only after each window's tree is
				// updated.
				for (Window w : Window.getWindows())
					SwingUtilities.updateComponentTreeUI(w);
			}
		}
	}
}
