/*
 * Holds one investigator of a proposal as a plain bean of strings: identity, contact details,
 * organisation and two exec values. Every field stays null until set, and the accessors store and
 * return values with no checks.
 */
package alma.entity.xmlbinding.obsproposal;

/**
 * Castor binding of an investigator of a proposal: a registered user with affiliation and
 * executive.
 */
public class InvestigatorT {

	private String userId;

	private String firstName;

	private String surName;

	/**
	 * Its accessors are getEMail and setEMail, with the E in upper case.
	 */
	private String eMail;

	private String telephone;

	private String organisation;

	/**
	 * Kept separately from organisation; nothing here keeps the name and the id consistent.
	 */
	private String organisationId;

	/**
	 * allowedExec and associatedExec are independent strings; no check ties one to the other.
	 */
	private String allowedExec;

	private String associatedExec;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getSurName() {
		return surName;
	}

	public void setSurName(String surName) {
		this.surName = surName;
	}

	public String getEMail() {
		return eMail;
	}

	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getOrganisation() {
		return organisation;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	public String getOrganisationId() {
		return organisationId;
	}

	public void setOrganisationId(String organisationId) {
		this.organisationId = organisationId;
	}

	public String getAllowedExec() {
		return allowedExec;
	}

	public void setAllowedExec(String allowedExec) {
		this.allowedExec = allowedExec;
	}

	public String getAssociatedExec() {
		return associatedExec;
	}

	public void setAssociatedExec(String associatedExec) {
		this.associatedExec = associatedExec;
	}
}
