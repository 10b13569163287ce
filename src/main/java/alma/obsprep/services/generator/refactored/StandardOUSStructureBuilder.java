/*
 * Fills the root ObsUnitSet by making numberSB passes over the science goals. In each pass every
 * goal gets a group ObsUnitSet added to the root, its generated SchedBlock collections are placed
 * there and then post-processed together. After every pass the spectral specs under the root are
 * relabelled with a tuning indicator.
 */
package alma.obsprep.services.generator.refactored;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ousgenerator.OUSGenerator;

import java.util.Collection;

/**
 * Produces the standard arrangement of {@link ObsUnitSet} objects: for each repetition and each {@link ScienceGoal}
 * a group {@link ObsUnitSet} is added to the root {@link ObsUnitSet} and filled with the generated SchedBlocks.
 * The {@link PerformanceParameters} of the user-defined {@link ScienceGoal} drive the generation.
 */
public class StandardOUSStructureBuilder 
extends OUSStructureBuilder 
implements OUSStructureBuilderInterface {
	
	
	public StandardOUSStructureBuilder(OUSGenerator ousGenerator,
			ObsUnitSet rootOUS, ScienceGoal userDefinedScienceGoal) {
		super(ousGenerator, rootOUS, userDefinedScienceGoal);
	}


	@Override
	public void createOUSStructure(
			final SchedBlockPostProcessor sbPostProcessor, 
			final Collection<ScienceGoal> sciGoals,
			final Integer numberSB, 
			final Boolean generateInterferometrySB, 
			final Boolean generateTP) 
	{
		
		// Performance parameters always come from the user-defined goal held by the base class,
		// not from the goal being iterated.
		final PerformanceParameters perfPars = userDefinedScienceGoal.getPerformanceParameters();
		// With numberSB of 2 and three goals, six group ObsUnitSets are added to the root; a null
		// numberSB fails when unboxed.
		for (int i = 0; i < numberSB; i++) {
			for (ScienceGoal sciGoal : sciGoals) {
				ObsUnitSet groupOUS = ousGenerator.getGroupOUS();
				rootOUS.addObsUnitSet(groupOUS);
				Collection<Collection<SchedBlock>> sbsTPInter;
				try {
					sbsTPInter = getSchedBlocks(sciGoal);
				} catch (WizardSBGenerationException | UnknownEntityException e) {
					// Both exception types are rethrown wrapped in WizardSBGenerationException,
					// which ends the whole build.
					throw new WizardSBGenerationException(e);
				}
				for (Collection<SchedBlock> sbs : sbsTPInter) {
					addSBsToOUSes(numberSB, perfPars, generateInterferometrySB, i, sciGoal, groupOUS, sbs);
				}
				assert sbPostProcessor != null;
				// Post-processing receives all of the goal's collections at once, after every one
				// has been added to the group.
				sbPostProcessor.postProcessSBGroup (numberSB, perfPars, generateInterferometrySB, i, sciGoal, groupOUS, sbsTPInter);
			}
			
			try {
				SchedBlockWorker.appendTuningIndicatorToSpectralSpecs (rootOUS);
			} catch (UnknownEntityException e) {
				// A relabelling failure is only logged as a warning, and the build goes on with
				// the next pass.
				Log.logger(StandardOUSStructureBuilder.class).warning("Unable to re-label the spectral specs ");
			}
		}
	}

}
