/*
 * Action that retrieves a project as a new DDT proposal. Its settings match RetrieveAsNew: normal
 * retrieve variant, archive-finder id, overwrite confirmation when modified, display as primary
 * project, and Phase 2 to Phase 1 conversion only. The work is delegated to
 * RetrieveAsNewDDTProposalPerformer. Unlike the other retrieve-as-new actions, it has no policy or
 * role condition.
 */
package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;

/**
 * The action's enablement is managed here.
 * Most of the work is done by the corresponding {@link RetrieveAsNewDDTProposalPerformer}.
 */
public class RetrieveAsNewDDTProposal extends RetrieveBase implements EventReceiver, RoleDirectoryService.UserAuthenticatesListener
{
    private static final long serialVersionUID = 5637444589885366397L;


    public RetrieveAsNewDDTProposal(ObservingToolGui gui, ProjectRepository repository) {
        super (gui, repository);
        setPerformer(new RetrieveAsNewDDTProposalPerformer(this, repository));
        EventManager.subscribeByType(EventTypes.NODESELECTED, this);
        // Disabled only until the first selection or login event, since isEnabled returns true.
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
        // Always true, so both listeners can only enable the action after the constructor disabled
        // it.
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        // Kept for symmetry with the sibling actions; the result never varies.
        setEnabled(isEnabled());
    }

    @Override
    public void userHasAuthenticated() {
        setEnabled(isEnabled());
    }
}
