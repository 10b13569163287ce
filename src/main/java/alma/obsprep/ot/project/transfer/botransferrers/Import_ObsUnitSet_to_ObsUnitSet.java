/*
 * Allows dropping one ObsUnitSet into another. It refuses a destination that already holds
 * SchedBlocks or a drop that would create a cycle, and otherwise hands the objection check and the
 * import to Import_CompositionChild. After importing, it points every SchedBlock under the
 * destination at the destination's topmost ObsUnitSet.
 */
package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;

public class Import_ObsUnitSet_to_ObsUnitSet implements Import {

	private final Import_CompositionChild worker = new Import_CompositionChild();

	@Override
	public boolean responsibleFor(ImportOperation op) {
		return op.dragBo instanceof ObsUnitSet
		&& op.destBo instanceof ObsUnitSet;
	}

	@Override
	public String objectionAgainst(ImportOperation op) {
		ObsUnitSet dragBo = (ObsUnitSet)op.dragBo;
		ObsUnitSet destBo = (ObsUnitSet)op.destBo;
		if (destBo.getSchedBlockCount() > 0)
			return "Cannot add an ObsUnitSet to an ObsUnitSet which already contains SchedBlocks";
		// The containment check covers the dragged set's descendants, so dropping A into its own
		// grandchild is refused just as dropping A onto itself is.
		if ((dragBo == destBo) || dragBo.findObsUnitSets().contains(destBo))
			return "Cannot add an ObsUnitSet to itself or one of its own children";
		return worker.objectionAgainst(op);
	}

	@Override
	public void performImport(ImportOperation op) throws Exception {
		worker.performImport(op);
		
		// Now, we also need to point all the SchedBlocks under the
		// destination ObsUnitSet to its topmost ObsUnitSet.
		ObsUnitSet destinationOus = (ObsUnitSet)op.destBo;
		updateSBOUSReferences(destinationOus);
		
	}

	private void updateSBOUSReferences(ObsUnitSet destinationOus) {
		
		if (destinationOus==null) throw new NullPointerException(
				"Illegal argument. The argument cannot be null: destinationOUS");

		// find the topmost obsunit set (very highest parent that is not the obsprogram)
		ObsUnitSet highestObsUS = destinationOus;

		// Climbs while the parent is an ObsUnitSet not named "Observing Program". With B under A,
		// and A under something that is not an ObsUnitSet, starting at B gives A; if A is named
		// "Observing Program", the climb stops at B.
		while (highestObsUS!=null && 
				highestObsUS.getParent() instanceof ObsUnitSet &&
				!highestObsUS.getParent().getName().equals("Observing Program")) {

			highestObsUS = (ObsUnitSet)highestObsUS.getParent();
		}
		
		// no topmost obsunit set found
		if (highestObsUS==null) return;
		
		try {

			// Each SchedBlock returned by findSchedBlocks on the destination is pointed at the
			// same topmost set.
			for (SchedBlock schedBlock : destinationOus.findSchedBlocks()) {

				schedBlock.setObsUnitSet(highestObsUS);
			}
				
		} catch (UnknownEntityException e) {
			
			// A lookup failure is only logged as a warning, so the import still counts as done,
			// and SchedBlocks not reached before the failure keep their old reference.
			Log.logger(Import_ObsUnitSet_to_ObsUnitSet.class).warning("Unable to find SBs "+e.getMessage());
			
		}
		
	}

}
