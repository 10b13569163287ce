package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;

import java.beans.PropertyChangeListener;
import java.io.File;

/**
 * The part of the main window that holds one project: its trees, the actions tied to it, the file
 * it is kept in and whether it has changed since it was last saved.
 */
public class ProjectCompartment {

	private final ProjectTreePanels projectTreePanels = new ProjectTreePanels();
	private final ProjectTiedActions projectTiedActions;
	private ObsProject project;
	private File fileLocation;
	private boolean modified;
	/**
	 * One listener serves every project shown: any property change of the project or its proposal
	 * marks it modified.
	 */
	private final PropertyChangeListener changeTracker = e -> modified = true;

	public ProjectCompartment(ObservingToolGui gui) {
		projectTiedActions = new ProjectTiedActions(gui, this);
	}

	/**
	 * Shows the project, kept in the given file (null for a project not saved yet).
	 */
	public void setProject(ObsProject project, File fileLocation, boolean modified) {
		this.project = project;
		this.fileLocation = fileLocation;
		projectTreePanels.getPhase1Tree().setProject(project);
		projectTreePanels.getPhase2Tree().setProject(project);
		project.addPropertyChangeListener(changeTracker);
		try {
			// A project without a proposal still opens; only its own changes are tracked.
			project.getObsProposal().addPropertyChangeListener(changeTracker);
		}
		catch (UnknownEntityException e) {
			// only the project's own changes count
		}
		// Set last, so a change event fired while the trees and listeners are set up cannot
		// override the caller's value.
		this.modified = modified;
	}

	public ObsProject getProject() {
		return project;
	}

	public File getFileLocation() {
		return fileLocation;
	}

	/**
	 * Records that the project was saved to the given file.
	 */
	public void saved(File file) {
		fileLocation = file;
		// The next property change sets modified again.
		modified = false;
	}

	public boolean isModified() {
		return modified;
	}

	public ProjectTreePanels getProjectTreePanels() {
		return projectTreePanels;
	}

	public ProjectTiedActions getProjectTiedActions() {
		return projectTiedActions;
	}
}
