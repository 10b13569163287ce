package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.actions.OTAction;
import alma.obsprep.ot.actions.Performer;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.util.GUIUtilities;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The actions that work on the project of one compartment.
 */
public class ProjectTiedActions {

	/**
	 * One Save per compartment; the frame puts this instance on both the menu and the toolbar.
	 */
	public final OTAction save;

	public ProjectTiedActions(ObservingToolGui gui, ProjectCompartment compartment) {
		save = new Save(gui, compartment);
	}

	/**
	 * Writes the project to its .aot file, asking for the file the first time.
	 */
	@SuppressWarnings("serial")
	static class Save extends OTAction {

		Save(final ObservingToolGui gui, final ProjectCompartment compartment) {
			super("Save");
			setPerformer(new Performer(this) {
				public void perform() {
					ObsProject project = compartment.getProject();
					if (project == null)
						return;
					File file = compartment.getFileLocation();
					if (file == null) {
						// Only the first save asks for a file; after that the compartment keeps
						// it.
						file = chooseFile(gui, true, IO_FILE_FILTER_DESCRIPTION);
						if (file == null)
							return;
					}
					try {
						// The file stream is closed after writing, and every save raises the
						// documents' revision numbers.
						ImpexFactory.getInstance().exportProject(project, new FileOutputStream(file), true, true);
						// Only a write that succeeds counts as saved. On failure the project stays
						// modified and keeps its previous file, possibly none.
						compartment.saved(file);
					}
					catch (Exception e) {
						GUIUtilities.error(gui, "Could not save the project to " + file + ": " + e.getMessage());
					}
				}
			});
		}
	}

	/**
	 * Asks for a project file; a file chosen for saving gets the .aot ending if it has none.
	 * 
	 * @return the file, or null if the user cancelled
	 */
	static File chooseFile(ObservingToolGui gui, boolean forSaving, String filterDescription) {
		JFileChooser chooser = new JFileChooser();
		// The filter only narrows what the dialog lists; any file can still be opened.
		chooser.setFileFilter(new FileNameExtensionFilter(filterDescription, "aot"));
		int answer = forSaving ? chooser.showSaveDialog(gui) : chooser.showOpenDialog(gui);
		if (answer != JFileChooser.APPROVE_OPTION)
			return null;
		File ret = chooser.getSelectedFile();
		// "notes" becomes "notes.aot", but "notes.AOT" becomes "notes.AOT.aot" because the check
		// is case-sensitive. Files chosen for opening are never renamed.
		if (forSaving && !ret.getName().endsWith(".aot"))
			ret = new File(ret.getPath() + ".aot");
		return ret;
	}
}
