/*
 * Wraps one InvestigatorT. Each setter writes one stored field and then fires a property-change
 * event through changed. getUserId and the plain getters pass their values through nonNull, and
 * getName joins the two name parts.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.InvestigatorT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.obsprep.bo.obsproposal.Investigator;

/**
 * Business-object wrapper around an investigator of a proposal. The gettrue methods give the
 * stored value, null when unset; the get methods give "" instead of null.
 */
public abstract class InvestigatorData extends BusinessObject {

	protected InvestigatorData(InvestigatorT castorObject) {
		super(castorObject);
	}

	@Override
	public InvestigatorT getCastorObject() {
		return (InvestigatorT) storageObject;
	}

	@Override
	protected Investigator invokeCreateUnitialized() throws CopyException {
		// Returns an investigator over a new, empty InvestigatorT that holds none of this object's
		// values.
		return new Investigator(new InvestigatorT());
	}

	private static String nonNull(String value) {
		return (value == null) ? "" : value;
	}

	private void changed(String attribute, String newValue) {
		// For example, changed("firstName", v) fires
		// "alma.obsprep.bo.obsproposal.Investigator.firstName" with v. The value v may be null
		// even though the getter would return "" for it.
		firePropertyChangeEvent(this, "alma.obsprep.bo.obsproposal.Investigator." + attribute, newValue);
	}

	public String getUserId() {
		// There is no setter for the id here; it is written straight into the storage object, as
		// Investigator.createInvestigator does.
		return nonNull(getCastorObject().getUserId());
	}

	public String gettrueFirstName() {
		return getCastorObject().getFirstName();
	}

	public String getFirstName() {
		return nonNull(gettrueFirstName());
	}

	public void setFirstName(String newValue) {
		getCastorObject().setFirstName(newValue);
		// The event is fired after the write, so a listener that reads getFirstName sees the new
		// value.
		changed("firstName", newValue);
	}

	public String gettrueSurName() {
		return getCastorObject().getSurName();
	}

	public String getSurName() {
		return nonNull(gettrueSurName());
	}

	public void setSurName(String newValue) {
		getCastorObject().setSurName(newValue);
		changed("surName", newValue);
	}

	public String getEMail() {
		return nonNull(getCastorObject().getEMail());
	}

	public void setEMail(String newValue) {
		getCastorObject().setEMail(newValue);
		changed("eMail", newValue);
	}

	public String getTelephone() {
		return nonNull(getCastorObject().getTelephone());
	}

	public void setTelephone(String newValue) {
		getCastorObject().setTelephone(newValue);
		changed("telephone", newValue);
	}

	public String getOrganisation() {
		return nonNull(getCastorObject().getOrganisation());
	}

	public void setOrganisation(String newValue) {
		getCastorObject().setOrganisation(newValue);
		changed("organisation", newValue);
	}

	public String getOrganisationId() {
		return nonNull(getCastorObject().getOrganisationId());
	}

	public void setOrganisationId(String newValue) {
		getCastorObject().setOrganisationId(newValue);
		changed("organisationId", newValue);
	}

	public String getAllowedExec() {
		return nonNull(getCastorObject().getAllowedExec());
	}

	public void setAllowedExec(String newValue) {
		getCastorObject().setAllowedExec(newValue);
		changed("allowedExec", newValue);
	}

	public String getAssociatedExec() {
		return nonNull(getCastorObject().getAssociatedExec());
	}

	public void setAssociatedExec(String newValue) {
		getCastorObject().setAssociatedExec(newValue);
		changed("associatedExec", newValue);
	}

	@Override
	public String getName() {
		// Built from the null-safe getters, so an unset part becomes "" and trim removes the
		// leftover space. First name "X" with no surname gives "X", and both parts unset give "".
		return (getFirstName() + " " + getSurName()).trim();
	}
}
