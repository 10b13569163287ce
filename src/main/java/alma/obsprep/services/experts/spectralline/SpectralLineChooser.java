/*
 * Declares the ways a caller can open a line picker, for one line or for several, each taking a
 * SpectralLinePublisher and a default velocity. The overloads differ in what the picker starts
 * from: preselected lines, suggested lines, spectral setup parameters, a validator, or frequency
 * limits.
 */
package alma.obsprep.services.experts.spectralline;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.models.sciencegoals.SelectedSpectralLineValidatorInterface;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.swing.JButton;

public interface SpectralLineChooser {



    /**
     * Builds a publisher from an editor, a field identifier and a button, of the type every choose
     * method takes.
     */
    public SpectralLinePublisher createPublisher(Editor editor, FieldID dm, JButton button);

    /**
     * Takes the spectral setup directly along with a validator for the selected lines; the
     * overload below adds lines to suggest.
     */
    void chooseMultipleLinesForRestFrequencies(final SpectralLinePublisher publisher,
                                               final Velocity defaultVelocity,
                                               final SpectralSetupParameters ssp,
                                               final SelectedSpectralLineValidatorInterface selectedLineValidatorMethod);

    void chooseMultipleLinesForRestFrequencies(final SpectralLinePublisher publisher,
                                               final Velocity defaultVelocity,
                                               final Collection<SpectralLine> autoSuggestions,
                                               final SpectralSetupParameters ssp,
                                               final SelectedSpectralLineValidatorInterface selectedLineValidatorMethod);

    /**
     * Starts with preselectedLines; the five-argument overload adds suggestions and a setup that
     * may be absent.
     */
    void chooseMultipleLines(final SpectralLinePublisher publisher,
                             final Velocity defaultVelocity,
                             final List<SpectralLine> preselectedLines);

    void chooseMultipleLines(final SpectralLinePublisher publisher,
                             final Velocity defaultVelocity,
                             final List<SpectralLine> preselectedLines,
                             final Collection<SpectralLine> autoSuggestions,
                             final Optional<SpectralSetupParameters> ssp);

    /**
     * Like chooseMultipleLines, but also given a lower frequency bound.
     */
    void chooseMultipleLinesForOverlay(final SpectralLinePublisher publisher,
                                       final Velocity defaultVelocity,
                                       final List<SpectralLine> preselectedLines,
                                       final Frequency minFrequency,
                                       final Optional<SpectralSetupParameters> ssp);

    /**
     * The short form gives only a default velocity; the long form adds a frequency range and a
     * showAll flag.
     */
    void chooseSingleLine(final SpectralLinePublisher publisher,
                          final Velocity defaultVelocity);

    void chooseSingleLine(final SpectralLinePublisher publisher,
                          final Velocity defaultVelocity,
                          final Frequency minFrequency,
                          final Frequency maxFrequency,
                          final boolean showAll);
}
