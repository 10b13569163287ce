package alma.obsprep.services.experts.spectralline.gui;

/**
 * Implemented by line selectors that can report whether any lines are selected.
 */
public interface SpectralLineSelectorInterface {
    
    /**
     * Reports only whether any line is selected, not which ones.
     */
    public boolean isLinesSelected();

}
