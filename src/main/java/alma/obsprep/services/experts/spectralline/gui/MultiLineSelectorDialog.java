/*
 * Builds the several-line picker around the shared filter panel: the constructor wraps the source
 * list in a FilteredCatalogue, and setupUI resets the panel and points it at that catalogue. Each
 * change to the chosen list re-checks OK and hands the chosen lines to the panel's hiding of
 * non-observable lines. Lines enter the chosen list only through addLines, which skips duplicates
 * and caps the count. OK, Cancel and closing all go through finish, which disposes the window
 * before telling the publisher, if one is set.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.AdvancedListSelectionModel;
import ca.odell.glazedlists.swing.GlazedListsSwing;
import ca.odell.glazedlists.swing.TableComparatorChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

/**
 * Dialog for choosing several lines: the filtered catalogue above, the chosen lines below. OK
 * publishes the chosen lines and completes; Cancel and closing only complete. While the hiding of
 * non-observable lines is on, the catalogue shows only what can be observed with the chosen lines.
 */
@SuppressWarnings("serial")
public class MultiLineSelectorDialog extends LineSelectorDialog implements SpectralLineSelectorInterface {

	/**
	 * The single instance from getInstance, so its field values carry over from earlier dialogs.
	 */
	protected FilteredCatalogueControlPanel filterControlPanel;
	private final FilteredCatalogue catalogue;
	/**
	 * Lines chosen so far, in the order added; an EventList so the lower table, the OK button and
	 * the filter panel follow its changes.
	 */
	private final EventList<SpectralLine> chosen = new BasicEventList<SpectralLine>();
	private final Optional<SpectralSetupParameters> ssp;
	/**
	 * When empty, the Add Suggested button is hidden.
	 */
	private final Optional<Collection<SpectralLine>> autoSuggestions;

	/**
	 * @param selected the lines chosen at the start
	 * @param mustHaveOneSelection whether OK needs at least one chosen line
	 * @param autoSuggestions lines the user can add with one button
	 */
	public MultiLineSelectorDialog(Frame owner, EventList<SpectralLine> source, List<SpectralLine> selected,
			Velocity defaultVelocity, boolean mustHaveOneSelection, Optional<SpectralSetupParameters> ssp,
			Optional<Collection<SpectralLine>> autoSuggestions) {
		super(owner);
		this.catalogue = new FilteredCatalogue(source);
		this.ssp = ssp;
		this.autoSuggestions = autoSuggestions;
		setTitle("Choose Spectral Lines");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Closing the window counts as Cancel: complete without publish.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				finish(false);
			}
		});
		setupUI(selected, defaultVelocity, mustHaveOneSelection);
	}

	protected void setupUI(List<SpectralLine> selected, Velocity defaultVelocity, boolean mustHaveOneSelection) {
		filterControlPanel = FilteredCatalogueControlPanel.getInstance();
		filterControlPanel.setSpectralLinePicker(this);
		filterControlPanel.setSpectralSetup(ssp);
		// setVelocity must come before the two calls below: it builds the new sideband editor that
		// clearHideObservableLineFilters resets and controlCatalogue installs.
		filterControlPanel.setVelocity(defaultVelocity);
		filterControlPanel.clearHideObservableLineFilters();
		// Removes the filters from the previous dialog's catalogue and installs the range, energy
		// and sideband editors on this one.
		filterControlPanel.controlCatalogue(catalogue);

		JTable available = table(catalogue.getTableModel(defaultVelocity), "MultiLineSelectorDialog.available");
		available.setSelectionModel(catalogue.getSelectionModel());
		// Header clicks reorder the sorted list, by several columns at once, using the comparators
		// of a format at the same velocity.
		TableComparatorChooser.install(available, catalogue.getSorted(), TableComparatorChooser.MULTIPLE_COLUMN_MOUSE,
				new AvailableLinesTableFormat(defaultVelocity));
		// Columns 4 and 6 hold energy and line strength, shown as temperature and Debye squared;
		// column 5 keeps the default renderer.
		available.getColumnModel().getColumn(4).setCellRenderer(TableCellRendererFactory
				.getTableCellRenderer(TableCellRendererFactory.Units.TEMPERATURE));
		available.getColumnModel().getColumn(6).setCellRenderer(TableCellRendererFactory
				.getTableCellRenderer(TableCellRendererFactory.Units.DEBYE_SQUARED));
		JTable chosenTable = table(GlazedListsSwing.eventTableModel(chosen, new SelectedLinesTableFormat(defaultVelocity)),
				"MultiLineSelectorDialog.chosen");
		AdvancedListSelectionModel<SpectralLine> chosenSelection = GlazedListsSwing.eventSelectionModel(chosen);
		chosenTable.setSelectionModel(chosenSelection);
		chosenTable.getColumnModel().getColumn(0).setCellRenderer(TableCellRendererFactory
				.getTableCellRenderer(TableCellRendererFactory.Units.LINETITLE));

		JButton ok = button("OK", e -> finish(true));
		// Fires on each change to chosen, including those addLines makes below; the panel gets a
		// copy of the lines.
		chosen.addListEventListener(e -> {
			ok.setEnabled(!mustHaveOneSelection || isLinesSelected());
			filterControlPanel.setLines(new ArrayList<SpectralLine>(chosen));
		});
		addLines(selected);
		// Also set by hand, because an empty starting list fires no event, and OK would otherwise
		// stay enabled when a line is required.
		ok.setEnabled(!mustHaveOneSelection || isLinesSelected());
		// get is reached only by clicking, and the button is visible only when autoSuggestions is
		// present.
		JButton suggested = button("Add Suggested", e -> addLines(autoSuggestions.get()));
		suggested.setVisible(autoSuggestions.isPresent());

		JPanel middle = new JPanel(new FlowLayout());
		// The selection model yields lines, not row indexes, so the table's sort order does not
		// change what is added.
		middle.add(button("Add", e -> addLines(catalogue.getSelectionModel().getSelected())));
		// Copies the selection first, since removing lines from chosen changes the selection being
		// read.
		middle.add(button("Remove", e -> chosen.removeAll(new ArrayList<SpectralLine>(chosenSelection.getSelected()))));
		middle.add(suggested);
		JPanel lists = new JPanel(new BorderLayout());
		lists.add(scroll(available), BorderLayout.CENTER);
		lists.add(middle, BorderLayout.SOUTH);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(button("Cancel", e -> finish(false)));
		JPanel filters = new JPanel(new BorderLayout());
		filters.add(filterControlPanel, BorderLayout.NORTH);
		chosenTable.setPreferredScrollableViewportSize(new Dimension(450, 120));
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, lists, scroll(chosenTable));
		// Extra height goes to the catalogue; the chosen table keeps its preferred 120 pixels.
		split.setResizeWeight(1);
		getContentPane().add(filters, BorderLayout.WEST);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Measured after the models and renderers are set and before pack, so pack uses widths of
		// the formatted text.
		TableColumnResizer.resize(available);
		pack();
	}

	private static JTable table(javax.swing.table.TableModel model, String name) {
		JTable ret = new JTable(model);
		ret.setName(name);
		// Columns 2 and 3 of both tables get the frequency renderer, so both table formats need
		// frequencies at those positions.
		for (int c = 2; c <= 3; c++) {
			ret.getColumnModel().getColumn(c).setCellRenderer(TableCellRendererFactory
					.getTableCellRenderer(TableCellRendererFactory.Units.FREQUENCY));
		}
		return ret;
	}

	private static ScrollWhenFocusedPane scroll(JTable table) {
		ScrollWhenFocusedPane ret = new ScrollWhenFocusedPane();
		ret.setViewportView(table);
		return ret;
	}

	private static JButton button(String text, ActionListener action) {
		JButton ret = new JButton(text);
		ret.addActionListener(action);
		return ret;
	}

	/**
	 * Adds the lines not chosen yet, up to MAX_LINES_TO_STORE chosen lines.
	 */
	private void addLines(Collection<SpectralLine> lines) {
		// Iterates a copy, since the argument may be a live selection list.
		for (SpectralLine line : new ArrayList<SpectralLine>(lines)) {
			// Duplicates are skipped, and once MAX_LINES_TO_STORE lines are chosen the rest are
			// dropped silently; with a limit of 3 and 2 chosen, adding 5 new lines keeps only the
			// first.
			if (!chosen.contains(line) && chosen.size() < MAX_LINES_TO_STORE) {
				chosen.add(line);
			}
		}
	}

	private void finish(boolean publish) {
		// Publish, when it happens, comes before complete, in the order the publisher expects.
		dispose();
		if (publisher != null) {
			if (publish) {
				// A copy, so later changes to chosen do not reach the receiver.
				publisher.publish(new ArrayList<SpectralLine>(chosen));
			}
			publisher.complete();
		}
	}

	@Override
	public boolean isLinesSelected() {
		return !chosen.isEmpty();
	}
}
