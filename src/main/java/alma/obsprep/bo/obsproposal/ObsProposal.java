/*
 * Makes the proposal document concrete and shows it by its title, or as "Proposal" when the title
 * is null or empty.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ObsProposalT;
import alma.obsprep.bo.obsproposal.data.ObsProposalData;

/**
 * The proposal document of a project.
 */
public class ObsProposal extends ObsProposalData {

	public ObsProposal(ObsProposalT castorObject) {
		super(castorObject);
	}

	@Override
	public String toString() {
		String title = getTitle();
		return (title == null || title.isEmpty()) ? "Proposal" : title;
	}
}
