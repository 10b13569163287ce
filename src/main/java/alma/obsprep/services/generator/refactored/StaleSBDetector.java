package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.TestUtilities;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.editors.misc.UserEditRestrictionController;
import alma.obsprep.ot.persistence.EntityIdUpdatedListenerInterface;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.persistence.MendMyStruct;
import alma.obsprep.ot.persistence.ProjectResetListener;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps track of <code>SchedBlock</code> instances attached to a <code>ScienceGoal</code> and <code>ObsProject</code>
 * in order to determine whether a <code>SchedBlock</code> should be deleted and regenerated.  The rules on whether this 
 * should happen fall to whether edits have been made by the users or whether the parent <code>ScienceGoal</code> has been
 * modified.
 */
public class StaleSBDetector implements ProjectResetListener, EntityIdUpdatedListenerInterface  {

	/**
	 * This maps a SchedBlock entity id to the hash of its generating ScienceGoal's pruned XML.
	 */
	private ConcurrentHashMap<String, Integer> schedBlockFreshnessMap = new ConcurrentHashMap<>(100);
	private static StaleSBDetector instance = null;
	// ObsUnitSetRef elements are stripped from the SG XML before hashing
	private List<TestUtilities.Prune> pruneList = ImmutableList.of(new TestUtilities.Prune("[\n\t ]*<prj:ObsUnitSetRef.*?/>", ""));

	/**
	 * The singleton is created lazily. The method is synchronized so that only one instance
	 * registers itself as a listener.
	 */
	public synchronized static StaleSBDetector getInstance() {
		if (instance == null) instance = new StaleSBDetector();
		return instance;	
	}


	/**
	 * Registering for project resets and entity id changes keeps the map aligned with the loaded
	 * project.
	 */
	private StaleSBDetector() {
		ImpexFactory.getInstance().addProjectImportListener(this);
		MendMyStruct.addEntityChangeListener(this);
	}

	/**
	 * Returns true when the SB is deletable, the SG carries no pre-existing major user edits, and either
	 * the SB is not tracked yet or its cached hash equals the hash of the current SG XML.
	 * @param sb
	 * @param sg 
	 * @return
	 */
	public boolean isSBNeedingRegenerating (final SchedBlock sb, final ScienceGoal sg) {
		final UserEditRestrictionController restrictController = UserEditRestrictionController.getInstance();
		final boolean hasPreExistingMajorEdits = restrictController.isPreExistingP2GMajorEditsInPlace(sg);
		if (hasPreExistingMajorEdits) return false; // Never automatically regenerate SGs that contain major changes made by a user
		if (!sb.isDeletable()) return false;
		// An untracked SchedBlock counts as needing regeneration.
		if (!getSchedBlockFreshnessMap().containsKey(sb.getEntityID())) return true;
		String prunedParentSGXml = TestUtilities.pruneXml(sg.toXml(), pruneList);
		// An equal hash means the ScienceGoal XML, apart from pruned ObsUnitSetRef elements, is
		// unchanged since the SchedBlock was marked in sync.
		boolean isTraceOnTheParent = getSchedBlockFreshnessMap().get(sb.getEntityID()) == prunedParentSGXml.hashCode();
		if (isTraceOnTheParent) return true;
		return false;
	}

	/**
	 * Flags the argument <code>sb</code> as in sync with <code>sg</code> by caching the hash of the pruned XML of <code>sg</code>
	 * under the entity id of <code>sb</code>.
	 * @param sb can't be null
	 * @param sg the generating science goal
	 */
	public synchronized void setSBInSyncWithGeneratingSG(final SchedBlock sb, ScienceGoal sg) {
		if (sb == null) throw new NullPointerException("Illegal argument. The argument cannot be null: sb");
		String prunedParentSGXml = TestUtilities.pruneXml(sg.toXml(), pruneList);
		getSchedBlockFreshnessMap().put(sb.getEntityID(), prunedParentSGXml.hashCode());
	}

	/**
	 * @return the schedBlockFreshnessMap
	 */
	public ConcurrentHashMap<String, Integer> getSchedBlockFreshnessMap() {
		return schedBlockFreshnessMap;
	}



	@Override
	public void projectDocumentReset(ObsProject project, final ImpexFactory.WorkingPersistenceData sharedWorkingSpaceObjects) {
		// The map is replaced by the working space's map, so later updates go into that shared
		// instance.
		schedBlockFreshnessMap = sharedWorkingSpaceObjects.getSchedBlockFreshnessMap();
	}


	/** 
	 * Moves the cached hash stored under the old entity id to the new entity id.
	 */
	@Override
	public void entityIdUpdated(String oldEntityId, String newEntityId) {
		// When the old id is not tracked, nothing is moved.
		if (schedBlockFreshnessMap.containsKey(oldEntityId)) {
			Integer snapshotSBHash = schedBlockFreshnessMap.get(oldEntityId);
			schedBlockFreshnessMap.remove(oldEntityId);
			schedBlockFreshnessMap.put(newEntityId, snapshotSBHash);
		}
	}
	
	public synchronized void resetSBFreshnessMap (ObsProject project) {
		if (project == null) throw new NullPointerException("Illegal argument. The argument cannot be null: obsProject");
		// After clearing, every SchedBlock found under each ScienceGoal is recorded as in sync
		// with that goal's current XML.
		schedBlockFreshnessMap.clear();
		// A project without an ObsProgram leaves the map empty.
		if (project.getObsProgram() == null) return;
		for (ScienceGoal sg:project.getObsProgram().getAbstractScienceGoalScienceGoal()) {
			SchedBlockWorker.findSBsInSG(sg).forEach(sb -> setSBInSyncWithGeneratingSG(sb, sg));	
		}
	}

}
