/*
 * Maps each OUSStructureFormat to a newly created assembler: SIMULTANEOUS_12M_ACA gives
 * SimultaneousACATMOUSStructureAssembler and STANDARD_FORMAT gives StandardOUSStructureAssembler.
 */
package alma.obsprep.services.generator.refactored;

/**
 * Instantiates suitable instances of the {@link StandardOUSStructureAssemblerInterface} interface according
 * to the selection passed in to the {@link #getStandardOUSStructureAssembler(OUSStructureFormat)} 
 * method.
 */
public class StandardOUSStructureAssemblerFactory {
	
	public enum OUSStructureFormat {SIMULTANEOUS_12M_ACA, STANDARD_FORMAT};
	
	/**
	 * Each call creates a fresh assembler, so state an assembler keeps for resetOUSStructure is
	 * not shared between callers. Null is rejected, and a constant without a case throws
	 * RuntimeException.
	 */
	public static StandardOUSStructureAssemblerInterface getStandardOUSStructureAssembler(final OUSStructureFormat ousStructureFormat) {
		if (ousStructureFormat == null) throw new NullPointerException("Illegal argument. The argument cannot be null: ousStructureFormat");
		StandardOUSStructureAssemblerInterface standardOUSStructureAssembler = null;
		switch (ousStructureFormat) {
		case SIMULTANEOUS_12M_ACA:
			standardOUSStructureAssembler = new SimultaneousACATMOUSStructureAssembler();
			break;
		case STANDARD_FORMAT:
			standardOUSStructureAssembler = new StandardOUSStructureAssembler();
			break;
		default:
			throw new RuntimeException("Unable to recognise " + ousStructureFormat);
		}
		return standardOUSStructureAssembler;
	}

}
