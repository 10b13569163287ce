/*
 * Collects a proposal's principal, co-principal and co-investigators into one list and adds an
 * error for each whose user id is empty.
 */
package alma.obsprep.ot.valdef.obsproposal;

import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.valdef.ProblemListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the investigators of a proposal: each must be a registered user (have a user id).
 */
public class ObsProposalInvestigatorsValidator {

	public void validate(ObsProposal proposal, ProblemListModel problems) {
		List<Investigator> investigators = new ArrayList<Investigator>();
		// The principal investigator goes first, so the identity check below on entry 0 names it
		// as such.
		investigators.add(proposal.getPrincipalInvestigator());
		investigators.addAll(Arrays.asList(proposal.getCoPrincipalInvestigator()));
		investigators.addAll(Arrays.asList(proposal.getCoInvestigator()));
		for (Investigator investigator : investigators) {
			String who = (investigator == investigators.get(0)) ? "The principal investigator " : "Investigator ";
			if (investigator.getUserId().isEmpty())
				problems.addError((who + investigator.getName()).trim() + " has no user id");
		}
	}
}
