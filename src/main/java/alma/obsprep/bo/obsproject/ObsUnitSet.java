package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.obsprep.bo.obsproject.data.ObsUnitSetData;

/**
 * A group of observing units of a project's program.
 */
public class ObsUnitSet extends ObsUnitSetData {

	public ObsUnitSet(ObsUnitSetT castorObject) {
		super(castorObject);
	}

	@Override
	public String toString() {
		// Shows the name, which is "ObsUnitSet" for one made by createObsUnitSet.
		return getName();
	}
}
