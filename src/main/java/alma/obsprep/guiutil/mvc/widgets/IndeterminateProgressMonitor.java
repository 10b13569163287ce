package alma.obsprep.guiutil.mvc.widgets;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.Timer;

/**
 * A progress dialog for work of unknown length: a message, a note and a running bar. It pops up
 * after a delay and closes when the SwingWorker it listens to is done. Use it on the event dispatch
 * thread.
 */
public class IndeterminateProgressMonitor implements PropertyChangeListener {

	private final JDialog dialog;
	private final JLabel noteLabel;
	private final Timer popup;

	public IndeterminateProgressMonitor(Component parentComponent, Object message, String note,
			Dialog.ModalityType modality) {
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(true);
		noteLabel = new JLabel(note);
		// An empty options array gives the pane no buttons, so no click on the pane can end it.
		JOptionPane pane = new JOptionPane(new Object[] { message, noteLabel, bar }, JOptionPane.INFORMATION_MESSAGE,
				JOptionPane.DEFAULT_OPTION, null, new Object[0]);
		dialog = pane.createDialog(parentComponent, "Progress");
		dialog.setModalityType(modality);
		// The dialog shows only if the worker is still running after 500 ms. The timer does not
		// repeat, so it shows once.
		popup = new Timer(500, e -> dialog.setVisible(true));
		popup.setRepeats(false);
		popup.start();
	}

	public void setMillisToPopup(int millis) {
		popup.setInitialDelay(millis);
		// restart counts the new delay from now, not from construction.
		popup.restart();
	}

	public void setNote(String note) {
		noteLabel.setText(note);
	}

	/**
	 * Closes the dialog, or keeps it from showing, once the worker is done.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if ("state".equals(e.getPropertyName()) && e.getNewValue() == SwingWorker.StateValue.DONE) {
			// Stop the timer before disposing, so a pending popup cannot show the dialog
			// afterwards.
			popup.stop();
			dialog.dispose();
		}
	}
}
