package alma.entity.xmlbinding.obsproject;

/**
 * Castor binding of a reference to an ObsUnitSet, by its part id (castor-mapping.xml).
 */
public class ObsUnitSetRefT {

	/**
	 * Refers by part id, not by entity id; null until set.
	 */
	private String partId;

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}
}
