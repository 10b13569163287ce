package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * Knows how one kind of object leaves its place when it is moved away.
 */
public interface Export {

	/**
	 * The handler passes an object to the other methods only after this returned true for it.
	 */
	public boolean responsibleFor(BusinessObject childBo);

	/**
	 * The transfer actions allowed on the object: TransferHandler.COPY, MOVE or COPY_OR_MOVE.
	 */
	public int allowedActions(BusinessObject childBo);

	/**
	 * Called for a cut, and before the import of a moving drop.
	 */
	public void performRemoval(BusinessObject childBo);
}
