/*
 * Maps a Units value to a new table cell renderer on each call. Most units use
 * UnitFormatTableCellRenderer with the matching UnitFormat. DATE and LINETITLE have their own
 * renderers.
 */
package alma.obsprep.services.experts.spectralline.gui;

public class TableCellRendererFactory {
    public enum Units {
        TEMPERATURE,
        DEBYE_SQUARED,
        FREQUENCY,
        FLUX_DENSITY,
        SEPARATION,
        LINETITLE,
        DATE,
        CAL_FLUX_DENSITY
    };

    public static OTTableRenderer getTableCellRenderer(Units units) {
        switch (units) {
        case DEBYE_SQUARED:
            return new UnitFormatTableCellRenderer(UnitFormat.debyeSquared());
        case FREQUENCY:
            return new UnitFormatTableCellRenderer(UnitFormat.frequency());
        case FLUX_DENSITY:
            return new UnitFormatTableCellRenderer(UnitFormat.fluxDensity());
        case TEMPERATURE:
            return new UnitFormatTableCellRenderer(UnitFormat.temperature());
        case SEPARATION:
            return new UnitFormatTableCellRenderer(UnitFormat.sexagesimalArc());
        case DATE:
            return new DateRenderer();
        case LINETITLE:
            return new LineTitleRenderer();
        // CAL_FLUX_DENSITY has no case, so it falls through to this plain OTTableRenderer.
        default:
            return new OTTableRenderer();

        }
    };

}
