/*
 * Checks that a Table fires a TableActionEvent carrying the row, both for the Enter action and for
 * a double-click. It must fire nothing when no row is selected or when the click falls below the
 * rows.
 */
package alma.obsprep.ot.gui.factory;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableTest {

	@Test
	public void enterAndDoubleClickFireTheRowAction() {
		Table table = new Table(new DefaultTableModel(3, 2));
		List<Integer> rows = new ArrayList<Integer>();
		table.addActionListener(e -> rows.add(((TableActionEvent) e).getRow()));

		table.getActionMap().get("enter").actionPerformed(new ActionEvent(table, 0, null));
		assertEquals("nothing selected, nothing fired", 0, rows.size());
		table.setRowSelectionInterval(2, 2);
		table.getActionMap().get("enter").actionPerformed(new ActionEvent(table, 0, null));
		// The table is sized so that y=190 lies inside it but below its three rows, which gives a
		// double-click that hits no row.
		table.setSize(200, 200);
		// Click count 2 at one pixel past the first row's height lands in row 1.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, table.getRowHeight() + 1, 2, false));
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 190, 2, false));
		assertEquals("[2, 1]", rows.toString());
	}
}
