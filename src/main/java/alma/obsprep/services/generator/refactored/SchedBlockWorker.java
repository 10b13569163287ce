package alma.obsprep.services.generator.refactored;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the SchedBlocks generated for science goals and held by ObsUnitSets.
 */
public class SchedBlockWorker {

	/**
	 * The SchedBlocks under the ObsUnitSet generated for the goal; none if nothing was generated
	 * or a SchedBlock is not loaded.
	 */
	public static List<SchedBlock> findSBsInSG(AbstractScienceGoal sg) {
		List<SchedBlock> ret = new ArrayList<SchedBlock>();
		try {
			findSBsUnderOUS(ret, sg.getObsUnitSet());
		}
		catch (UnknownEntityException e) {
			// nothing generated for this goal yet
		}
		return ret;
	}

	/**
	 * Adds the SchedBlocks of ous and of all ObsUnitSets below it to sbs.
	 */
	public static void findSBsUnderOUS(List<SchedBlock> sbs, ObsUnitSet ous) {
		try {
			sbs.addAll(ous.findSchedBlocks());
		}
		catch (UnknownEntityException e) {
			Log.logger(SchedBlockWorker.class).warning("SchedBlocks of " + ous.getName() + " not found: " + e.getMessage());
		}
	}
}
