package alma.obsprep.ot.gui.factory;

import java.awt.event.ActionEvent;

/**
 * The action event of a Table: a row was double-clicked or Enter was pressed on it.
 */
public class TableActionEvent extends ActionEvent {

	private final int row;

	/**
	 * The row is stored unchecked; any value reaches getRow unchanged.
	 */
	public TableActionEvent(Object source, int id, String command, long when, int modifiers, int row) {
		super(source, id, command, when, modifiers);
		this.row = row;
	}

	/** the view row the action is for */
	public int getRow() {
		return row;
	}
}
