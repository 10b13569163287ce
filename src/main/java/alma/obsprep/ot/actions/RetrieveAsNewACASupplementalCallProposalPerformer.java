/*
 * Post-retrieval step that turns a retrieved project into an ACA supplemental call proposal.
 * Unless the inherited flag marks it as one already, the user must confirm first. The project is
 * then recycled by ProjectRecycler and its DDT flag cleared, and solar or VLBI proposals are
 * rejected. Otherwise the supplemental-call cycle is set, each ScienceGoal is rewritten for
 * stand-alone ACA, document revision numbers are reset, and resetAfterImport is called. Returning
 * false tells the caller to stop.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.models.sciencegoals.AngularResolutionMode;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Angle;
import alma.valuetypes.UserAngle;

import java.io.IOException;

public class RetrieveAsNewACASupplementalCallProposalPerformer extends RetrieveAsNewPerformer {

	public RetrieveAsNewACASupplementalCallProposalPerformer(Interactor gui, ProjectRepository repository) {
		super(gui, repository);
	}
	
    @Override
    public boolean postRetrieveProcessing(ObsProject obsProject)
    throws UnableToPerformPostRetrievalProcessingException
{
    RetrieveInteractor gui = (RetrieveInteractor) getGui();
        // isSupplementalCallProposal is inherited state; while it is false the conversion is
        // announced and can be cancelled.
        if (! isSupplementalCallProposal) {
            if (! gui.getUserConfirmation("Converting proposal to an ACA supplemental call proposal. Cancel if this is not what you intended.", "Convert", "Cancel")) {
                return false;
            }
        }
        // Recycling and clearing the DDT flag happen before the solar/VLBI test, so a rejected
        // project has already been changed when false is returned.
        projectRecycler.recycleProjectAsNewProject(obsProject);
        obsProject.setIsDDT(false);
        ObsProposal obsProposal = null;
        try {
            obsProposal = obsProject.getObsProposal();
        } catch (UnknownEntityException e) {
            gui.error(e);
            return false;
        }
        if (obsProposal.isProjectSunBased() || obsProposal.isVLBI()) {
            GUIUtilities.error(null, "Unable to recycle a solar or VLBI project as an ACA supplemental call proposal");
            return false;
        }
        // The cycle is set before the flag is read back, so isSupplementalCallProposal reflects
        // the new cycle.
        obsProposal.setCycle(AlmaPolicies.getInstance().getSupplementalCallCycleNumber());
        isProjectDDT = false;
        isSupplementalCallProposal = obsProposal.isSupplementalCallProposal();
        convertAllScienceGoalsToACASupplementalCfPStandard(obsProposal);

        try
        {
            // reset the revision number of the documents
            ImpexFactory.updateRevisionNumbersOfDocuments(Apdm_to_BO.decomposeIncludingFiles(obsProject));
        } catch (UnknownEntityException | IOException e)
        {
            // A revision-number failure is only logged; processing continues and still returns
            // true.
            Log.logger(RetrieveAsNewACASupplementalCallProposalPerformer.class).warning("Unable to reset the revision number of document: " + e.getMessage());
        }
        obsProject.resetAfterImport();
        return true;
    }

    
    /*
     * Switches every ScienceGoal to the ACA standalone mode, drops time constraints and
     * uses the ACA angular resolution as acceptable and desired resolution.
     */
	public static void convertAllScienceGoalsToACASupplementalCfPStandard(ObsProposal obsProposal) {
		// Only ScienceGoal instances are changed; other AbstractScienceGoal types pass through
		// untouched.
		for (AbstractScienceGoal asg: obsProposal.getAbstractScienceGoal()) {
			if (asg instanceof ScienceGoal) {
				ScienceGoal sg = (ScienceGoal) asg;
				PerformanceParameters performanceParameters = sg.getPerformanceParameters();
				performanceParameters.setAngularResolutionMode(AngularResolutionMode.SACA);
				// Monitoring, temporal and visit constraints are cleared only when the goal was
				// time constrained.
				if (performanceParameters.getIsTimeConstrained()) {
					performanceParameters.setIsTimeConstrained(false);
					performanceParameters.clearMonitoringConstraint();
					performanceParameters.clearTemporalParameters();
					performanceParameters.clearVisitConstraint();
				}
				Angle acaAngularResolution = performanceParameters.getACAAngularResolution();
				// The same ACA angle becomes both acceptable and desired resolution, each wrapped
				// in its own UserAngle.
				performanceParameters.setAcceptableAngularResolution(UserAngle.createUserAngle(acaAngularResolution));
				performanceParameters.setDesiredAngularResolution(UserAngle.createUserAngle(acaAngularResolution));
				Log.logger(RetrieveAsNewACASupplementalCallProposalPerformer.class).fine("SG " + sg.getName() + " " +
						acaAngularResolution);
				// Called after the mode and resolutions are set, so the sensitivity update sees
				// the ACA values.
				SfiControlParameterModel.updateACASensitivityValues(sg);
			}
		}
		
	}

}
