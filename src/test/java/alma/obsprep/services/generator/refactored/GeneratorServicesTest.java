/*
 * Each test works on a fresh project built by the constructor: a plan named Observing Program
 * under the program, with goalOus inside it holding the single SchedBlock sb, and a science goal
 * sg whose ObsUnitSet is goalOus. The tests cover the StaleSBDetector singleton, which maps
 * SchedBlock entity ids to Integer hashes, the standard ObsUnitSet assembler, and moving one
 * ObsUnitSet into another. The detector is shared, so each test that uses it first calls
 * resetSBFreshnessMap on this project.
 */
package alma.obsprep.services.generator.refactored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alma.hla.runtime.obsprep.bo.Referring;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.project.transfer.botransferrers.ImportOperation;
import alma.obsprep.ot.project.transfer.botransferrers.Import_ObsUnitSet_to_ObsUnitSet;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The services that keep generated SchedBlocks in order, on a program with one science goal whose
 * ObsUnitSet holds one SchedBlock.
 */
public class GeneratorServicesTest {

	private final ObsProject project = ObsProject.createObsProject();
	private final ObsUnitSet plan = ObsUnitSet.createObsUnitSet();
	private final ObsUnitSet goalOus = ObsUnitSet.createObsUnitSet();
	private final ScienceGoal sg = ScienceGoal.createScienceGoal();
	private final SchedBlock sb = SchedBlock.createSchedBlock();

	public GeneratorServicesTest() {
		project.setObsProgram(ObsProgram.createObsProgram());
		plan.setName("Observing Program");
		project.getObsProgram().setObsPlan(plan);
		plan.addObsUnitSet(goalOus);
		goalOus.addSchedBlock(sb);
		project.getObsProgram().addAbstractScienceGoal(sg);
		// The goal's ObsUnitSet is set only after the goal has been added to the program.
		sg.setObsUnitSet(goalOus);
	}

	@Test
	public void schedBlockIsStaleOnlyWhileItsGoalIsUnchanged() {
		StaleSBDetector detector = StaleSBDetector.getInstance();
		detector.resetSBFreshnessMap(project);
		// Right after the reset the check answers true, and it still answers true when only the
		// ObsUnitSet reference changes, so that reference plays no part in the comparison. A name
		// change makes it answer false.
		assertTrue(detector.isSBNeedingRegenerating(sb, sg));
		sg.setObsUnitSet(plan);
		assertTrue("only the ObsUnitSet reference changed", detector.isSBNeedingRegenerating(sb, sg));
		sg.setName("Changed goal");
		assertFalse(detector.isSBNeedingRegenerating(sb, sg));

		// Once sb is marked in sync and its status is FullyObserved, the check answers false.
		detector.setSBInSyncWithGeneratingSG(sb, sg);
		sb.setStatus("FullyObserved");
		assertFalse("an observed SchedBlock is never regenerated", detector.isSBNeedingRegenerating(sb, sg));
	}

	@Test
	public void freshnessFollowsNewIdsAndProjectResets() throws Exception {
		StaleSBDetector detector = StaleSBDetector.getInstance();
		detector.resetSBFreshnessMap(project);
		// The map is keyed by SchedBlock entity id.
		Integer hash = detector.getSchedBlockFreshnessMap().get(sb.getEntityID());
		// entityIdUpdated moves the stored hash from the old key to the new id.
		detector.entityIdUpdated(sb.getEntityID(), "uid://A000/X1/X2");
		assertEquals(hash, detector.getSchedBlockFreshnessMap().get("uid://A000/X1/X2"));

		File f = File.createTempFile("reset", ".aot");
		project.setObsProposal(alma.obsprep.bo.obsproposal.ObsProposal.createObsProposal());
		// The project is exported to a temporary file and imported again.
		ImpexFactory.getInstance().exportProject(project, Files.newOutputStream(f.toPath()), true, false);
		ImpexFactory.getInstance().importObsProject(f.toURI().toURL(), true);
		// Importing the file replaces the detector's map with the opened project's map, so the key
		// set by entityIdUpdated no longer resolves.
		assertNull("an opened project brings its own freshness map", detector.getSchedBlockFreshnessMap().get("uid://A000/X1/X2"));
	}

	@Test
	public void standardStructureCollectsSchedBlocksAndLetsThemGo() {
		StandardOUSStructureAssembler assembler = new StandardOUSStructureAssembler();
		ObsUnitSet standard = assembler.assembleStandardOUSStructure(Arrays.asList(plan));
		assertEquals(1, standard.getSchedBlockCount());
		// The referrers list for UML composition now names both goalOus and the standard set, in
		// that order; resetOUSStructure removes only the standard set's reference.
		assertEquals(Arrays.asList(goalOus, standard), sb.referrers.get(Referring.By.UmlComposition));
		assembler.resetOUSStructure();
		assertEquals(Arrays.asList(goalOus), sb.referrers.get(Referring.By.UmlComposition));
	}

	@Test
	public void obsUnitSetMovesKeepSchedBlocksInTheirTopSet() throws Exception {
		Import_ObsUnitSet_to_ObsUnitSet transfer = new Import_ObsUnitSet_to_ObsUnitSet();
		// goalOus already holds sb, so adding an ObsUnitSet to it is refused; objectionAgainst
		// returns the reason as text.
		assertEquals("Cannot add an ObsUnitSet to an ObsUnitSet which already contains SchedBlocks",
				transfer.objectionAgainst(new ImportOperation(ObsUnitSet.createObsUnitSet(), goalOus)));
		assertEquals("Cannot add an ObsUnitSet to itself or one of its own children",
				transfer.objectionAgainst(new ImportOperation(plan, plan)));

		ObsUnitSet other = ObsUnitSet.createObsUnitSet();
		plan.addObsUnitSet(other);
		ObsUnitSet inner = ObsUnitSet.createObsUnitSet();
		other.addObsUnitSet(inner);
		ObsUnitSet moved = ObsUnitSet.createObsUnitSet();
		SchedBlock movedSb = SchedBlock.createSchedBlock();
		moved.addSchedBlock(movedSb);
		// moved and its SchedBlock are placed under inner, yet the SchedBlock's ObsUnitSet becomes
		// other, the set directly below the plan on inner's path.
		transfer.performImport(new ImportOperation(moved, inner));
		assertSame("below the plan, other is the top set", other, movedSb.getObsUnitSet());
	}
}
