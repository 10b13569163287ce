/*
 * Adds three catalogue columns after the selected-lines format: indexes 4 to 6 are answered here,
 * and other indexes go to the superclass for names and values. Column classes and comparators go
 * to the superclass only below FIRST_OWN_COLUMN.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.GlazedLists;

import java.util.Comparator;

/**
 * TableFormat of the catalogue's lines: the columns of {@link SelectedLinesTableFormat}, then the
 * upper-state energy (K), the Lovas/AST intensity and the line strength S_ij mu^2 (D^2).
 */
public class AvailableLinesTableFormat extends SelectedLinesTableFormat {

	/**
	 * Columns below this index belong to the superclass; class and comparator lookups switch on
	 * it.
	 */
	private static final int FIRST_OWN_COLUMN = 4;

	public AvailableLinesTableFormat(Velocity velocity) {
		super(velocity);
	}

	@Override
	public int getColumnCount() {
		// Indexes 0 to 6, with 4, 5 and 6 defined here.
		return 7;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 4:
			return "Upper-State Energy";
		case 5:
			return "Lovas Intensity";
		case 6:
			return "Line Strength";
		default:
			return super.getColumnName(column);
		}
	}

	@Override
	public Object getColumnValue(SpectralLine spectralLine, int column) {
		switch (column) {
		case 4:
			return spectralLine.getUpperStateEnergy();
		case 5:
			return spectralLine.getLovasIntensity();
		case 6:
			return spectralLine.getLineStrength();
		default:
			return super.getColumnValue(spectralLine, column);
		}
	}

	@Override
	public Class getColumnClass(int column) {
		if (column < FIRST_OWN_COLUMN) {
			return super.getColumnClass(column);
		}
		// The Lovas intensity is text, so column 5 is String; energy and line strength are Double.
		return (column == 5) ? String.class : Double.class;
	}

	@Override
	public Comparator getColumnComparator(int column) {
		if (column < FIRST_OWN_COLUMN) {
			return super.getColumnComparator(column);
		}
		// Column 5 sorts as text, ignoring case; the numeric columns sort by value, so 12.5 comes
		// after 9.0, where text order would put it first.
		return (column == 5) ? GlazedLists.caseInsensitiveComparator() : GlazedLists.comparableComparator();
	}
}
