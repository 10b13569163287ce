package alma.entity.xmlbinding.obsproject;

/**
 * Castor binding of a time window in which a time-constrained goal may be observed; times in the
 * form 2014-02-14T18:22:32.041Z.
 */
public class TemporalParametersT {

	/**
	 * Both times are kept as text. Nothing here parses them or checks that start precedes end.
	 */
	private String startTime;

	private String endTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
