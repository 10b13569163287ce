package alma.obsprep.services.experts.spectralline;

import alma.obsprep.bo.schedblock.CorrConfigMode;
import alma.valuetypes.Frequency;

/**
 * A transition of a molecule or atom from the line catalogue. Lines are ordered, and judged the
 * same, by rest frequency and then title.
 */
public class SpectralLine implements Comparable<SpectralLine> {

	private final String title;
	private final String description;
	private final Frequency frequency;
	private final Double upperStateEnergy;
	private final Double lineStrength;
	private final String lovasIntensity;

	/**
	 * @param frequency the rest frequency
	 * @param upperStateEnergy in K, null when unknown
	 * @param lineStrength S_ij mu^2 in Debye^2, null when unknown
	 * @param lovasIntensity the Lovas/AST intensity as the catalogue gives it, null when none
	 */
	public SpectralLine(String title, String description, Frequency frequency, Double upperStateEnergy,
			Double lineStrength, String lovasIntensity) {
		this.title = title;
		this.description = description;
		this.frequency = frequency;
		this.upperStateEnergy = upperStateEnergy;
		this.lineStrength = lineStrength;
		this.lovasIntensity = lovasIntensity;
	}

	/**
	 * The species and its quantum numbers, e.g. "CO v=0 1-0".
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * The species' chemical name.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * The rest frequency.
	 */
	public Frequency getFrequency() {
		return frequency;
	}

	/**
	 * Null when the catalogue gives no value; it writes -1 there.
	 */
	public Double getUpperStateEnergy() {
		return upperStateEnergy;
	}

	/**
	 * Null when the catalogue gives no value; it writes -1 there.
	 */
	public Double getLineStrength() {
		return lineStrength;
	}

	/**
	 * The catalogue's text as it stands, not a number; null when none.
	 */
	public String getLovasIntensity() {
		return lovasIntensity;
	}

	/**
	 * Catalogue lines are not placed in any spectral window, so none lies outside one.
	 */
	public boolean isLineOutsideOfSPWRange() {
		return false;
	}

	/**
	 * Catalogue lines are not placed in any spectral window, so they have no correlator mode: null.
	 */
	public CorrConfigMode getCorrConfigMode() {
		return null;
	}

	@Override
	public int compareTo(SpectralLine other) {
		// Same order as FREQUENCY_COMPARATOR: two lines both at 100 GHz are ordered by title.
		return SpectralLineComparators.FREQUENCY_COMPARATOR.compare(this, other);
	}
}
