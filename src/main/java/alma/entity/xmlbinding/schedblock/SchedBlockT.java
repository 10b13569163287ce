/*
 * Holds one SchedBlock document's id, name, status and unit-set reference as strings, with plain
 * unchecked accessors.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * Castor binding of the SchedBlock document: one schedulable unit of observation.
 */
public class SchedBlockT {

	private String entityId;

	private String name;

	private String status;

	/**
	 * A string, not an ObsUnitSetT object; nothing here checks it against any unit set's
	 * entityPartId.
	 */
	private String obsUnitSetRef;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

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

	public String getObsUnitSetRef() {
		return obsUnitSetRef;
	}

	public void setObsUnitSetRef(String obsUnitSetRef) {
		this.obsUnitSetRef = obsUnitSetRef;
	}
}
