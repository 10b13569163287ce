package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.obsproject.ObsUnitSet;

import java.util.List;

/**
 * Interface for a class composer of an {@link ObsUnitSet} hierarchy.
 */

interface StandardOUSStructureAssemblerInterface {
	
	/**
	 * Gathers the SchedBlocks under the given ObsUnitSets into one new ObsUnitSet and returns it.
	 */
	public ObsUnitSet assembleStandardOUSStructure (final List<ObsUnitSet> ousesContainingSchedBlocks);
	
	/**
	 * Undoes the consequences of a call to {@link #assembleStandardOUSStructure(List)}.
	 */
	public void resetOUSStructure ();
	
}
