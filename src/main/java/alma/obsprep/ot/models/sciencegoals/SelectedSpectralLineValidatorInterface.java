package alma.obsprep.ot.models.sciencegoals;

/**
 * A check of the lines chosen for a science goal's spectral setup, handed to the line picker.
 */
public interface SelectedSpectralLineValidatorInterface {
}
