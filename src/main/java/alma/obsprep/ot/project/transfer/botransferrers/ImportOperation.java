package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * One transfer into a project tree: the object dragged (or pasted) and the one it goes into.
 */
public class ImportOperation {

	/**
	 * Set once; when BOTransferHandler makes an operation, destBo is never null.
	 */
	public final BusinessObject dragBo;
	public final BusinessObject destBo;

	public ImportOperation(BusinessObject dragBo, BusinessObject destBo) {
		this.dragBo = dragBo;
		this.destBo = destBo;
	}
}
