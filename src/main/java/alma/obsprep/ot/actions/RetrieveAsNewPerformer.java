package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.HistoricalProjectRefresher;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.persistence.PersistenceException;
import alma.obsprep.ot.persistence.ProjectRepository;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Retrieves the project the user picks from the archive, makes it a new project through
 * postRetrieveProcessing and shows it as the project worked on.
 */
public class RetrieveAsNewPerformer extends ProjectRepositoryPerformer {

	/** what the retrieved project was, for postRetrieveProcessing */
	protected boolean isProjectDDT;
	/**
	 * Both flags are set before postRetrieveProcessing runs, so overrides can read them.
	 */
	protected boolean isSupplementalCallProposal;

	public RetrieveAsNewPerformer(Interactor gui, ProjectRepository repository) {
		super(gui, repository);
	}

	@Override
	public void perform() {
		RetrieveInteractor gui = (RetrieveInteractor) getGui();
		// Ask before retrieving. Declining, or cancelling the pick, leaves the current project
		// untouched.
		if (!gui.confirmOverwrite())
			return;
		String projectId = gui.getObsProjectId();
		if (projectId == null)
			return;
		try {
			ObsProject project = projectRepository().retrieve(projectId, gui.getRetrieveVariant());
			isProjectDDT = project.getIsDDT();
			isSupplementalCallProposal = project.getObsProposal().isSupplementalCallProposal();
			// A false result drops the project without showing or logging it.
			if (!postRetrieveProcessing(project))
				return;
			// Shows the project on the event dispatch thread. Waiting means the log entry is
			// written only after the project is shown.
			SwingUtilities.invokeAndWait(() -> gui.display(project));
			ActionLog.performed("Retrieve as new", project);
		}
		catch (PersistenceException | UnknownEntityException | UnableToPerformPostRetrievalProcessingException e) {
			gui.error(e);
		}
		catch (InvocationTargetException | InterruptedException e) {
			// A failure to show the project reaches the user wrapped in an IllegalStateException.
			gui.error(new IllegalStateException("Cannot show the retrieved project: " + e, e));
		}
	}

	/**
	 * A project to be turned back into Phase 1 becomes a new project of the user's; then projects
	 * of older rules are brought up to date.
	 */
	@Override
	public boolean postRetrieveProcessing(ObsProject project) throws UnableToPerformPostRetrievalProcessingException {
		// Recycling comes first, so the refresh and reset below work on the recycled project.
		if (((RetrieveInteractor) getGui()).convertPhase2ToPhase1())
			projectRecycler.recycleProjectAsNewProject(project);
		new HistoricalProjectRefresher(project).resetTimeConstrainedFlagWhenNoVisitsDefined();
		project.resetAfterImport();
		return true;
	}
}
