package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.project.ProjectTree;

/**
 * What the paste performer asks of its action.
 */
public interface PasteInteractor extends Interactor {

	public void error(String msg);

	public void info(String msg);

	/** the object to paste into */
	public BusinessObject getSelectedBO();

	/**
	 * Its transfer handler must be a BOTransferHandler, because PastePerformer casts it.
	 */
	public ProjectTree getProjectTree();
}
