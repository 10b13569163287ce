package alma.obsprep.services.userlookup;

/**
 * A registered user as the user database knows them.
 */
public class User {

	private final String uid;
	private final String firstName;
	private final String lastName;
	private final String email;
	private final String telephone;
	private final String executive;
	private final String organisationId;
	private final String organisation;

	public User(String uid, String firstName, String lastName, String email, String telephone, String executive,
			String organisationId, String organisation) {
		this.uid = uid;
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.telephone = telephone;
		this.executive = executive;
		this.organisationId = organisationId;
		this.organisation = organisation;
	}

	public String getUid() {
		return uid;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getTelephone() {
		return telephone;
	}

	/** EU, NA, EA, CL, OTHER, or NA_EA for users who may be counted to North America or East Asia */
	public String getExecutive() {
		return executive;
	}

	public String getOrganisationId() {
		return organisationId;
	}

	public String getOrganisation() {
		return organisation;
	}
}
