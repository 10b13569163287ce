package alma.obsprep.ot.actions;

import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.gui.factory.TableActionEvent;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.persistence.PersistenceException;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.services.submission.Data;
import alma.obsprep.services.submission.NullRemoteProgressListener;
import alma.obsprep.util.GUIUtilities;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Base of the commands that retrieve a project from the archive: asks to save the current
 * project, lets the user pick a project in the archive, and reports failures.
 */
@SuppressWarnings("serial")
public abstract class RetrieveBase extends OTAction implements RetrieveInteractor {

	private static final DialogId DIALOG_SAVE_CURRENT_PROJECT = new DialogId(
			"RetrieveBase.SaveCurrentProject", "Save current project before retrieving another");

	private static final DialogId DIALOG_ARCHIVE_FINDER = new DialogId(
			"RetrieveBase.ArchiveFinder", "Find Project in Archive");

	/** the fields of the records query2 gives */
	private static final String[] COLUMNS = { "Project Id", "Project", "Code", "PI", "Status", "Cycle", "Title", "Your Role" };

	/** in the order of the searchFor constants of Data.Query2RequestData */
	private static final String[] SEARCH_VARIANTS = { "PI", "PI or Co-I", "Project name", "Project code", "Status" };

	protected final ObservingToolGui gui;

	private final ProjectRepository repository;

	public RetrieveBase(ObservingToolGui gui, ProjectRepository repository) {
		this.gui = gui;
		this.repository = repository;
	}

	/**
	 * Asks only when the primary project has unsaved changes: Save saves first and proceeds,
	 * Discard proceeds, Cancel aborts.
	 */
	public boolean confirmOverwriteIfModified() {
		// An unmodified project proceeds without asking.
		if (gui.isProjectModified(gui.getPrimaryProject())) {
			// The answer is the option's index: 0 Save, 1 Discard, 2 Cancel.
			int answer = GUIUtilities.offer(DIALOG_SAVE_CURRENT_PROJECT, SAVE_OR_DISCARD_CHANGES, "Save", "Discard", "Cancel");
			if (answer == 2)
				return false;
			// Save runs the project's save action with a null event, then proceeds.
			if (answer == 0)
				gui.primaryProjectCompartment().getProjectTiedActions().save.actionPerformed(null);
		}
		return true;
	}

	public boolean getUserConfirmation(String message, String yes, String no) {
		// Only the first option, yes, counts; any other answer is no.
		return GUIUtilities.offer(null, message, yes, no) == 0;
	}

	public void error(Exception e) {
		// A PersistenceException carries a message meant for the user; other exceptions show their
		// own message.
		GUIUtilities.error(gui, (e instanceof PersistenceException) ? ((PersistenceException) e).getUserMessage() : e.getMessage());
	}

	/**
	 * Lists the user's projects in the archive, and other projects the user may see on a search
	 * (an empty search text finds all); a double-click or Enter on a row, or Retrieve, picks that
	 * project.
	 * 
	 * @return the entity id of the project picked, or null if the user cancels or the archive fails
	 */
	public String getObsProjectIdFromArchiveFinder() {
		String[][] mine;
		try {
			// The user's own projects fill the table first. If the archive fails, an error is
			// shown and null returned before any dialog appears.
			mine = repository.query2(Data.Query2RequestData.searchForPICOI, Data.Query2RequestData.ALL_MY_PROJECTS,
					false, false, new NullRemoteProgressListener());
		}
		catch (PersistenceException e) {
			error(e);
			return null;
		}
		// A lambda cannot assign a local, so the pick comes out through this one-element array. It
		// stays null on Cancel or close.
		String[] picked = new String[1];
		Runnable finder = () -> {
			// The dialog is modal, so setVisible below blocks until it is disposed. Only then is
			// picked[0] read.
			JDialog dialog = new JDialog(gui, DIALOG_ARCHIVE_FINDER.getTitle(), true);
			dialog.setName(DIALOG_ARCHIVE_FINDER.getKey());
			DefaultTableModel records = new DefaultTableModel(mine, COLUMNS);
			Table table = new Table(records);
			table.setEditable(false);
			table.addActionListener(e -> {
				// Column 0 is the Project Id.
				picked[0] = (String) records.getValueAt(((TableActionEvent) e).getRow(), 0);
				dialog.dispose();
			});
			JComboBox<String> variant = new JComboBox<String>(SEARCH_VARIANTS);
			JTextField text = new JTextField(20);
			// A search replaces all rows, and on failure the old rows stay. The combo's index is
			// passed as the searchFor constant, so SEARCH_VARIANTS must keep that order.
			ActionListener search = e -> {
				try {
					records.setDataVector(repository.query2(variant.getSelectedIndex(), text.getText(), false, true,
							new NullRemoteProgressListener()), COLUMNS);
				}
				catch (PersistenceException ex) {
					error(ex);
				}
			};
			text.addActionListener(search);
			JButton searchButton = new JButton("Search");
			searchButton.addActionListener(search);
			JButton retrieve = new JButton("Retrieve");
			retrieve.addActionListener(e -> {
				// With no row selected nothing happens. Otherwise it fires the same action as a
				// double-click or Enter.
				if (table.getSelectedRow() >= 0)
					table.doAction(table.getSelectedRow());
			});
			JButton cancel = new JButton("Cancel");
			cancel.addActionListener(e -> dialog.dispose());
			JPanel top = new JPanel();
			top.add(new JLabel("Search by"));
			top.add(variant);
			top.add(text);
			top.add(searchButton);
			JPanel bottom = new JPanel();
			bottom.add(retrieve);
			bottom.add(cancel);
			dialog.add(top, BorderLayout.NORTH);
			dialog.add(new JScrollPane(table), BorderLayout.CENTER);
			dialog.add(bottom, BorderLayout.SOUTH);
			// 900 by 400 pixels, centred on the main window.
			dialog.setSize(900, 400);
			dialog.setLocationRelativeTo(gui);
			dialog.setVisible(true);
		};
		try {
			// Swing components must be built on the event dispatch thread. invokeAndWait also
			// makes this call wait until the dialog closes.
			if (SwingUtilities.isEventDispatchThread())
				finder.run();
			else
				SwingUtilities.invokeAndWait(finder);
		}
		catch (InvocationTargetException | InterruptedException e) {
			error(new IllegalStateException("The archive finder failed: " + e, e));
			return null;
		}
		// Null if the user cancelled or closed the dialog.
		return picked[0];
	}
}
