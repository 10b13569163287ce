package alma.obsprep.ot.gui.toplevel;

import java.awt.Color;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.UIManager;

/**
 * The colours and look of the program's components.
 */
public class GuiFactory {

	/**
	 * The background of a selected tree or table row while its component does not have the
	 * focus.
	 */
	public static Color COLOR_TREE_BACKGROUND_SELECTED_NOFOCUS() {
		// A new Color on each call.
		return new Color(212, 212, 212);
	}

	/**
	 * The perspectives: the titles of the project trees, one of which is shown first.
	 */
	public JList<String> givePerspectivesList() {
		// These must match the project tree tab titles, because takeEffect selects a tab by this
		// title. The prefs default "Proposal" is the first.
		return new JList<String>(new String[] { "Proposal", "Program" });
	}

	/**
	 * The names of the looks and feels installed in Swing.
	 */
	public JList<String> giveLookAndFeelList() {
		// Display names, not class names; takeEffect matches the preference by name.
		return new JList<String>(Arrays.stream(UIManager.getInstalledLookAndFeels())
				.map(UIManager.LookAndFeelInfo::getName).toArray(String[]::new));
	}

	/**
	 * A dialog of the program, owned by its main window.
	 */
	@SuppressWarnings("serial")
	public static class Dialog extends javax.swing.JDialog {

		public Dialog(java.awt.Frame owner) {
			super(owner);
		}

		/**
		 * Sizes the dialog to the fraction of its screen's width and height and centres it there.
		 */
		public void rescaleToMonitor(double fraction) {
			java.awt.Rectangle screen = getGraphicsConfiguration().getBounds();
			// For example, fraction 0.5 on a 1920x1080 screen gives 960x540.
			setSize((int) (screen.width * fraction), (int) (screen.height * fraction));
			// Adding screen.x and screen.y centres the dialog on a secondary monitor too.
			setLocation(screen.x + (screen.width - getWidth()) / 2, screen.y + (screen.height - getHeight()) / 2);
		}
	}
}
