package alma.obsprep.guiutil.events;

/**
 * The types of events published through the EventManager.
 */
public enum EventTypes {
	/** a node of a project tree was selected; the event's source is the ProjectTreeNode */
	NODESELECTED
}
