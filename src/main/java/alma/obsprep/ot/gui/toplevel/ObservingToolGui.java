/*
 * Builds the main window around a single ProjectCompartment, which holds the shown project, its
 * two trees and the shared Save action. The constructor puts the actions into the File, Edit,
 * Archive and Tools menus and the toolbar. Open and Exit go through CloseProjectAction, which
 * offers to save a modified project before doing its own work. The window's close button is routed
 * to Exit. A Swing Timer runs a backup action on a fixed period. main prepares the services, then
 * builds the window on the event thread, applies the stored preferences and shows it.
 */
package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.actions.NewProposal;
import alma.obsprep.ot.actions.NewSupplementalCallProposal;
import alma.obsprep.ot.actions.OTAction;
import alma.obsprep.ot.actions.Paste;
import alma.obsprep.ot.actions.Performer;
import alma.obsprep.ot.actions.ProjectBackupAction;
import alma.obsprep.ot.actions.RejuvenateProject;
import alma.obsprep.ot.actions.Rename;
import alma.obsprep.ot.gui.preferences.PreferencesDialog;
import alma.obsprep.ot.actions.RetrieveAsNew;
import alma.obsprep.ot.actions.RetrieveAsNewACASupplementalCallProposal;
import alma.obsprep.ot.actions.RetrieveAsNewDDTProposal;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.persistence.ProjectRepositoryHttp;
import alma.obsprep.services.experts.spectralline.SpectralLinePicker;
import alma.obsprep.services.generator.refactored.StaleSBDetector;
import alma.obsprep.util.GUIUtilities;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The main window: the project compartment with the project trees, and the menus and toolbar of
 * the commands.
 */
@SuppressWarnings("serial")
public class ObservingToolGui extends JFrame {

	/**
	 * Passed to GUIUtilities.offer as the question asked before a modified project is closed.
	 */
	private static final DialogId DIALOG_SAVE_BEFORE_CLOSING = new DialogId(
			"ObservingToolGui.SaveCurrentProject", "Save current project before closing it");

	/** how often the project is backed up on its own */
	private static final int AUTO_BACKUP_MILLIS = 5 * 60 * 1000;

	/**
	 * Field initialisers run before the constructor body, so the compartment and its Save action
	 * already exist when the menus below are built.
	 */
	private final ProjectCompartment compartment = new ProjectCompartment(this);

	private final GuiFactory factory = new GuiFactory();

	public ObservingToolGui() {
		super("Project Preparation");
		OTAction newProposal = new NewProposal(this);
		OTAction newSupplementalCallProposal = new NewSupplementalCallProposal(this);
		newProposal.putValue(OTAction.NAME, "New Proposal");
		newSupplementalCallProposal.putValue(OTAction.NAME, "New Supplemental Call Proposal");
		// If the user cancels the file chooser, setPrimaryProject is never called and the old
		// project stays shown.
		OTAction open = new CloseProjectAction("Open...") {
			void afterClosing() {
				File file = ProjectTiedActions.chooseFile(ObservingToolGui.this, false, IO_FILE_FILTER_DESCRIPTION);
				if (file == null)
					return;
				try {
					// Only fileLocation matters here, because setPrimaryProject passes just that
					// to the compartment; an opened project therefore saves back to the file it
					// came from.
					ImpexFactory.WorkingPersistenceData data = new ImpexFactory.WorkingPersistenceData();
					data.fileLocation = file;
					// Passing true makes importObsProject tell its project-reset listeners;
					// passing false to setPrimaryProject marks the freshly read project as
					// unchanged.
					setPrimaryProject(ImpexFactory.getInstance().importObsProject(file.toURI().toURL(), true), data, false);
				}
				catch (Exception e) {
					// Any import failure, including an archive without ObsProject.xml, only
					// reports the error and keeps the current project.
					GUIUtilities.error(ObservingToolGui.this, "Could not open " + file + ": " + e.getMessage());
				}
			}
		};
		OTAction exit = new CloseProjectAction("Exit") {
			void afterClosing() {
				System.exit(0);
			}
		};

		JMenu file = new JMenu("File");
		file.add(newProposal);
		file.add(newSupplementalCallProposal);
		file.add(open);
		// The same Save action object goes into both the menu and the toolbar, so both controls
		// share its state.
		file.add(compartment.getProjectTiedActions().save);
		OTAction backup = new ProjectBackupAction(this);
		backup.putValue(OTAction.NAME, "Backup");
		file.add(backup);
		OTAction rejuvenate = new RejuvenateProject.Action(this);
		rejuvenate.putValue(OTAction.NAME, "Rejuvenate Project");
		file.add(rejuvenate);
		file.addSeparator();
		file.add(exit);
		ProjectTreePanels trees = compartment.getProjectTreePanels();
		OTAction rename = new Rename(trees.getPhase1Tree(), trees.getPhase2Tree());
		rename.putValue(OTAction.NAME, "Rename");
		OTAction paste = new Paste(trees.getPhase1Tree(), trees.getPhase2Tree());
		paste.putValue(OTAction.NAME, "Paste");
		JMenu edit = new JMenu("Edit");
		edit.add(rename);
		edit.add(paste);
		// One repository, pointed at the archive URL, serves all three retrieve actions.
		ProjectRepositoryHttp repository = new ProjectRepositoryHttp(ObservingToolController.getMyInstance());
		repository.setUrl(InitServices.ARCHIVE_URL);
		OTAction retrieveAsNew = new RetrieveAsNew(this, repository);
		retrieveAsNew.putValue(OTAction.NAME, "Retrieve As New...");
		OTAction retrieveAsNewDDT = new RetrieveAsNewDDTProposal(this, repository);
		retrieveAsNewDDT.putValue(OTAction.NAME, "Retrieve As New DDT Proposal...");
		OTAction retrieveAsNewACA = new RetrieveAsNewACASupplementalCallProposal(this, repository);
		retrieveAsNewACA.putValue(OTAction.NAME, "Retrieve As New ACA Supplemental Call Proposal...");
		JMenu archive = new JMenu("Archive");
		archive.add(retrieveAsNew);
		archive.add(retrieveAsNewDDT);
		archive.add(retrieveAsNewACA);
		JMenu tools = new JMenu("Tools");
		// A new dialog is built each time the menu item is chosen.
		tools.add("Preferences...").addActionListener(e -> new PreferencesDialog(this).setVisible(true));
		tools.add(new SpectralLinePicker(this).getToolsAction());
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(file);
		menuBar.add(edit);
		menuBar.add(archive);
		menuBar.add(tools);
		setJMenuBar(menuBar);

		JToolBar toolBar = new JToolBar();
		toolBar.add(newProposal);
		toolBar.add(newSupplementalCallProposal);
		toolBar.add(open);
		toolBar.add(compartment.getProjectTiedActions().save);
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(compartment.getProjectTreePanels(), BorderLayout.CENTER);

		// The frame does not close itself; windowClosing routes through Exit, so the save offer
		// and Cancel also apply to the window's close button.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit.actionPerformed(null);
			}
		});
		setSize(900, 650);
		// The timer fires every 5 * 60 * 1000 = 300000 ms on the event thread, starting from
		// construction, whether or not a project is loaded.
		new Timer(AUTO_BACKUP_MILLIS, new ProjectBackupAction(this, true)).start();
	}

	/**
	 * An action that first closes the current project, offering to save it when it has unsaved
	 * changes, and does its own work only if the user does not cancel.
	 */
	abstract class CloseProjectAction extends OTAction {
		CloseProjectAction(String name) {
			super(name);
			setPerformer(new Performer(this) {
				public void perform() {
					// isProjectModified is false when no project is loaded, so the closing action
					// then runs at once.
					if (isProjectModified(getPrimaryProject())) {
						int answer = GUIUtilities.offer(DIALOG_SAVE_BEFORE_CLOSING, SAVE_OR_DISCARD_CHANGES,
								"Save", "Discard", "Cancel");
						// The buttons are offered as Save, Discard, Cancel: answer 2 stops, answer
						// 0 saves first, and any other answer carries on without saving.
						if (answer == 2)
							return;
						if (answer == 0)
							compartment.getProjectTiedActions().save.actionPerformed(null);
					}
					afterClosing();
				}
			});
		}

		abstract void afterClosing();
	}

	/**
	 * Makes project the one worked on.
	 * 
	 * @param persistenceData where the project is kept; null for a project not saved yet
	 * @param modified whether the project counts as changed since it was last saved
	 */
	public void setPrimaryProject(ObsProject project, ImpexFactory.WorkingPersistenceData persistenceData,
			boolean modified) {
		// Null persistence data gives the compartment a null file, so the first Save asks for one.
		// The project must not be null, because its name is read below.
		compartment.setProject(project, (persistenceData == null) ? null : persistenceData.fileLocation, modified);
		setTitle("Project Preparation - " + project.getProjectName());
	}

	public ObsProject getPrimaryProject() {
		return compartment.getProject();
	}

	public boolean isProjectModified(ObsProject project) {
		// The identity check means only the compartment's own project can report unsaved changes;
		// any other project, or null, gives false.
		return project != null && project == compartment.getProject() && compartment.isModified();
	}

	public ProjectCompartment primaryProjectCompartment() {
		return compartment;
	}

	/**
	 * Both accessors return the same single compartment.
	 */
	public ProjectCompartment activeProjectCompartment() {
		return compartment;
	}

	public GuiFactory getFactory() {
		return factory;
	}

	public static void main(String[] args) {
		// The services and the StaleSBDetector instance are set up before any window is built.
		InitServices.init();
		StaleSBDetector.getInstance();
		SwingUtilities.invokeLater(() -> {
			ObservingToolGui gui = new ObservingToolGui();
			try {
				// With no preferences file, load returns the defaults.
				PreferencesDialog.takeEffect(gui, PreferencesReadWrite.load());
			}
			catch (IOException e) {
				// the Preferences dialog reports an unreadable file; until then the defaults hold
			}
			gui.setVisible(true);
		});
	}
}
