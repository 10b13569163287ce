/*
 * Post-retrieval step that turns a retrieved project into a DDT proposal. It asks for confirmation
 * unless the project is already DDT. It then recycles the project, sets the DDT cycle and DDT
 * flag, resets document revision numbers and calls resetAfterImport. It returns false only on
 * cancel or when the proposal cannot be read.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.persistence.ProjectRepository;

import java.io.IOException;

public class RetrieveAsNewDDTProposalPerformer extends RetrieveAsNewPerformer {

	public RetrieveAsNewDDTProposalPerformer(Interactor gui, ProjectRepository repository) {
		super(gui, repository);
	}
	
	@Override
	public boolean postRetrieveProcessing(ObsProject obsProject) {
		RetrieveInteractor gui = (RetrieveInteractor) getGui();
		// isProjectDDT is inherited state; only a non-DDT project triggers the prompt.
		if (! isProjectDDT) {
			if (! gui.getUserConfirmation("Converting proposal to DDT. Cancel if this is not what you intended.", "Convert", "Cancel")) {
				return false;
			}
		}
		projectRecycler.recycleProjectAsNewProject(obsProject);
		ObsProposal obsProposal = null;
		try {
			obsProposal = obsProject.getObsProposal();
		} catch (UnknownEntityException e) {
			gui.error(e);
			// The project has already been recycled by this point when false is returned.
			return false;
		}
		obsProposal.setCycle(AlmaPolicies.getInstance().getDDTCycleNumber());

		// Set after recycling, which is the opposite of the ACA performer, where the flag is
		// cleared.
		obsProject.setIsDDT(true);
		
        try
        {
            // reset the revision number of the documents
            ImpexFactory.updateRevisionNumbersOfDocuments(Apdm_to_BO.decomposeIncludingFiles(obsProject));
        } catch (UnknownEntityException | IOException e)
        {
            // A failure is logged only; the project is still reset and true is returned.
            Log.logger(RetrieveAsNewDDTProposalPerformer.class).warning("Unable to reset the revision number of document: " + e.getMessage());
        }
        obsProject.resetAfterImport();
		return true;
	}


}
