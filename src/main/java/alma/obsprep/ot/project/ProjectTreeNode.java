package alma.obsprep.ot.project;

import alma.hla.runtime.obsprep.bo.IBusinessObject;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a project tree; its user object is a business object of the project.
 */
public class ProjectTreeNode extends DefaultMutableTreeNode {

	public ProjectTreeNode(IBusinessObject bo) {
		super(bo);
	}

	public IBusinessObject getBusinessObject() {
		// The only constructor takes a business object, so the cast holds for the object given
		// there.
		return (IBusinessObject) getUserObject();
	}
}
