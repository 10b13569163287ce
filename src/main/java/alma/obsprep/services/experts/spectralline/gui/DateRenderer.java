/*
 * Table cell renderer that left-aligns its cell and shows java.util.Date values as abbreviated
 * month, day and year in UTC; other values keep the text the base renderer gives.
 */
package alma.obsprep.services.experts.spectralline.gui;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

class DateRenderer extends OTTableRenderer {

	final String DATE_FORMAT = "MMM dd,yyyy";
	final SimpleDateFormat simpleDateFormat;

	public DateRenderer() {
		super();
		this.simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
		// Fixing UTC makes the shown day independent of the machine's local time zone.
		this.simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		JLabel result = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		result.setHorizontalAlignment(SwingConstants.LEFT);
		if (value != null && value instanceof Date) {
			final Date date = (Date) value;
			setValue(simpleDateFormat.format(date));
		}
		return result;
	}

}
