package alma.obsprep.util;

import alma.obsprep.ot.gui.toplevel.DialogId;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Message and question dialogs.
 */
public class GUIUtilities {

	public static void error(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * The cause is not shown; the callers log it.
	 */
	public static void error(Component parent, String message, Throwable cause) {
		error(parent, message);
	}

	public static void info(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Offers the options as buttons and returns the index of the one chosen, or -1 when the
	 * dialog is closed without a choice.
	 * 
	 * @param dialog names and titles the dialog; null gives a plain "Question"
	 */
	public static int offer(DialogId dialog, String message, String... options) {
		JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.DEFAULT_OPTION, null, options, options[0]);
		JDialog window = pane.createDialog(null, (dialog == null) ? "Question" : dialog.getTitle());
		if (dialog != null)
			window.setName(dialog.getKey());
		window.setVisible(true);
		window.dispose();
		return Arrays.asList(options).indexOf(pane.getValue());
	}
}
