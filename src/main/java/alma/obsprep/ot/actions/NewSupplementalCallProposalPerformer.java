/*
 * Creates and displays an empty project for a Supplemental Call proposal once the interactor
 * confirms that unsaved work may be replaced, then clears the edit restrictions tied to the new
 * document.
 */
package alma.obsprep.ot.actions;

import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.editors.misc.UserEditRestrictionController;
import alma.obsprep.ot.persistence.ImpexFactory;

public class NewSupplementalCallProposalPerformer extends Performer {

	public NewSupplementalCallProposalPerformer(NewSupplementalCallProposalInteractor gui) {
		super(gui);
	}

	@Override
	public void perform() {
            NewSupplementalCallProposalInteractor gui = (NewSupplementalCallProposalInteractor) getGui();
            if (gui.confirmOverwrite()) {
                // Builds the same graph as a normal new proposal, but through the business-object
                // factories and with the supplemental-call cycle number instead of the regular
                // cycle.
                ObsProject obsproject = ObsProject.createObsProject();
                obsproject.setStatus(ObsProject.STATUS_NEWPHASE1);
                ObsProgram program = ObsProgram.createObsProgram();
                ObsProposal proposal = ObsProposal.createObsProposal();
                obsproject.setObsProgram(program);
                obsproject.setObsProposal(proposal);
                proposal.setObsProject(obsproject);
                proposal.setCycle(AlmaPolicies.getInstance().getSupplementalCallCycleNumber());
                ObsUnitSet tree = ObsUnitSet.createObsUnitSet();
                tree.setName("Observing Program");
                program.setObsPlan(tree);
                tree.setObsProject(obsproject);
                // Copies the project status set above, so the plan is also new Phase-1.
                tree.setStatus(obsproject.getStatus());

                // Display and logging happen before the restrictions are reset with fresh working
                // persistence data for this project.
                gui.display(obsproject);
                ActionLog.performed("New supplemental call proposal", obsproject);

                // reset the messages and restrictions associated to the project.
                UserEditRestrictionController.getInstance().projectDocumentReset(obsproject, new ImpexFactory.WorkingPersistenceData());
            }
	}
}
