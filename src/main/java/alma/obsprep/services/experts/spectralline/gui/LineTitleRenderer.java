/*
 * Renders line titles left-aligned; a title containing the incompatible-with-setup marker is shown
 * without the marker, in bold red HTML.
 */
package alma.obsprep.services.experts.spectralline.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import jsky.util.StringUtil;

import org.apache.commons.lang3.StringUtils;

class LineTitleRenderer extends OTTableRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		JLabel result = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		result.setHorizontalAlignment(SwingConstants.LEFT);
		// Null or non-string values keep the base renderer's text.
		if (value == null || !(value instanceof String)) {
			return result;
		}

		final String lineTitle = (String)value;
		if (StringUtils.contains(lineTitle, SelectedLinesTableFormat.INCOMPATIBLE_WITH_SPECTRAL_SETUP)) {
			// setValue after the super call replaces the text the base renderer set on the same
			// label.
			setValue("<html><b><font color=red> " + StringUtil.replace(lineTitle, SelectedLinesTableFormat.INCOMPATIBLE_WITH_SPECTRAL_SETUP,"") + "</font></b></html>");
		}

		return result;
	}
}
