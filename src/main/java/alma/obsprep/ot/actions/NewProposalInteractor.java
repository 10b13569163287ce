package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;

/**
 * Callbacks the new proposal performer makes on its action.
 */
public interface NewProposalInteractor extends Interactor {

	/**
	 * Shows msg to the user as a failure.
	 */
	public void error(String msg);

	/**
	 * Shows the project to the user.
	 */
	public void display(ObsProject obsproject);

	/**
	 * Ask the user for permission to overwrite existing content
	 * 
	 * @return Whether the user gave permission(true) or not(false)
	 */
	public boolean confirmOverwrite();
}
