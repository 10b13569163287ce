package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.matchers.CompositeMatcherEditor;
import ca.odell.glazedlists.matchers.MatcherEditor;
import ca.odell.glazedlists.swing.AdvancedListSelectionModel;
import ca.odell.glazedlists.swing.GlazedListsSwing;

import javax.swing.table.TableModel;

/**
 * A view of a list of lines through filters (all must match), in a sortable order, with the table
 * model and selection model that show it. Use it on the event dispatch thread.
 */
public class FilteredCatalogue {

	private final CompositeMatcherEditor<SpectralLine> filters = new CompositeMatcherEditor<SpectralLine>();
	private final SortedList<SpectralLine> sorted;
	private final AdvancedListSelectionModel<SpectralLine> selectionModel;

	public FilteredCatalogue(EventList<SpectralLine> lines) {
		// The filter comes before the sort, so sorting only orders the lines that pass. A null
		// comparator keeps the source order until a column sort is chosen.
		sorted = new SortedList<SpectralLine>(new FilterList<SpectralLine>(lines, filters), null);
		// Built on the sorted list, so selection indices are table rows and get(row) finds the
		// same line.
		selectionModel = GlazedListsSwing.eventSelectionModel(sorted);
	}

	/**
	 * The filters; the view follows as they are added, removed or changed.
	 */
	public EventList<MatcherEditor<SpectralLine>> getFilters() {
		return filters.getMatcherEditors();
	}

	/**
	 * The lines that pass the filters, in the order of the table.
	 */
	public SortedList<SpectralLine> getSorted() {
		return sorted;
	}

	public TableModel getTableModel(Velocity velocity) {
		// A new model at each call, each one following the sorted list.
		return GlazedListsSwing.eventTableModel(sorted, new AvailableLinesTableFormat(velocity));
	}

	public AdvancedListSelectionModel<SpectralLine> getSelectionModel() {
		return selectionModel;
	}

	/**
	 * The line in this row of the table.
	 */
	public SpectralLine get(int row) {
		return sorted.get(row);
	}
}
