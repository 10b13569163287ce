/*
 * Describes how a four-column Glazed Lists table of selected spectral lines is filled, labelled,
 * typed and sorted. Each method switches on the column index 0 to 3 (transition, description, rest
 * frequency, sky frequency) and throws for any other index. The velocity given at construction is
 * used only to Doppler-shift the sky frequency column.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.gui.AdvancedTableFormat;

import java.util.Comparator;

/**
 * TableFormat for a simple table of selected lines.
 * 
 * This is a simpler version of the {@link AvailableLinesTableFormat}: it only shows the transition, description,
 * rest frequency and sky frequency of each line.
 *
 */
public class SelectedLinesTableFormat implements AdvancedTableFormat<SpectralLine> {

    /**
     * Prepended to the transition title of a line flagged as outside the spectral window range, so
     * the warning shows in the same text cell.
     */
    public static final String INCOMPATIBLE_WITH_SPECTRAL_SETUP = "[Incompatible with spectral setup] - ";
    /**
     * Holds the result of deepCopy on the constructor's velocity; column 3 shifts every line by
     * it.
     */
    private final Velocity velocity;

    /**
     * A null velocity fails here with a NullPointerException, because deepCopy is called on it.
     */
    public SelectedLinesTableFormat(Velocity velocity) {
        this.velocity = velocity.deepCopy();
    }

    @Override
    public int getColumnCount() {
        // Must equal the number of cases handled by each switch below.
        return 4;
    }

    @Override
    public String getColumnName(int column) {
        // Any index outside 0 to 3 throws IllegalStateException rather than returning a blank
        // name.
        switch (column) {
        case 0:
            return "Transition";
        case 1:
            return "Description";
        case 2:
            return "Rest Frequency";
        case 3:
            return "Sky Frequency";
        default:
            throw new IllegalStateException();
        }
    }

    @Override
    public Object getColumnValue(SpectralLine spectralLine, int column) {
        switch (column) {
        case 0:
            // For example, a line titled "CO 1-0" that is outside the range shows as
            // "[Incompatible with spectral setup] - CO 1-0".
            if (spectralLine.isLineOutsideOfSPWRange()) {
                return INCOMPATIBLE_WITH_SPECTRAL_SETUP + spectralLine.getTitle();
            } else {
                return spectralLine.getTitle();
            }
        case 1:
            return spectralLine.getDescription();
        case 2:
            // Given in hertz; getColumnClass declares Double for this column.
            return spectralLine.getFrequency().getContentInUnits(Frequency.UNIT_HZ);
        case 3:
            // The rest frequency is Doppler-shifted by the stored velocity and then given in
            // hertz.
            return spectralLine.getFrequency().dopplerShifted(velocity).getContentInUnits(Frequency.UNIT_HZ);
        default:
            throw new IllegalStateException();
        }
    }

    @Override
    public Class getColumnClass(int column) {
        // These classes must match the values returned by getColumnValue: text for columns 0 and
        // 1, Double for 2 and 3.
        switch (column) {
        case 0:
            return String.class;
        case 1:
            return String.class;
        case 2:
            return Double.class;
        case 3:
            return Double.class;
        default:
            throw new IllegalStateException();
        }
    }

    @Override
    public Comparator getColumnComparator(int column) {
        // Text columns sort ignoring case, and the numeric columns sort by their natural order.
        switch (column) {
        case 0:
            return GlazedLists.caseInsensitiveComparator();
        case 1:
            return GlazedLists.caseInsensitiveComparator();
        case 2:
            return GlazedLists.comparableComparator();
        case 3:
            return GlazedLists.comparableComparator();
        default:
            throw new IllegalStateException();
        }
    }
}
