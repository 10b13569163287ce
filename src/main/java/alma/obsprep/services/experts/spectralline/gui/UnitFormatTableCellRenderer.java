/*
 * Renders numeric cells right-aligned through a UnitFormat.
 */
package alma.obsprep.services.experts.spectralline.gui;

import javax.swing.SwingConstants;

/**
 * Shows numbers right-aligned in their unit; an empty cell for null.
 */
@SuppressWarnings("serial")
public class UnitFormatTableCellRenderer extends OTTableRenderer {

	private final UnitFormat unitFormat;

	public UnitFormatTableCellRenderer(UnitFormat unitFormat) {
		this.unitFormat = unitFormat;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected void setValue(Object value) {
		// Other values fall back to toString, so text still shows; an Integer 5 with the
		// temperature format becomes "5.00 K".
		setText((value instanceof Number) ? unitFormat.format(((Number) value).doubleValue())
				: (value == null) ? "" : value.toString());
	}
}
