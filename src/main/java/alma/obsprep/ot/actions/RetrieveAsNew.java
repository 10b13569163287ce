/*
 * Retrieve-as-new action for ordinary proposals. It supplies RetrieveAsNewPerformer with the
 * normal retrieve variant and a project id from the archive finder. Overwrite confirmation goes
 * through confirmOverwriteIfModified, the result is shown as the primary project, and conversion
 * runs only from Phase 2 to Phase 1. Enablement is recomputed on every node selection and on user
 * authentication.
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
 * Most of the work is done by the corresponding {@link RetrieveAsNewPerformer}.
 */
public class RetrieveAsNew extends RetrieveBase implements EventReceiver, RoleDirectoryService.UserAuthenticatesListener
{

    public RetrieveAsNew(ObservingToolGui gui, ProjectRepository repository) {
        super (gui, repository);
        setPerformer(new RetrieveAsNewPerformer(this, repository));
        EventManager.subscribeByType(EventTypes.NODESELECTED, this);
        // Starts disabled; the first selection or login event sets the real state.
        setEnabled(false);
        // Re-evaluates after login, because the P2G role check depends on who is authenticated.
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
        // Truth table: supplemental call off gives true for everyone. Supplemental call on gives
        // true only for a P2G user.
        return (!AlmaPolicies.getInstance().isSupplementalCallEnabled()
                || RoleDirectoryServiceHelper.isUserP2G());
    }

    @Override
    public void receiveEvent(Event event) {
        // Ignores the event content and simply re-evaluates the policy and role check.
        setEnabled(isEnabled());
    }

    @Override
    public void userHasAuthenticated() {
        setEnabled(isEnabled());
    }
}
