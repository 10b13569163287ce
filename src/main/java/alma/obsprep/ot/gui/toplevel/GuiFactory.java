package alma.obsprep.ot.gui.toplevel;

import java.awt.Color;

/**
 * The colours and look of the program's components.
 */
public class GuiFactory {

	/**
	 * The background of a selected tree or table row while its component does not have the
	 * focus.
	 */
	public static Color COLOR_TREE_BACKGROUND_SELECTED_NOFOCUS() {
		return new Color(212, 212, 212);
	}
}
