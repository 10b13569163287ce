package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SchedBlockT;
import alma.obsprep.bo.schedblock.data.SchedBlockData;

/**
 * A scheduling block: the unit the observatory schedules and executes.
 */
public class SchedBlock extends SchedBlockData {

	public SchedBlock(SchedBlockT castorObject) {
		super(castorObject);
	}

	@Override
	public String toString() {
		// Shows the name as stored, with no fallback for a null or empty name.
		return getName();
	}
}
