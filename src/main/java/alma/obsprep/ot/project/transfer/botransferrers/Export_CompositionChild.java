/*
 * Handles the export side of dragging any composition child except an ObsProgram, offering copy or
 * move and, in performRemoval, detaching the object from its parent.
 */
package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ObsProgram;

import javax.swing.TransferHandler;

public class Export_CompositionChild implements Export {

	private final Log.Logger logger = Log.logger(this);


	@Override
	public boolean responsibleFor(BusinessObject childBo) {
		// ObsProgram is tested first, so it is refused even where it would pass the
		// CompositionChild test.
		if (childBo instanceof ObsProgram) return false;
		return childBo instanceof CompositionChild;
	}

	@Override
	public int allowedActions(BusinessObject childBo) {
		return TransferHandler.COPY_OR_MOVE;
	}

	@Override
	public void performRemoval(BusinessObject childBo_) {
		// The cast throws ClassCastException for an object that is not a CompositionChild.
		CompositionChild childBo = (CompositionChild)childBo_;
		// The debug lines before and after the removal name the object by hashCode, so the two can
		// be matched in the log.
		if (logger.debug())
			logger.log(Log.DEBUG, "requesting bo @"+childBo.hashCode()
					+" to remove itself from its parent bo (which is "
					+childBo.getParent()+")");
		childBo.removeFromParent();
		if (logger.debug())
			logger.log(Log.DEBUG, "done removing bo @"+childBo.hashCode()
					+" from its parent bo");
	}


}
