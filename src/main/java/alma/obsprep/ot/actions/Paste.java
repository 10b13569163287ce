package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.util.GUIUtilities;

/**
 * This action pastes tree node selections from or to individual
 * trees within the OT.
 *
 */
@SuppressWarnings("serial")
public class Paste extends OTAction implements PasteInteractor, EventReceiver {
	private ProjectTree m_oustree;
	private ProjectTree m_usertree;
	private BusinessObject m_selectedBO = null;
	private BusinessObject m_parentBO = null;
	private ProjectTreeNode m_selectedNode = null;
	private ProjectTreeNode m_parentNode = null;
	private boolean m_userview;

	/**
	 * Starts disabled and non-hidable; each node selection recomputes the enabled state.
	 */
	public Paste(ProjectTree usertree, ProjectTree oustree) {
		m_usertree = usertree;
		m_oustree = oustree;
		setPerformer(new PastePerformer(this));
		EventManager.subscribeByType(EventTypes.NODESELECTED, this);
		// Whether to enable immediately after being instantiated
		setEnabled(false);
		setHidable(false);
	}

	public void error(String msg) {
		GUIUtilities.error(null, msg);
	}
	
	public void info(String msg) {
		GUIUtilities.info(null, msg);
	}

	/**
	 * Removes the selected node from its parent in the tree the last selection came from.
	 */
	public void updateDisplay() {
		if (m_userview)
			m_usertree.removeNodeFrom(getSelectedNode(), getParentNode());
		else
			m_oustree.removeNodeFrom(getSelectedNode(), getParentNode());
	}

	public BusinessObject getSelectedBO() {
		return m_selectedBO;
	}

	public BusinessObject getParentBO() {
		return m_parentBO;
	}

	public ProjectTreeNode getSelectedNode() {
		return m_selectedNode;
	}

	private ProjectTreeNode getParentNode() {
		return m_parentNode;
	}
	
	/**
	 * Enabled only when the tree accepts an import at the node and the role check does not
	 * restrict it.
	 */
	private void setEnabledFor(ProjectTreeNode node, boolean userview) {
		// Determine whether to enable or disable from the node selection, and if it accepts a paste entry
		// (based on prior cut or copy operation) to the selection
		ProjectTree tree = userview ? m_usertree : m_oustree;
		boolean nodeseltest = tree.isDndImportable(node);
		boolean rolebasedTest = !OTActionHelper.isActionPIRestricted(node.getUserObjectPath()); 
		this.setEnabled(nodeseltest && rolebasedTest);
	}

	public void receiveEvent(Event event) {
		// Caches the selection for the performer; a root node has no parent, so the parent BO
		// becomes null.
		m_selectedNode = (ProjectTreeNode)event.getSource();
		m_parentNode = (ProjectTreeNode)m_selectedNode.getParent();
		m_selectedBO = (BusinessObject)m_selectedNode.getUserObject();
		if (m_parentNode != null) {
			m_parentBO = (BusinessObject)m_parentNode.getUserObject();
		}
		else {
			m_parentBO = null;
		}
		// The selection belongs to the user tree only if its root is that tree's top; otherwise
		// updateDisplay and getProjectTree use the other tree.
		m_userview = (m_usertree.getTop() == m_selectedNode.getRoot());

		// Determine whether, given the new selection being made,
		// this action should be enabled or not.
		setEnabledFor(m_selectedNode, m_userview);
	}

	public ProjectTree getProjectTree() {
		return m_userview ? m_usertree : m_oustree;
	}
}
