package alma.entity.xmlbinding.obsproject;

/**
 * Castor binding of the monitoring of a time-constrained goal: how many visits, how far apart.
 */
public class MonitoringConstraintT {

	/**
	 * A fresh binding holds 0 visits and a 0-day interval until set.
	 */
	private int numberOfVisits;

	/** the time between visits, in days */
	private double visitInterval;

	public int getNumberOfVisits() {
		return numberOfVisits;
	}

	public void setNumberOfVisits(int numberOfVisits) {
		this.numberOfVisits = numberOfVisits;
	}

	public double getVisitInterval() {
		return visitInterval;
	}

	/**
	 * The interval is in days, so 1.5 means 36 hours between visits.
	 */
	public void setVisitInterval(double visitInterval) {
		this.visitInterval = visitInterval;
	}
}
