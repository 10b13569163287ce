/*
 * Runs the action that starts a fresh Phase-1 proposal. NewProposalPerformer builds the project
 * and calls back here through NewProposalInteractor to confirm that unsaved work may be replaced
 * and to show the result. The performer is marked neither Async nor Async2, so OTAction runs it
 * synchronously on the event dispatch thread. Enablement is recomputed from policy and user role
 * whenever a tree node is selected or a user authenticates.
 */
package alma.obsprep.ot.actions;

import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.network.roledirectory.RoleDirectoryServiceHelper;
import alma.obsprep.util.GUIUtilities;

import javax.swing.tree.TreePath;

/**
 * This action performs all functional work for the user request to create
 * a new phase1 project.
 *
 */
@SuppressWarnings("serial")
public class NewProposal extends OTAction implements
		NewProposalInteractor, RoleDirectoryService.UserAuthenticatesListener, EventReceiver {
	private ObservingToolGui gui;
	private static DialogId DIALOG_SAVE_CURRENT_PROJECT = new DialogId(
			"NewProposal.SaveCurrentProject",
			"Save current project before creating new proposal");

	/**
	 * The action starts disabled, and its state is only recomputed once a NODESELECTED event or an
	 * authentication callback arrives.
	 */
	public NewProposal(ObservingToolGui gui) {
		this.gui = gui;
		setPerformer(new NewProposalPerformer(this));
		EventManager.subscribeByType(EventTypes.NODESELECTED, this);
		setEnabled(false);
		RoleDirectoryService.addUserAuthenticatesListener(this);
	}

	public void error(String msg) {
		GUIUtilities.error(null, msg);
	}

	public void display(ObsProject project) {
		// The new project replaces the primary one, and then the first ObsProposal node found
		// below the phase-1 tree's root is selected.
		gui.setPrimaryProject(project, null, false);
		ProjectTree phase1tree = gui.activeProjectCompartment()
				.getProjectTreePanels().getPhase1Tree();
		ProjectTreeNode obsproposalnode = phase1tree.findNodeBelow(phase1tree
				.getTop(), ObsProposal.class);
		phase1tree.select(new TreePath(obsproposalnode.getPath()));
	}

	public boolean confirmOverwrite() {
		if (this.gui.isProjectModified(gui.getPrimaryProject())) {
			// offer returns the index of the chosen button: 0 saves before continuing, 1 discards
			// and 2 cancels, while any other value also lets creation proceed. An unmodified
			// project skips the dialog entirely.
			switch (GUIUtilities.offer(DIALOG_SAVE_CURRENT_PROJECT,
					SAVE_OR_DISCARD_CHANGES, "Save", "Discard", "Cancel")) {

			case 0: {
				gui.primaryProjectCompartment().getProjectTiedActions().save
						.actionPerformed(null);
				break;
			}
			case 1: {
				// Overwrite existing content
				break;
			}
			case 2: {
				return false;
			}
			default: {
				break;
			}
			}
		}
		return true;
	}

	public boolean isEnabled() {
		// When the supplemental-call policy is on, only P2G users may create a normal proposal;
		// otherwise it is always allowed.
		if (AlmaPolicies.getInstance().isSupplementalCallEnabled())
			return RoleDirectoryServiceHelper.isUserP2G();
		else
			return true;
	}

	public void userHasAuthenticated() {
		setEnabled(isEnabled());
	}

	public void receiveEvent(Event event) {
		setEnabled(isEnabled());
	}
}
