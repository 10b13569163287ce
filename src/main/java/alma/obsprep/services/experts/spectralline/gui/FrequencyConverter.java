/*
 * Maps a frequency to a receiver band number for a beans-binding Converter, using bands built once
 * from ReceiverBand when the class loads.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.schedblock.ReceiverBand;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.beansbinding.Converter;

abstract class FrequencyConverter extends Converter<Double, Integer> {

    static final List<Band> bands = new ArrayList<>();
    static final int MIN_BAND = 1;
    static final int MAX_BAND = 10;
    static final double MIN_FREQUENCY = 31.3;
    static final double MAX_FREQUENCY = 950d;
    static {
        for (ReceiverBand rb : ReceiverBand.getFullReceiverBands()) {
            bands.add(new Band(rb));
        }
    }

    /**
     * Returns the first band, in list order, whose range holds the value, skipping band 2 for
     * exactly 84.0. Otherwise values below 31.3 give band 1 and above 950 give band 10. Any other
     * value gets the band whose top lies closest below it, so a value just above band 3's top
     * gives 3, and 0 if no top lies below.
     */
    @Override
    public Integer convertForward(Double value) {
        double smallestGap = Double.MAX_VALUE;
        int bestBand = 0;
        for (Band b : bands) {
            double frequency = value.doubleValue();
            if (b.contains(frequency)) {
                // 84.0 is left to a following band rather than band 2
                if (b.getBand() == 2 && frequency == 84.0d) {
                    continue;
                }
                return b.getBand();
            } else {
                double gap = frequency - b.getMaxFrequency();
                if (gap > 0 && gap < smallestGap) {
                    bestBand = b.getBand();
                    smallestGap = gap;
                }
            }
        }
        if (value.doubleValue() < MIN_FREQUENCY) {
            return MIN_BAND;
        } else if (value.doubleValue() > MAX_FREQUENCY) {
            return MAX_BAND;
        }
        return bestBand;
    }

}
