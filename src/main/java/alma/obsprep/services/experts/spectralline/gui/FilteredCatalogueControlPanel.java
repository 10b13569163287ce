package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.experts.spectralline.gui.filters.SidebandMatcherEditor;
import alma.obsprep.services.experts.spectralline.gui.filters.UpperStateEnergyMatcherEditor;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.matchers.RangeMatcherEditor;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The filters of the line pickers: receiver band, sky frequency range, upper-state energy, and the
 * hiding of lines that are not observable (outside the sidebands of an LO setting, or, by the
 * chosen algorithm, not observable with the chosen lines or outside the spectral setup). There is
 * one panel, shared by the dialogs one after the other, so the filters keep their settings from one
 * opening to the next. A value of 0 in a field means no limit.
 */
@SuppressWarnings("serial")
public class FilteredCatalogueControlPanel extends JPanel implements NonObservableLinesFilterMethodInterface {

	/**
	 * Which lines the hiding of non-observable lines keeps, besides those of the LO setting.
	 */
	public enum ObservableLineFilter {
		/** lines observable in one tuning, and one spectral window, with the chosen lines */
		LinesObservableWithSelectedFilter(ObservableLinesFilterType.SPW),
		/** lines inside the spectral windows of the spectral setup */
		LinesDefinedInSPWFilter(ObservableLinesFilterType.RESTFREQUENCIES),
		/** lines in a receiver band */
		OverlayFilter(ObservableLinesFilterType.OVERLAY);

		private final ObservableLinesFilterType type;

		private ObservableLineFilter(ObservableLinesFilterType type) {
			this.type = type;
		}
	}

	private static FilteredCatalogueControlPanel instance;

	/**
	 * Item i+1 of the band box is BANDS.get(i); item 0 is all bands.
	 */
	private static final List<ReceiverBand> BANDS = ReceiverBand.getFullReceiverBands();

	/**
	 * Zero until setVelocity, so sky and rest frequencies coincide.
	 */
	private Velocity velocity = Velocity.createVelocity(0, Velocity.UNIT_KM_S);
	private final JComboBox<String> band = new JComboBox<String>();
	/**
	 * Every spinner starts at 0 and cannot go below it; 0 is the value for no limit.
	 */
	private final JSpinner minFrequency = spinner(2000, 1);
	private final JSpinner maxFrequency = spinner(2000, 1);
	private final JSpinner minEnergy = spinner(100000, 10);
	private final JSpinner maxEnergy = spinner(100000, 10);
	private final JCheckBox hideNonObservable = new JCheckBox("Hide");
	private final JSpinner lo1 = spinner(2000, 1);
	private final JSpinner lo2 = spinner(20, 0.1);
	private final JCheckBox bothSidebands = new JCheckBox("Both sidebands", true);

	private final RangeMatcherEditor<Double, SpectralLine> rangeEditor = new RangeMatcherEditor<Double, SpectralLine>(
			(values, line) -> values.add(velocity.dopplerShift(line.getFrequency()).getContentInGHz()));
	private final UpperStateEnergyMatcherEditor energyEditor = new UpperStateEnergyMatcherEditor(minEnergy, maxEnergy);
	private SidebandMatcherEditor sidebandEditor;

	private ObservableLineFilter linesFilterType = ObservableLineFilter.LinesObservableWithSelectedFilter;
	private Optional<SpectralSetupParameters> ssp = Optional.empty();
	private Component picker;
	private FilteredCatalogue catalogue;

	private FilteredCatalogueControlPanel() {
		band.addItem("All bands");
		for (ReceiverBand b : BANDS) {
			band.addItem("Band " + b.getNumber());
		}
		band.addActionListener(e -> {
			int i = band.getSelectedIndex();
			// Setting the fields fires their change listeners, which pass the range on. All bands
			// sets both to 0, no limit.
			minFrequency.setValue((i == 0) ? 0.0 : BANDS.get(i - 1).getRFMin());
			maxFrequency.setValue((i == 0) ? 0.0 : BANDS.get(i - 1).getRFMax());
		});
		minFrequency.addChangeListener(e -> updateRange());
		maxFrequency.addChangeListener(e -> updateRange());
		hideNonObservable.addActionListener(e -> sidebandEditor.setEnabled(hideNonObservable.isSelected()));
		lo1.addChangeListener(e -> updateLOs());
		lo2.addChangeListener(e -> updateLOs());
		bothSidebands.addActionListener(e -> updateLOs());

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(group("Receiver band", band));
		add(group("Sky frequency (GHz)", new JLabel("From"), minFrequency, new JLabel("To"), maxFrequency));
		add(group("Upper-state energy (K)", new JLabel("From"), minEnergy, new JLabel("To"), maxEnergy));
		add(group("Lines not observable", hideNonObservable, bothSidebands, new JLabel("LO1 (GHz)"), lo1,
				new JLabel("LO2 (GHz)"), lo2));
		band.setName("FilteredCatalogueControlPanel.band");
		minFrequency.setName("FilteredCatalogueControlPanel.minFrequency");
		maxFrequency.setName("FilteredCatalogueControlPanel.maxFrequency");
		minEnergy.setName("FilteredCatalogueControlPanel.minEnergy");
		maxEnergy.setName("FilteredCatalogueControlPanel.maxEnergy");
		hideNonObservable.setName("FilteredCatalogueControlPanel.hideNonObservable");
		lo1.setName("FilteredCatalogueControlPanel.lo1");
		lo2.setName("FilteredCatalogueControlPanel.lo2");
	}

	private static JSpinner spinner(double max, double step) {
		return new JSpinner(new SpinnerNumberModel(0.0, 0.0, max, step));
	}

	private static JPanel group(String title, Component... cells) {
		// Two columns filled row by row, so each label sits left of its field.
		JPanel ret = new JPanel(new GridLayout(0, 2, 4, 2));
		ret.setBorder(BorderFactory.createTitledBorder(title));
		for (Component c : cells) {
			ret.add(c);
		}
		return ret;
	}

	/**
	 * Must be called on the event dispatch thread.
	 */
	public static FilteredCatalogueControlPanel getInstance() {
		// Made once; later dialogs get the same panel with its settings.
		if (instance == null) {
			instance = new FilteredCatalogueControlPanel();
		}
		return instance;
	}

	/**
	 * The dialog the panel is shown in; its messages appear over it.
	 */
	public void setSpectralLinePicker(Component picker) {
		this.picker = picker;
	}

	/**
	 * The source velocity, for the sky frequencies. Call it before controlCatalogue: it starts the
	 * hiding of non-observable lines afresh.
	 */
	public void setVelocity(Velocity velocity) {
		this.velocity = velocity;
		// The new editor filters no catalogue until controlCatalogue adds it.
		sidebandEditor = new SidebandMatcherEditor(velocity, this);
	}

	public void setSpectralSetup(Optional<SpectralSetupParameters> ssp) {
		this.ssp = ssp;
	}

	/**
	 * Filters the catalogue with this panel's filters from now on, instead of the catalogue before.
	 */
	public void controlCatalogue(FilteredCatalogue catalogue) {
		if (this.catalogue != null) {
			// The editors leave the old catalogue, so a change of a field reaches only the
			// catalogue shown now.
			this.catalogue.getFilters().clear();
		}
		this.catalogue = catalogue;
		// sidebandEditor must already come from setVelocity.
		catalogue.getFilters().addAll(Arrays.asList(rangeEditor, energyEditor, sidebandEditor));
	}

	/**
	 * Shows the lines whose sky frequency lies from min to max; null for no limit.
	 */
	public void setFrequencyRange(Frequency min, Frequency max) {
		minFrequency.setValue((min == null) ? 0.0 : min.getContentInGHz());
		maxFrequency.setValue((max == null) ? 0.0 : max.getContentInGHz());
	}

	private void updateRange() {
		double min = (Double) minFrequency.getValue();
		double max = (Double) maxFrequency.getValue();
		// 0 becomes null, no bound on that side; e.g. 0 to 116 shows every line up to 116 GHz.
		rangeEditor.setRange((min > 0) ? min : null, (max > 0) ? max : null);
	}

	/**
	 * Passes the LO fields to the sideband filter. An LO1 outside the LO range of every band is
	 * refused and its field cleared.
	 */
	private void updateLOs() {
		double lo1GHz = (Double) lo1.getValue();
		if (lo1GHz > 0 && BANDS.stream().noneMatch(b -> b.getLOMin() <= lo1GHz && lo1GHz <= b.getLOMax())) {
			GUIUtilities.error(picker, "An LO1 of " + lo1GHz + " GHz lies in no receiver band's LO range.");
			// The change to 0 runs this method again, which then passes no LO1 to the filter.
			lo1.setValue(0.0);
			return;
		}
		double lo2GHz = (Double) lo2.getValue();
		sidebandEditor.setLo1((lo1GHz > 0) ? Frequency.createFrequencyGHZ(lo1GHz) : null);
		sidebandEditor.setLo2((lo2GHz > 0) ? Frequency.createFrequencyGHZ(lo2GHz) : null, bothSidebands.isSelected());
	}

	public void setLo1(Frequency frequency) {
		lo1.setValue((frequency == null) ? 0.0 : frequency.getContentInGHz());
	}

	public void setLo2(Frequency frequency, boolean doubleSideBands) {
		// setSelected fires no action event, and setValue fires no change event when the value
		// stays the same, so updateLOs is called directly.
		bothSidebands.setSelected(doubleSideBands);
		lo2.setValue((frequency == null) ? 0.0 : frequency.getContentInGHz());
		updateLOs();
	}

	/**
	 * Switches the hiding of non-observable lines on or off.
	 */
	public void setStateNonObservableLineFilters(boolean on) {
		hideNonObservable.setSelected(on);
		// Called directly because setSelected does not fire the checkbox's action listener.
		sidebandEditor.setEnabled(on);
	}

	/**
	 * Switches the hiding of non-observable lines off and forgets its LOs and lines.
	 */
	public void clearHideObservableLineFilters() {
		linesFilterType = ObservableLineFilter.LinesObservableWithSelectedFilter;
		sidebandEditor.clearFilters();
		// Setting a non-zero LO field to 0 runs updateLOs, which then passes no LO to the editor.
		lo1.setValue(0.0);
		lo2.setValue(0.0);
		setStateNonObservableLineFilters(false);
	}

	/**
	 * Hides the lines that the given algorithm finds not observable, from now on.
	 */
	public void setLinesFilterType(ObservableLineFilter filter) {
		// Set before the editor is told, as the editor was given this panel as its
		// NonObservableLinesFilterMethodInterface.
		linesFilterType = filter;
		sidebandEditor.setLines();
		setStateNonObservableLineFilters(true);
	}

	/**
	 * The chosen lines, which the algorithm LinesObservableWithSelectedFilter keeps observable.
	 */
	public void setLines(Collection<SpectralLine> lines) {
		sidebandEditor.setLines(lines);
	}

	@Override
	public ObservableLinesFilterType getFilterType() {
		// Each choice maps to the ObservableLinesFilterType given in its constant.
		return linesFilterType.type;
	}

	@Override
	public Optional<SpectralSetupParameters> getSSP() {
		return ssp;
	}
}
