package alma.obsprep.services.experts.spectralline.gui;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Sizes table columns to their contents.
 */
public class TableColumnResizer {

	/** rows looked at; enough to see the kind of values of a column */
	private static final int ROWS_MEASURED = 100;

	/**
	 * Gives each column the width of its header or of its widest cell in the first rows, whichever
	 * is wider.
	 */
	public static void resize(JTable table) {
		for (int c = 0; c < table.getColumnCount(); c++) {
			TableColumn column = table.getColumnModel().getColumn(c);
			TableCellRenderer header = table.getTableHeader().getDefaultRenderer();
			// Row -1 asks the header renderer for the header cell.
			int width = header.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, c)
					.getPreferredSize().width;
			for (int r = 0; r < Math.min(table.getRowCount(), ROWS_MEASURED); r++) {
				width = Math.max(width, table.prepareRenderer(table.getCellRenderer(r, c), r, c).getPreferredSize().width);
			}
			// e.g. a widest cell of 120 px with Swing's default spacing of 1 gives 120 + 2 + 8 =
			// 130 px.
			column.setPreferredWidth(width + 2 * table.getIntercellSpacing().width + 8);
		}
	}
}
