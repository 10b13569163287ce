/*
 * Holds one node of a tree of unit sets: obsUnitSet holds child sets of this same type, and
 * schedBlockRef holds the scheduling blocks as strings. All accessors store and return values
 * unchecked.
 */
package alma.entity.xmlbinding.obsproject;

/**
 * Castor binding of an ObsUnitSet: a named group of ObsUnitSets (or of SchedBlocks).
 */
public class ObsUnitSetT {

	private String name;

	private String status;

	private String obsProjectRef;

	/**
	 * The array is stored and returned as given, not copied, so editing the returned array edits
	 * this node's children; it stays null until set.
	 */
	private ObsUnitSetT[] obsUnitSet;

	private String entityPartId;

	private String[] schedBlockRef;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getObsProjectRef() {
		return obsProjectRef;
	}

	public void setObsProjectRef(String obsProjectRef) {
		this.obsProjectRef = obsProjectRef;
	}

	public ObsUnitSetT[] getObsUnitSet() {
		return obsUnitSet;
	}

	public void setObsUnitSet(ObsUnitSetT[] obsUnitSet) {
		this.obsUnitSet = obsUnitSet;
	}

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String[] getSchedBlockRef() {
		return schedBlockRef;
	}

	public void setSchedBlockRef(String[] schedBlockRef) {
		this.schedBlockRef = schedBlockRef;
	}
}
