package alma.obsprep.ot.actions;

import alma.obsprep.ot.project.ProjectTree;

import javax.swing.tree.TreePath;

/**
 * Renames the selected object: its tree node is opened for editing, and the name typed there is
 * given to the object.
 */
public class RenamePerformer extends Performer {

	public RenamePerformer(RenameInteractor gui) {
		super(gui);
	}

	@Override
	public void perform() {
		RenameInteractor gui = (RenameInteractor) getGui();
		ProjectTree tree = gui.getProjectTree();
		// This only opens the node's editor. The rename happens when the tree's editor commits,
		// and JTree ignores the call if the tree is not editable.
		tree.startEditingAtPath(new TreePath(gui.getSelectedNode().getPath()));
	}
}
