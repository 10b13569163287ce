package alma.obsprep.ot.valdef;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.valdef.obsproposal.ObsProposalInvestigatorsValidator;

/**
 * Makes the sets of checks projects are validated with.
 */
public class ValidatorSetFactory {

	public interface ValidatorSet {
		public void validate(ObsProject project, ProblemListModel problems);
	}

	/**
	 * The checks a project must pass to be submitted: it has a proposal, whose investigators are
	 * registered users.
	 */
	public static ValidatorSet createStandardValidatorSet() {
		// Each call gives a new set, which keeps no state between projects.
		return (project, problems) -> {
			try {
				new ObsProposalInvestigatorsValidator().validate(project.getObsProposal(), problems);
			}
			catch (UnknownEntityException e) {
				// Without a proposal the investigator check cannot run, so this one error stands
				// for it.
				problems.addError("The project has no proposal");
			}
		};
	}
}
