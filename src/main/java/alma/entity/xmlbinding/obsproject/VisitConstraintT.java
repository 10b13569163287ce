package alma.entity.xmlbinding.obsproject;

/**
 * Castor binding of one visit of a time-constrained goal; time in the form
 * 2014-02-14T18:22:32.041Z.
 */
public class VisitConstraintT {

	/**
	 * Kept as text; this class does no parsing or validation.
	 */
	private String startTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
