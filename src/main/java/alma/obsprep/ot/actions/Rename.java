/*
 * Rename action whose enablement follows tree selection. Each NODESELECTED event records the
 * selected node and its business object and decides whether the node lies in the user tree or the
 * OUS tree. The action is enabled only when that tree is not drag-and-drop read-only, the object
 * is a BOWithSpecificName, and the path is not PI-restricted. RenamePerformer reads the selection
 * back through the getters.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;

/**
 * Action to rename the selected business object.
 */
public class Rename extends OTAction implements RenameInteractor, EventReceiver {

	private ProjectTree m_usertree;
	private ProjectTree m_oustree;
	/**
	 * True when the last selected node's root is the user tree's top; before any selection it is
	 * false, so getProjectTree returns the OUS tree.
	 */
	private boolean m_userview;
	private BusinessObject m_selectedBO;
	private ProjectTreeNode m_selectedNode;

	public Rename(ProjectTree usertree, ProjectTree oustree) {
		super();
        m_selectedBO = null;
        m_selectedNode = null;
		m_usertree = usertree;
		m_oustree = oustree;
		setPerformer(new RenamePerformer(this));
		EventManager.subscribeByType(EventTypes.NODESELECTED, this);
		// Stays disabled until the first selection event arrives.
		setEnabled(false);
	}

    @Override
    public BusinessObject getSelectedBO()
    {
        return m_selectedBO;
    }

    @Override
    public ProjectTreeNode getSelectedNode()
    {
        return m_selectedNode;
    }
	
	@Override
	public ProjectTree getProjectTree() {
		return (m_userview == true) ? m_usertree : m_oustree;
	}

    private void setEnabledFor(BusinessObject bo, Object[] objectPath)
    {
        // Uses getProjectTree, so m_userview must already reflect the new selection when this
        // runs.
        boolean enable = !getProjectTree().isDndReadonly() && (bo instanceof BOWithSpecificName)
                && !OTActionHelper.isActionPIRestricted(objectPath) ;
        setEnabled(enable);
    }

	/*
	 * Not part of the ui. Gets notified when user has selected a node in
	 * the trees.
	 *
	 * @see alma.obsprep.guiutil.events.EventReceiver#receiveEvent(alma.obsprep.guiutil.events.Event)
	 */
	@Override
	public void receiveEvent(Event p_event) {
        // Assumes the event source is a ProjectTreeNode; any other source throws
        // ClassCastException.
        m_selectedNode = (ProjectTreeNode) p_event.getSource();
        m_selectedBO = (BusinessObject) m_selectedNode.getUserObject();
        // Compares root identity to tell which of the two trees holds the node.
        m_userview = (m_usertree.getTop() == m_selectedNode.getRoot());
        setEnabledFor(m_selectedBO, m_selectedNode.getUserObjectPath());
	}
}
