/*
 * Holds one receiver band's number and frequency range, taken either from plain integers or from a
 * ReceiverBand, and tests whether a frequency lies in it.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.schedblock.ReceiverBand;

class Band {

    private final int bandNumber;
    private final double minFrequency;
    private final double maxFrequency;

    public Band(int bandNumber, int minFrequency, int maxFrequency) {
        super();
        this.bandNumber = bandNumber;
        this.minFrequency = minFrequency;
        this.maxFrequency = maxFrequency;
    }

    public Band(ReceiverBand rb) {
        this.bandNumber = rb.getNumber();
        this.minFrequency = rb.getRFMin();
        this.maxFrequency = rb.getRFMax();
    }

    /**
     * Both ends are inclusive, so a frequency on a shared edge lies in two bands.
     */
    public boolean contains(double frequency) {
        return frequency >= minFrequency && frequency <= maxFrequency;
    }

    public double getMinFrequency() {
        return minFrequency;
    }

    public double getMaxFrequency() {
        return maxFrequency;
    }

    public int getBand() {
        return bandNumber;
    }

}
