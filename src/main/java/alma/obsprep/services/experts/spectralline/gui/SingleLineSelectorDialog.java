/*
 * Shows a non-modal dialog that lets the user pick one spectral line from a filtered catalogue and
 * hand it back through the inherited publisher field. The constructor builds the components, links
 * the filter panel to the catalogue, sets unit renderers on chosen columns, and installs
 * click-to-sort with a default order. Select, or a double click on a row, disposes the dialog,
 * publishes a one-element list and then completes the publisher. Cancel and closing the window
 * complete it without publishing anything. setLOFrequencies passes local oscillator values on to
 * the filter panel.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.swing.TableComparatorChooser;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SingleLineSelectorDialog extends LineSelectorDialog {

    /**
     * Wraps the given lines and supplies the table model, the selection model, the sorted list and
     * the lookup of a row's line.
     */
    private final FilteredCatalogue catalogue;
    private JLabel availableLabel;

    /**
     * Kept as given, not copied, and passed to the filter panel, the table model and the table
     * format.
     */
    private final Velocity velocity;
    private FilteredCatalogueControlPanel filterControlPanel;
    private JScrollPane scrollPane;
    private JTable table;
    private JButton selectButton;
    private JButton cancelButton;

    public SingleLineSelectorDialog(Frame dialogParent, EventList<SpectralLine> lines, Velocity velocity) {
        super(dialogParent);

        this.catalogue = new FilteredCatalogue(lines);
        this.velocity = velocity;

        // Must run first, because filterControlPanel and table stay null until it has run.
        initComponents();

        filterControlPanel.setVelocity(velocity);
        filterControlPanel.clearHideObservableLineFilters();

        // set cell renderers for the table.
        table.getColumnModel().getColumn(2).setCellRenderer(TableCellRendererFactory
                .getTableCellRenderer(TableCellRendererFactory.Units.FREQUENCY));
        // Renderer indices refer to the column layout of the catalogue's table model: frequency
        // for columns 2 and 3, temperature for 4, debye squared for 6. Columns not listed keep the
        // default renderer.
        table.getColumnModel().getColumn(3).setCellRenderer(TableCellRendererFactory
                .getTableCellRenderer(TableCellRendererFactory.Units.FREQUENCY));
        table.getColumnModel().getColumn(4).setCellRenderer(TableCellRendererFactory
                .getTableCellRenderer(TableCellRendererFactory.Units.TEMPERATURE));
        table.getColumnModel().getColumn(6).setCellRenderer(TableCellRendererFactory
                .getTableCellRenderer(TableCellRendererFactory.Units.DEBYE_SQUARED));

        // connect the new filter block controller to the observable catalogue
        filterControlPanel.controlCatalogue(catalogue);

        // sort lines by rest frequency then title
        SortedList<SpectralLine> sorted = catalogue.getSorted();
        // Click sorting works on the catalogue's sorted list, using AvailableLinesTableFormat for
        // column comparators. Multiple-column sorting is allowed, with undo.
        TableComparatorChooser<SpectralLine> tableCC = TableComparatorChooser.install(table, sorted,
                TableComparatorChooser.MULTIPLE_COLUMN_MOUSE_WITH_UNDO,
                new AvailableLinesTableFormat(velocity));
        // The string uses TableComparatorChooser's own format; its column numbers are indices in
        // AvailableLinesTableFormat.
        tableCC.fromString("column 2, column 0");

        // Runs last, so column widths are computed with the final model and renderers in place.
        TableColumnResizer.resize(table);
    }

    private void initComponents() {

        // The panel is obtained from getInstance rather than built here, and this dialog is
        // registered with it as the line picker.
        filterControlPanel = FilteredCatalogueControlPanel.getInstance();
        filterControlPanel.setSpectralLinePicker(this);
        scrollPane = new ScrollWhenFocusedPane();
        table = new JTable();
        // With column dragging turned off, view column indices stay equal to model indices, which
        // the renderer setup in the constructor relies on.
        table.getTableHeader().setReorderingAllowed(false);


        availableLabel = new JLabel();
        selectButton = new JButton();
        cancelButton = new JButton();

        //======== this ========
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Choose Spectral Line");
        // Non-modal, so the caller is not blocked; the result arrives later through the publisher.
        setModal(false);
        // Closing from the title bar only completes the publisher; DISPOSE_ON_CLOSE takes care of
        // disposing the window.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formWindowClosing(e);
            }
        });

        //---- table ----
        table.setModel(catalogue.getTableModel(velocity));
        // The table uses the catalogue's selection model instead of its own.
        table.setSelectionModel(catalogue.getSelectionModel());
        // Only one row can be selected, so the Select action has at most one line to return.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                tableMouseClicked(e);
            }
        });
        // Keeps the Select button enabled only while a row is selected.
        table.getSelectionModel().addListSelectionListener(new SelectButtonEnabler());

        scrollPane.setViewportView(table);

        //---- availableLabel ----
        availableLabel.setFont(availableLabel.getFont().deriveFont(availableLabel.getFont().getStyle() | Font.BOLD));
        availableLabel.setText("Transitions matching your filter settings");

        //---- selectButton ----
        selectButton.setText("Select");
        // Starts disabled because no row is selected yet; SelectButtonEnabler turns it on.
        selectButton.setEnabled(false);

        selectButton.addActionListener(e -> selectButtonActionPerformed(e));

        //---- cancelButton ----
        cancelButton.setText("Cancel");

        cancelButton.addActionListener(e -> cancelButtonActionPerformed(e));

        JPanel panel = new JPanel();

        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        // The whole layout panel sits inside a scroll pane, so the content can still be reached
        // when the window is smaller than its preferred size.
        JScrollPane panelScrollPane = new JScrollPane(panel);
        getContentPane().add(panelScrollPane);

        // Horizontally, the filter panel sits on the left, and to its right the label and table
        // are stacked, with the buttons aligned to the trailing edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(filterControlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(availableLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                                        .addContainerGap()))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(selectButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(cancelButton)
                                                .addContainerGap()))
                        )
        );

        // Vertically, the label, the table (preferred height 353, free to grow) and the button row
        // run top to bottom, beside the filter panel.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(availableLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(selectButton)
                                                        .addComponent(cancelButton))
                                                .addContainerGap())

                                        .addComponent(filterControlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        ));
        // Sizes the window to the preferred sizes set by the layout above.
        pack();

        // Name JComponent
        availableLabel.setName("SingleLineSelectorDialog.availableLabel");
        cancelButton.setName("SingleLineSelectorDialog.cancelButton");
        filterControlPanel.setName("SingleLineSelectorDialog.filterControlPanel");
        scrollPane.setName("SingleLineSelectorDialog.scrollPane");
        selectButton.setName("SingleLineSelectorDialog.selectButton");
        table.setName("SingleLineSelectorDialog.table");

    }

    private void tableMouseClicked(MouseEvent e) {
        // If user double clicks a row then auto-accept line and return
        if (e.getClickCount() > 1) {
            selectButtonActionPerformed(null);
        }

    }

    private void selectButtonActionPerformed(ActionEvent e) {
        // hide dialog
        dispose();

        // With no publisher set, the dialog just closes and returns nothing.
        if (publisher != null) {
            // return selected line to the caller
            List<SpectralLine> lines = new ArrayList<>();
            // publish takes a list, so the single selected line is wrapped in one.
            lines.add(catalogue.get(table.getSelectedRow()));
            publisher.publish(lines);
            // complete is called only after publish, so the receiver gets the line before it is
            // told the selection is finished.
            publisher.complete();
        }
    }

    private void cancelButtonActionPerformed(ActionEvent e) {
        // Return nothing and hide this panel.
        dispose();
        // Completes without publishing, so the caller receives no line.
        if (publisher != null) {
            publisher.complete();
        }
    }

    /**
     * No dispose call is needed here, since the default close operation already disposes the
     * window.
     */
    private void formWindowClosing(WindowEvent e) {
        if (publisher != null) {
            publisher.complete();
        }
    }


    private class SelectButtonEnabler implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent event) {
            // The event source is the table's selection model, so the button follows the current
            // selection state.
            ListSelectionModel model = (ListSelectionModel) event.getSource();
            if (model.isSelectionEmpty()) {
                selectButton.setEnabled(false);
            } else {
                selectButton.setEnabled(true);
            }
        }
    }

    /**
     * lo2Flag is passed along with lo2. The non-observable-line filter state is set to true only
     * when lo1 is non-null.
     */
    public void setLOFrequencies(alma.valuetypes.Frequency lo1, alma.valuetypes.Frequency lo2, boolean lo2Flag) {
        filterControlPanel.setLo1(lo1);
        filterControlPanel.setLo2(lo2, lo2Flag);
        filterControlPanel.setStateNonObservableLineFilters(lo1 != null);
    }

}
