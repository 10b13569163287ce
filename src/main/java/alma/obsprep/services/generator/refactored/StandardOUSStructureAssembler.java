package alma.obsprep.services.generator.refactored;

import alma.hla.runtime.obsprep.bo.Referring;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * Assembles the standard format of the {@link ObsUnitSet} hierarchy: all {@link SchedBlock} instances
 * found under the given {@link ObsUnitSet}s are gathered into a single new {@link ObsUnitSet}.
 */
public class StandardOUSStructureAssembler 
implements StandardOUSStructureAssemblerInterface {
	
	/**
	 * This records every SchedBlock added so that resetOUSStructure can detach them. It keeps
	 * growing across calls until a reset.
	 */
	private final List<SchedBlock> sbList = new ArrayList<>();
	private ObsUnitSet standardOUSSet;
	private final List<ObsUnitSet> standardOUSSets = new ArrayList<>();

	/**
	 * Creates a new {@link ObsUnitSet} and adds to it every {@link SchedBlock} found under the given {@link ObsUnitSet}s.
	 *
	 * @param ousesContainingSchedBlocks can't be null
	 * @return the new {@link ObsUnitSet}
	 */
	@Override
	public ObsUnitSet assembleStandardOUSStructure(List<ObsUnitSet> ousesContainingSchedBlocks) {
		if (ousesContainingSchedBlocks == null) throw new NullPointerException("Illegal argument. The argument cannot be null: ousesContainingSchedBlocks");
		// Each call creates a new ObsUnitSet; an empty input list yields an empty one.
		standardOUSSet = ObsUnitSet.createObsUnitSet();
		standardOUSSets.add(standardOUSSet);
		for (ObsUnitSet ous:ousesContainingSchedBlocks) {
			List<SchedBlock> sbs = new ArrayList<>();
			SchedBlockWorker.findSBsUnderOUS(sbs, ous);
			sbs.stream().forEach (sb -> {sbList.add(sb); standardOUSSet.addSchedBlock(sb);});
		}
		return standardOUSSet;
	}

	@Override 
	public void resetOUSStructure () {
		// Before the first assemble there is nothing to undo.
		if (standardOUSSet == null) return;
		// This removes the composition referrer links to every assembled ObsUnitSet and then
		// forgets the recorded SchedBlocks.
		sbList.stream().forEach(sb -> standardOUSSets.forEach(set -> sb.referrers.remove(set, Referring.By.UmlComposition)));
		sbList.clear();		
		standardOUSSets.clear();
	}
}
