/*
 * Builds and shows an empty Phase-1 project for the NewProposal action, after an optional
 * supplemental-call warning and the interactor's overwrite check.
 */
package alma.obsprep.ot.actions;

import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.data.ObsProgramData;
import alma.obsprep.bo.obsproject.data.ObsProjectData;
import alma.obsprep.bo.obsproject.data.ObsUnitSetData;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.obsproposal.data.ObsProposalData;
import alma.obsprep.util.GUIUtilities;

public class NewProposalPerformer extends Performer {

	public NewProposalPerformer(NewProposalInteractor gui) {
		super(gui);
	}

	@Override
	public void perform() {
		NewProposalInteractor gui = (NewProposalInteractor) getGui();
		// In a supplemental-call build the user is warned first, and choosing Cancel (index 1)
		// aborts before any question about unsaved changes.
		if (AlmaPolicies.getInstance().isSupplementalCallEnabled()) {
			if (GUIUtilities
					.offer(
							null,
							"<html>Warning: this version of the OT is intended for the ACA Supplemental Call, "
									+ "but you are creating a normal Phase-1 proposal. "
									+ "<BR>Please use the Supplemental Call button in the toolbar if this is not what you intended.</html>",
							"OK", "Cancel") == 1)
				return;
		}
		if (gui.confirmOverwrite()) {
			// The object graph is wired in both directions: the project points to its program and
			// proposal, and the proposal and plan point back to the project. The cycle comes from
			// the observatory policies.
			ObsProject obsproject = ObsProjectData.createObsProject();
			obsproject.setStatus(ObsProjectData.STATUS_NEWPHASE1);
			ObsProgram program = ObsProgramData.createObsProgram();
			ObsProposal proposal = ObsProposalData.createObsProposal();
			proposal.setCycle(AlmaPolicies.getInstance().getCycleNumber());
			obsproject.setObsProgram(program);
			obsproject.setObsProposal(proposal);
			proposal.setObsProject(obsproject);
			ObsUnitSet tree = ObsUnitSetData.createObsUnitSet();
			tree.setName("Observing Program");
			program.setObsPlan(tree);
			tree.setObsProject(obsproject);
			// This reads the status set above, so the plan also starts as STATUS_NEWPHASE1;
			// setting the project status after this line would change that.
			tree.setStatus(obsproject.getStatus());

			gui.display(obsproject);
			ActionLog.performed("New proposal", obsproject);
		}
	}
}
