package alma.obsprep.ot.gui.preferences;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * What the panels of the preferences dialog share.
 */
public abstract class AbstractPanel {

	/** the line that the titled stripes of a panel are drawn with */
	public static final Border linedBorder = BorderFactory.createLineBorder(Color.GRAY);
}
