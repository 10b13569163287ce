/*
 * Action that retrieves a project as a new ACA supplemental call proposal. Its settings match
 * RetrieveAsNew: normal retrieve variant, archive-finder id, overwrite confirmation when modified,
 * display as primary project, and Phase 2 to Phase 1 conversion only. The work is delegated to
 * RetrieveAsNewACASupplementalCallProposalPerformer. Enablement is recomputed on node selection
 * and on login.
 */
package alma.obsprep.ot.actions;

import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.network.roledirectory.RoleDirectoryServiceHelper;

/**
 * The action's enablement is managed here.
 * Most of the work is done by the corresponding {@link RetrieveAsNewACASupplementalCallProposalPerformer}.
 */
public class RetrieveAsNewACASupplementalCallProposal extends RetrieveBase implements EventReceiver, RoleDirectoryService.UserAuthenticatesListener
{

    public RetrieveAsNewACASupplementalCallProposal(ObservingToolGui gui, ProjectRepository repository) {
        super (gui, repository);
        setPerformer(new RetrieveAsNewACASupplementalCallProposalPerformer(this, repository));
        EventManager.subscribeByType(EventTypes.NODESELECTED, this);
        // Disabled until a selection or authentication event triggers the check.
        setEnabled(false);
        RoleDirectoryService.addUserAuthenticatesListener(this);
    }

    @Override
    public ProjectRepository.RetrieveVariant getRetrieveVariant() {
        return ProjectRepository.RetrieveVariant.retrieve;
    }

    @Override
    public String getObsProjectId() {
        return super.getObsProjectIdFromArchiveFinder();
    }

    @Override
    public boolean confirmOverwrite() {
        return super.confirmOverwriteIfModified();
    }

    @Override
    public void display(ObsProject obsproject) {
        gui.setPrimaryProject(obsproject, null, false);
    }

    @Override
    public boolean convertPhase1ToPhase2()
    {
        return false;
    }

    @Override
    public boolean convertPhase2ToPhase1()
    {
        return true;
    }

    @Override
    public boolean isEnabled()
    {
        // This is the mirror image of RetrieveAsNew. When the supplemental call is on, everyone
        // gets this action; when it is off, only P2G users do. So a P2G user has both actions
        // available at once.
        return (AlmaPolicies.getInstance().isSupplementalCallEnabled()
                || RoleDirectoryServiceHelper.isUserP2G());
    }

    @Override
    public void receiveEvent(Event event) {
        // Re-evaluates the same policy and role test on every selection.
        setEnabled(isEnabled());
    }

    @Override
    public void userHasAuthenticated() {
        setEnabled(isEnabled());
    }
}
