package alma.obsprep.ot.project;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.project.transfer.BOTransferHandler;
import alma.obsprep.ot.project.transfer.botransferrers.ImportOperation;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.DropMode;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Shows one view of a project: the proposal tree (the project, its ObsProposal and the proposal's science goals) or the program
 * tree (the project and its ObsUnitSet hierarchy). Selecting a node publishes a NODESELECTED
 * event with the node as source.
 */
public class ProjectTree extends JTree {

	private final boolean phase1;
	private ObsProject project;
	/**
	 * Property changes of the project or its proposal rebuild the tree later, on the event
	 * dispatch thread, whichever thread fires them.
	 */
	private final PropertyChangeListener refresher = e -> SwingUtilities.invokeLater(this::rebuild);

	public ProjectTree(boolean phase1) {
		// Only paths that isPathEditable allows reach valueForPathChanged, so the object is always
		// a BOWithSpecificName.
		super(new DefaultTreeModel(null) {
			/** an edited node gives its new name to its object */
			public void valueForPathChanged(TreePath path, Object newValue) {
				ProjectTreeNode node = (ProjectTreeNode) path.getLastPathComponent();
				((BOWithSpecificName) node.getBusinessObject()).setName(newValue.toString());
				// Tells the tree the node's text changed, so the new name is shown.
				nodeChanged(node);
			}
		});
		this.phase1 = phase1;
		setEditable(true);
		setTransferHandler(new BOTransferHandler());
		setDragEnabled(true);
		// Drops land on a node, whose object becomes the destination; there is no dropping between
		// nodes.
		setDropMode(DropMode.ON);
		// Selection and transfer code read only the one selected path.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		addTreeSelectionListener(e -> {
			// Clearing the selection publishes nothing.
			if (e.getNewLeadSelectionPath() != null)
				EventManager.publish(new Event(EventTypes.NODESELECTED, e.getNewLeadSelectionPath().getLastPathComponent()));
		});
	}

	public void setProject(ObsProject project) {
		// Stop listening to the previous project, so its changes no longer rebuild this tree.
		if (this.project != null)
			this.project.removePropertyChangeListener(refresher);
		this.project = project;
		if (project != null)
			project.addPropertyChangeListener(refresher);
		rebuild();
	}

	/**
	 * Builds the nodes anew from the project, keeping the selected object selected.
	 */
	private void rebuild() {
		// Read before setRoot replaces the nodes, which drops the selection.
		IBusinessObject selected = (getSelectionPath() == null) ? null
				: ((ProjectTreeNode) getSelectionPath().getLastPathComponent()).getBusinessObject();
		ProjectTreeNode top = (project == null) ? null : new ProjectTreeNode(project);
		// In phase 1 the proposal tree is shown; otherwise the program tree, but only when the
		// program and its plan exist.
		if (top != null && phase1) {
			try {
				ObsProposal proposal = project.getObsProposal();
				// Removing before adding keeps a single listener on the proposal over repeated
				// rebuilds.
				proposal.removePropertyChangeListener(refresher);
				proposal.addPropertyChangeListener(refresher);
				ProjectTreeNode proposalNode = new ProjectTreeNode(proposal);
				for (AbstractScienceGoal sg : proposal.getAbstractScienceGoal())
					proposalNode.add(new ProjectTreeNode(sg));
				top.add(proposalNode);
			}
			catch (UnknownEntityException e) {
				// a project without proposal shows only itself
			}
		}
		else if (top != null && project.getObsProgram() != null && project.getObsProgram().getObsPlan() != null) {
			top.add(unitSetNode(project.getObsProgram().getObsPlan()));
		}
		((DefaultTreeModel) getModel()).setRoot(top);
		// getRowCount grows as rows open, so this loop opens the rows it reveals too, expanding
		// the whole tree.
		for (int i = 0; i < getRowCount(); i++)
			expandRow(i);
		if (selected != null && top != null) {
			for (Enumeration<?> e = top.depthFirstEnumeration(); e.hasMoreElements();) {
				ProjectTreeNode node = (ProjectTreeNode) e.nextElement();
				// Matched by identity; if the object appears in more than one node, the last one
				// visited stays selected.
				if (node.getBusinessObject() == selected)
					setSelectionPath(new TreePath(node.getPath()));
			}
		}
	}

	/**
	 * The node of ous with its nested unit sets at any depth; only unit sets become nodes.
	 */
	private ProjectTreeNode unitSetNode(ObsUnitSet ous) {
		ProjectTreeNode ret = new ProjectTreeNode(ous);
		for (ObsUnitSet child : ous.getObsUnitSets())
			ret.add(unitSetNode(child));
		return ret;
	}

	@Override
	public boolean isPathEditable(TreePath path) {
		// Only objects with a specific name can be renamed in the tree.
		return ((ProjectTreeNode) path.getLastPathComponent()).getBusinessObject() instanceof BOWithSpecificName;
	}

	/**
	 * Whether nothing may be dropped or pasted into this tree: so while it shows no project.
	 */
	public boolean isDndReadonly() {
		return project == null;
	}

	/**
	 * Whether the object on the clipboard may be pasted into the node's object.
	 */
	public boolean isDndImportable(ProjectTreeNode node) {
		BusinessObject dragBo = BOTransferHandler.getClipboardContent();
		// A paste is judged as a drop is, by the objection of the responsible transferrer.
		return !isDndReadonly() && dragBo != null && ((BOTransferHandler) getTransferHandler())
				.objectionAgainst(new ImportOperation(dragBo, (BusinessObject) node.getBusinessObject())) == null;
	}

	/**
	 * Takes node out of the tree, if it is a child of parent.
	 */
	public void removeNodeFrom(ProjectTreeNode node, ProjectTreeNode parent) {
		// A node that has another parent, or none, is left as it is.
		if (node != null && node.getParent() == parent)
			((DefaultTreeModel) getModel()).removeNodeFromParent(node);
	}

	public ProjectTreeNode getTop() {
		return (ProjectTreeNode) getModel().getRoot();
	}

	/**
	 * The first node below (or at) start, in depth-first order, whose object is of the given
	 * class; null if there is none.
	 */
	public ProjectTreeNode findNodeBelow(ProjectTreeNode start, Class<?> boClass) {
		// Preorder visits start first, and each node before its descendants.
		for (Enumeration<?> e = start.preorderEnumeration(); e.hasMoreElements();) {
			ProjectTreeNode node = (ProjectTreeNode) e.nextElement();
			if (boClass.isInstance(node.getBusinessObject()))
				return node;
		}
		return null;
	}

	public void select(TreePath path) {
		setSelectionPath(path);
		// Scrolls so the selected node is visible.
		scrollPathToVisible(path);
	}
}
