package alma.obsprep.services.experts.spectralline;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.SelectedSpectralLineValidatorInterface;
import alma.obsprep.services.experts.spectralline.gui.FilteredCatalogueControlPanel;
import alma.obsprep.services.experts.spectralline.gui.FilteredCatalogueControlPanel.ObservableLineFilter;
import alma.obsprep.services.experts.spectralline.gui.LineSelectorDialog;
import alma.obsprep.services.experts.spectralline.gui.MultiLineSelectorDialog;
import alma.obsprep.services.experts.spectralline.gui.RestFrequencyMultiLineSelectorDialog;
import alma.obsprep.services.experts.spectralline.gui.SingleLineSelectorDialog;
import alma.obsprep.services.experts.spectralline.gui.UnitFormat;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.job.JobUtility;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Opens the line picker dialogs on the catalogue of the data folder (SpectralLineCatalogue, read
 * from splatalogue.csv in otData.dir). The catalogue is loaded on a background thread the first
 * time; a catalogue that could not be read is dropped, so the next opening tries again, and the
 * publisher is completed without a dialog. Call the methods on the event dispatch thread; they
 * return at once.
 */
public class SpectralLinePicker implements SpectralLineChooser {

	/**
	 * Owner of the dialogs and of the message naming the chosen line.
	 */
	private final Frame owner;

	public SpectralLinePicker(Frame owner) {
		this.owner = owner;
	}

	/**
	 * The Tools menu's command: choose one line, at zero velocity, and see it named. It is disabled
	 * while its dialog is open.
	 */
	public Action getToolsAction() {
		return new AbstractAction("Spectral Line Picker...") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The action itself, kept so the publisher can enable it again.
				final Action action = this;
				// Disabled first, so a second click cannot open a second dialog while one is open.
				action.setEnabled(false);
				chooseSingleLine(new SpectralLinePublisher() {
					public void publish(List<SpectralLine> lines) {
						// Only the first published line is named.
						SpectralLine line = lines.get(0);
						GUIUtilities.info(owner, "Chosen line: " + line.getTitle() + " (" + line.getDescription() + ") at "
								+ UnitFormat.frequency().format(line.getFrequency().getContentInUnits(Frequency.UNIT_HZ)));
					}

					public void complete() {
						// Runs whether a line was chosen or not, also when the catalogue could not
						// be read, so the action never stays disabled.
						action.setEnabled(true);
					}
				}, Velocity.createVelocity(0, Velocity.UNIT_KM_S));
			}
		};
	}

	/**
	 * The publisher puts the chosen lines into the editor's field; the button is disabled until the
	 * choice ends.
	 */
	@Override
	public SpectralLinePublisher createPublisher(Editor editor, FieldID dm, JButton button) {
		// Disabled before any dialog opens, so the field cannot be asked for twice.
		button.setEnabled(false);
		return new SpectralLinePublisher() {
			public void publish(List<SpectralLine> lines) {
				// The field gets the whole list of chosen lines.
				editor.setFieldValue(dm, lines);
			}

			public void complete() {
				button.setEnabled(true);
			}
		};
	}

	/**
	 * The validator is not consulted.
	 */
	@Override
	public void chooseMultipleLinesForRestFrequencies(SpectralLinePublisher publisher, Velocity defaultVelocity,
			SpectralSetupParameters ssp, SelectedSpectralLineValidatorInterface selectedLineValidatorMethod) {
		// The dialog starts with no preselected lines.
		open(lines -> new RestFrequencyMultiLineSelectorDialog(owner, lines, new ArrayList<SpectralLine>(),
				defaultVelocity, ssp), publisher);
	}

	/**
	 * The validator is not consulted.
	 */
	@Override
	public void chooseMultipleLinesForRestFrequencies(SpectralLinePublisher publisher, Velocity defaultVelocity,
			Collection<SpectralLine> autoSuggestions, SpectralSetupParameters ssp,
			SelectedSpectralLineValidatorInterface selectedLineValidatorMethod) {
		open(lines -> {
			// Optional.of rejects null, so ssp and autoSuggestions must be given here.
			LineSelectorDialog dialog = new MultiLineSelectorDialog(owner, lines, new ArrayList<SpectralLine>(),
					defaultVelocity, true, Optional.of(ssp), Optional.of(autoSuggestions));
			// Set on the panel's shared instance once the dialog exists.
			FilteredCatalogueControlPanel.getInstance().setLinesFilterType(ObservableLineFilter.LinesDefinedInSPWFilter);
			return dialog;
		}, publisher);
	}

	@Override
	public void chooseMultipleLines(SpectralLinePublisher publisher, Velocity defaultVelocity,
			List<SpectralLine> preselectedLines) {
		// No auto suggestions and no setup parameters.
		chooseMultipleLines(publisher, defaultVelocity, preselectedLines, null, Optional.empty());
	}

	/**
	 * @param autoSuggestions null for none
	 */
	@Override
	public void chooseMultipleLines(SpectralLinePublisher publisher, Velocity defaultVelocity,
			List<SpectralLine> preselectedLines, Collection<SpectralLine> autoSuggestions,
			Optional<SpectralSetupParameters> ssp) {
		open(lines -> new MultiLineSelectorDialog(owner, lines, preselectedLines, defaultVelocity, false, ssp,
				Optional.ofNullable(autoSuggestions)), publisher);
	}

	@Override
	public void chooseMultipleLinesForOverlay(SpectralLinePublisher publisher, Velocity defaultVelocity,
			List<SpectralLine> preselectedLines, Frequency minFrequency, Optional<SpectralSetupParameters> ssp) {
		open(lines -> {
			LineSelectorDialog dialog = new MultiLineSelectorDialog(owner, lines, preselectedLines, defaultVelocity,
					false, ssp, Optional.empty());
			FilteredCatalogueControlPanel.getInstance().setLinesFilterType(ObservableLineFilter.OverlayFilter);
			// Only the lower bound is given here.
			FilteredCatalogueControlPanel.getInstance().setFrequencyRange(minFrequency, null);
			return dialog;
		}, publisher);
	}

	@Override
	public void chooseSingleLine(SpectralLinePublisher publisher, Velocity defaultVelocity) {
		open(lines -> new SingleLineSelectorDialog(owner, lines, defaultVelocity), publisher);
	}

	/**
	 * The frequencies are sky frequencies; showAll leaves lines that are not observable shown.
	 */
	@Override
	public void chooseSingleLine(SpectralLinePublisher publisher, Velocity defaultVelocity, Frequency minFrequency,
			Frequency maxFrequency, boolean showAll) {
		open(lines -> {
			LineSelectorDialog dialog = new SingleLineSelectorDialog(owner, lines, defaultVelocity);
			FilteredCatalogueControlPanel.getInstance().setFrequencyRange(minFrequency, maxFrequency);
			// The non-observable filters are on unless showAll.
			FilteredCatalogueControlPanel.getInstance().setStateNonObservableLineFilters(!showAll);
			return dialog;
		}, publisher);
	}

	/**
	 * Loads the catalogue off the event dispatch thread, which its loading must not block, then
	 * shows the dialog made from its lines.
	 */
	private void open(Function<EventList<SpectralLine>, LineSelectorDialog> dialogMaker,
			SpectralLinePublisher publisher) {
		// Set only when absent, so a value given at start-up wins; the catalogue is read from this
		// folder.
		if (System.getProperty("otData.dir") == null) {
			System.setProperty("otData.dir", InitServices.OT_DATA_DIR.getPath());
		}
		// The first getInstance reads the file, so it runs here, off the event dispatch thread.
		JobUtility.swing.execute(() -> {
			SpectralLineCatalogue catalogue = SpectralLineCatalogue.getInstance();
			// The dialog is Swing, so it is made back on the event dispatch thread.
			SwingUtilities.invokeLater(() -> {
				// An empty catalogue counts as unread: dropping the instance makes the next
				// opening read again, and complete is still called.
				if (catalogue.getRootCatalogue().isEmpty()) {
					SpectralLineCatalogue.setInstance(null);
					publisher.complete();
					return;
				}
				LineSelectorDialog dialog = dialogMaker.apply(catalogue.getRootCatalogue());
				// Set before showing, so the dialog has the publisher before any choice is made.
				dialog.setPublisher(publisher);
				dialog.setVisible(true);
			});
		});
	}
}
