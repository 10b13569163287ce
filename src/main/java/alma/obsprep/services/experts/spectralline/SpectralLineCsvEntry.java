package alma.obsprep.services.experts.spectralline;

import alma.valuetypes.Frequency;

/**
 * One row of the catalogue file, filled by CsvBeanReader through its setters (one per column).
 */
public class SpectralLineCsvEntry {

	private String species;
	private String chemicalName;
	private Double frequencyMHz;
	private String quantumNumbers;
	private Double lineStrength;
	private String lovasIntensity;
	private Double upperStateEnergy;

	/**
	 * Setter names follow the file's column headers; renaming one stops that column from being
	 * read.
	 */
	public void setS_name_noparens(String species) {
		this.species = species;
	}

	public void setChemical_name(String chemicalName) {
		this.chemicalName = chemicalName;
	}

	/**
	 * The rest frequency in MHz.
	 */
	public void setOrderedfreq(Double frequencyMHz) {
		// Kept in MHz here and turned into a Frequency only by toSpectralLine.
		this.frequencyMHz = frequencyMHz;
	}

	public void setResolved_QNs(String quantumNumbers) {
		this.quantumNumbers = quantumNumbers;
	}

	public void setSijmu2(Double lineStrength) {
		this.lineStrength = lineStrength;
	}

	public void setLovas_int(String lovasIntensity) {
		this.lovasIntensity = lovasIntensity;
	}

	public void setE_up_K(Double upperStateEnergy) {
		this.upperStateEnergy = upperStateEnergy;
	}

	// The ids and the flags of the environments a line was found in are read but not used.
	public void setLine_id(Integer id) {
	}

	public void setSpecies_id(Integer id) {
	}

	public void setPlanet(Boolean found) {
	}

	public void setIsm_hotcore(Boolean found) {
	}

	public void setIsm_diffusecloud(Boolean found) {
	}

	public void setComet(Boolean found) {
	}

	public void setIsm_darkcloud(Boolean found) {
	}

	public void setExtragalactic(Boolean found) {
	}

	public void setAgb_ppn_pn(Boolean found) {
	}

	/**
	 * The rank is read but not used either.
	 */
	public void setTop20(Integer rank) {
	}

	/**
	 * The line of this row. The catalogue writes -1 for an unknown energy or line strength, which
	 * becomes null here.
	 */
	public SpectralLine toSpectralLine() {
		// Title is species and quantum numbers joined by a space: "CO" and "v=0 1-0" give "CO v=0
		// 1-0". Any negative value becomes null, while zero stays.
		return new SpectralLine(species + " " + quantumNumbers, chemicalName,
				Frequency.createFrequency(frequencyMHz, Frequency.UNIT_MHZ),
				(upperStateEnergy < 0) ? null : upperStateEnergy, (lineStrength < 0) ? null : lineStrength,
				lovasIntensity);
	}
}
