package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;

/**
 * What the rename performer asks of its action: the selection and the tree it is in.
 */
public interface RenameInteractor extends Interactor {

	public BusinessObject getSelectedBO();

	/**
	 * Must not be null, because RenamePerformer builds the edit path from it.
	 */
	public ProjectTreeNode getSelectedNode();

	public ProjectTree getProjectTree();
}
