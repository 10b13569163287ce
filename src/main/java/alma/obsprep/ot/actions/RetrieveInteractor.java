package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.persistence.ProjectRepository;

/**
 * Callbacks the retrieve performers make on their action.
 */
public interface RetrieveInteractor extends Interactor {

	/**
	 * Passed unchanged to the repository's retrieve.
	 */
	public ProjectRepository.RetrieveVariant getRetrieveVariant();

	/**
	 * @return the entity id of the project to retrieve, or null if the user cancels
	 */
	public String getObsProjectId();

	/**
	 * Ask the user for permission to replace the current project
	 * 
	 * @return Whether the user gave permission(true) or not(false)
	 */
	public boolean confirmOverwrite();

	/**
	 * RetrieveAsNewPerformer calls this on the event dispatch thread.
	 */
	public void display(ObsProject obsproject);

	/** whether a retrieved Phase-1 project is to become a Phase-2 one */
	public boolean convertPhase1ToPhase2();

	/** whether a retrieved project is to become a new Phase-1 project */
	public boolean convertPhase2ToPhase1();

	/**
	 * @return whether the user chose the yes option
	 */
	public boolean getUserConfirmation(String message, String yes, String no);

	/**
	 * RetrieveBase shows a PersistenceException's user message and any other exception's own
	 * message.
	 */
	public void error(Exception e);
}
