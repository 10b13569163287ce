package alma.obsprep.ot.gui.toplevel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Answers the next dialog that shows, as a user would: clicks the button with the given text, or
 * picks the given file in a file chooser. The future gives the dialog's title.
 */
class DialogAnswerer {

	/**
	 * answer is a button text, or a File for a file chooser, which is then cast.
	 */
	static CompletableFuture<String> answer(Object answer) {
		CompletableFuture<String> title = new CompletableFuture<String>();
		Thread t = new Thread(() -> {
			// Gives up after 200 polls 50 ms apart (about 10 s) and completes with null.
			for (int i = 0; i < 200 && !title.isDone(); i++) {
				for (Window w : Window.getWindows()) {
					// The first showing dialog is taken. Call this before the action that opens
					// the dialog, and with no other dialog open.
					if (w instanceof JDialog && w.isShowing()) {
						try {
							// an option pane forgets a choice made before it was shown
							Thread.sleep(300);
						}
						catch (InterruptedException e) {
							return;
						}
						// The press runs later on the EDT, so a completed future does not mean the
						// button was pressed yet.
						SwingUtilities.invokeLater(() -> press((JDialog) w, answer));
						title.complete(((JDialog) w).getTitle());
						return;
					}
				}
				try {
					Thread.sleep(50);
				}
				catch (InterruptedException e) {
					return;
				}
			}
			title.complete(null);
		});
		// As a daemon, a thread still waiting does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return title;
	}

	private static void press(Container c, Object answer) {
		for (Component child : c.getComponents()) {
			if (child instanceof JFileChooser) {
				((JFileChooser) child).setSelectedFile((File) answer);
				((JFileChooser) child).approveSelection();
				return;
			}
			if (child instanceof AbstractButton && answer.equals(((AbstractButton) child).getText())) {
				((AbstractButton) child).doClick();
				return;
			}
			if (child instanceof Container)
				press((Container) child, answer);
		}
	}
}
