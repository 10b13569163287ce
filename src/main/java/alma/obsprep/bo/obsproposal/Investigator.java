package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.obsprep.bo.obsproposal.data.InvestigatorData;
import alma.obsprep.services.userlookup.User;

/**
 * An investigator of a proposal: its principal investigator, a co-PI or a co-investigator.
 */
public class Investigator extends InvestigatorData {

	/** the executive of users of Taiwanese institutes, who may be counted to North America or East Asia */
	public static final String ALLOWEDEXEC_NA_EA = "NA_EA";

	/**
	 * The executive given to users whose executive is NA_EA.
	 */
	public static final String ASSOCIATEDEXEC_EA = "EA";

	public Investigator(InvestigatorT castorObject) {
		super(castorObject);
	}

	/**
	 * The investigator as the user database knows the user. A user who may be counted to North
	 * America or East Asia is associated with East Asia.
	 */
	public static Investigator createInvestigator(User user) {
		Investigator ret = new Investigator(new InvestigatorT());
		// The user id goes straight into storage, with no change event.
		ret.getCastorObject().setUserId(user.getUid());
		ret.setFirstName(user.getFirstName());
		ret.setSurName(user.getLastName());
		ret.setEMail(user.getEmail());
		ret.setTelephone(user.getTelephone());
		ret.setOrganisation(user.getOrganisation());
		ret.setOrganisationId(user.getOrganisationId());
		ret.setAllowedExec(user.getExecutive());
		// For example, executive "NA_EA" gives allowedExec "NA_EA" and associatedExec "EA". Any
		// other executive, null too, is used for both.
		ret.setAssociatedExec(ALLOWEDEXEC_NA_EA.equals(user.getExecutive()) ? ASSOCIATEDEXEC_EA : user.getExecutive());
		return ret;
	}
}
