package alma.obsprep.ot.project;

import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventTypes;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Shows one view of a project: the proposal tree (the project and its ObsProposal) or the program
 * tree (the project and its ObsUnitSet hierarchy). Selecting a node publishes a NODESELECTED
 * event with the node as source.
 */
public class ProjectTree extends JTree {

	private final boolean phase1;
	private ObsProject project;
	private final PropertyChangeListener refresher = e -> SwingUtilities.invokeLater(this::rebuild);

	public ProjectTree(boolean phase1) {
		super(new DefaultTreeModel(null));
		this.phase1 = phase1;
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		addTreeSelectionListener(e -> {
			if (e.getNewLeadSelectionPath() != null)
				EventManager.publish(new Event(EventTypes.NODESELECTED, e.getNewLeadSelectionPath().getLastPathComponent()));
		});
	}

	public void setProject(ObsProject project) {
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
		IBusinessObject selected = (getSelectionPath() == null) ? null
				: ((ProjectTreeNode) getSelectionPath().getLastPathComponent()).getBusinessObject();
		ProjectTreeNode top = (project == null) ? null : new ProjectTreeNode(project);
		if (top != null && phase1) {
			try {
				ObsProposal proposal = project.getObsProposal();
				proposal.removePropertyChangeListener(refresher);
				proposal.addPropertyChangeListener(refresher);
				top.add(new ProjectTreeNode(proposal));
			}
			catch (UnknownEntityException e) {
				// a project without proposal shows only itself
			}
		}
		else if (top != null && project.getObsProgram() != null && project.getObsProgram().getObsPlan() != null) {
			top.add(unitSetNode(project.getObsProgram().getObsPlan()));
		}
		((DefaultTreeModel) getModel()).setRoot(top);
		for (int i = 0; i < getRowCount(); i++)
			expandRow(i);
		if (selected != null && top != null) {
			for (Enumeration<?> e = top.depthFirstEnumeration(); e.hasMoreElements();) {
				ProjectTreeNode node = (ProjectTreeNode) e.nextElement();
				if (node.getBusinessObject() == selected)
					setSelectionPath(new TreePath(node.getPath()));
			}
		}
	}

	private ProjectTreeNode unitSetNode(ObsUnitSet ous) {
		ProjectTreeNode ret = new ProjectTreeNode(ous);
		for (ObsUnitSet child : ous.getObsUnitSets())
			ret.add(unitSetNode(child));
		return ret;
	}

	public ProjectTreeNode getTop() {
		return (ProjectTreeNode) getModel().getRoot();
	}

	/**
	 * The first node below (or at) start, in depth-first order, whose object is of the given
	 * class; null if there is none.
	 */
	public ProjectTreeNode findNodeBelow(ProjectTreeNode start, Class<?> boClass) {
		for (Enumeration<?> e = start.preorderEnumeration(); e.hasMoreElements();) {
			ProjectTreeNode node = (ProjectTreeNode) e.nextElement();
			if (boClass.isInstance(node.getBusinessObject()))
				return node;
		}
		return null;
	}

	public void select(TreePath path) {
		setSelectionPath(path);
		scrollPathToVisible(path);
	}
}
