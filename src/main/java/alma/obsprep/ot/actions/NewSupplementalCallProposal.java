/*
 * Runs the action that starts a new ACA Supplemental Call proposal, mirroring NewProposal.
 * NewSupplementalCallProposalPerformer creates the project and calls back here to confirm that
 * unsaved changes may be lost and to display the result. Its performer is marked neither Async nor
 * Async2, so it runs synchronously on the event dispatch thread. Availability is recomputed
 * whenever a tree node is selected or a user authenticates, using a different role rule from the
 * normal-proposal action.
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
 * a new phase1 project related to NewSupplementalCall.
 *
 */
@SuppressWarnings("serial")
public class NewSupplementalCallProposal extends OTAction implements
        NewSupplementalCallProposalInteractor, RoleDirectoryService.UserAuthenticatesListener, EventReceiver {
    /**
     * Held to reach the primary project, its compartments and the phase-1 tree.
     */
    private ObservingToolGui gui;
    private static DialogId DIALOG_SAVE_CURRENT_PROJECT = new DialogId(
                    "NewSupplementalCallProposal.SaveCurrentProject",
                    "Save current project before creating new proposal");

    /**
     * Registers for node-selection events and authentication callbacks, and the action stays
     * disabled until one of them arrives.
     */
    public NewSupplementalCallProposal(ObservingToolGui gui) {
        this.gui = gui;
        setPerformer(new NewSupplementalCallProposalPerformer(this));
        EventManager.subscribeByType(EventTypes.NODESELECTED, this);
        setEnabled(false);//by default
        RoleDirectoryService.addUserAuthenticatesListener(this);
    }

    public void error(String msg) {
        GUIUtilities.error(null, msg);
    }

    public void display(ObsProject project) {
        // The new project replaces the primary one, and then the first ObsProposal node found
        // below the phase-1 tree's root is selected.
        gui.setPrimaryProject(project, null, false);
        ProjectTree phase1tree =
            gui.activeProjectCompartment()
            .getProjectTreePanels().getPhase1Tree();
        ProjectTreeNode obsproposalnode =
            phase1tree.findNodeBelow(phase1tree.getTop(),
                                     ObsProposal.class);
        phase1tree.select(new TreePath(obsproposalnode.getPath()));
    }

    public boolean confirmOverwrite() {
        if (this.gui.isProjectModified(gui.getPrimaryProject())) {
            // Button index 0 invokes the compartment's save action before returning true, 1
            // discards, and 2 cancels by returning false; any other value falls through to true.
            switch (GUIUtilities.offer(DIALOG_SAVE_CURRENT_PROJECT, SAVE_OR_DISCARD_CHANGES,
                                       "Save", "Discard", "Cancel")) {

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
        // The action is enabled for everyone when the supplemental-call policy is on, and
        // otherwise only for P2G users; for example, with the policy off, a non-P2G user gets
        // false.
        return AlmaPolicies.getInstance().isSupplementalCallEnabled() || RoleDirectoryServiceHelper.isUserP2G();
    }

    public void userHasAuthenticated() {
        setEnabled(isEnabled());
    }

    public void receiveEvent(Event event) {
        setEnabled(isEnabled());
    }
}
