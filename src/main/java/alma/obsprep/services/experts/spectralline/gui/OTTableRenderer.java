/*
 * Default table renderer extended with a replaceable optional predicate over double values, which
 * toString reports.
 */
package alma.obsprep.services.experts.spectralline.gui;

import java.util.Optional;
import java.util.function.DoublePredicate;

import javax.swing.table.DefaultTableCellRenderer;

public class OTTableRenderer extends DefaultTableCellRenderer {

	@Override
	public String toString() {
		return "OTTableRenderer(doubleHighlightCellPredicate=" + this.doubleHighlightCellPredicate + ")";
	}


	/**
	 * Empty until set; the setter stores whatever Optional it is given.
	 */
	protected Optional<DoublePredicate> doubleHighlightCellPredicate = Optional.empty();
	public void setDoubleHighlightCellPredicate(Optional<DoublePredicate> doubleHighlightCellPredicate) {
		this.doubleHighlightCellPredicate = doubleHighlightCellPredicate;
	}
}
