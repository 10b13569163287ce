package alma.obsprep.ot.persistence;

import alma.acs.entityutil.EntityException;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.hla.runtime.obsprep.util.UnknownEntityPartException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Repairs the structure of a project: new entity ids for its documents, references that follow
 * them, and the reuse of an existing project as a new one.
 */
public class MendMyStruct {

	/**
	 * Copy-on-write lets a listener register while a notification is going through the list.
	 */
	private static final List<EntityIdUpdatedListenerInterface> entityChangeListeners = new CopyOnWriteArrayList<EntityIdUpdatedListenerInterface>();

	public static void addEntityChangeListener(EntityIdUpdatedListenerInterface listener) {
		entityChangeListeners.add(listener);
	}

	/**
	 * Gives the project, its proposal and its SchedBlocks new entity ids and points the references
	 * at them.
	 * 
	 * @param notifyListeners whether the entity-change listeners hear of each new id
	 */
	public static void renewIds(ObsProject project, boolean notifyListeners) throws UnknownEntityException, EntityException {
		// The project must have a proposal; its id is read right after.
		ObsProposal proposal = project.getObsProposal();
		// Each entry is {old id, new id}: the project at 0, the proposal at 1, then the
		// SchedBlocks in order.
		List<String[]> changes = new ArrayList<String[]>();
		changes.add(new String[] { project.getEntityId(), BusinessObject.createEntityId() });
		project.setEntityId(changes.get(0)[1]);
		changes.add(new String[] { proposal.getEntityId(), BusinessObject.createEntityId() });
		proposal.setEntityId(changes.get(1)[1]);
		for (SchedBlock sb : schedBlocks(project)) {
			changes.add(new String[] { sb.getEntityID(), BusinessObject.createEntityId() });
			sb.setEntityID(changes.get(changes.size() - 1)[1]);
		}
		try {
			// Every document has its new id before references are rewritten, so each reference
			// gets the final id.
			sanitizeEntityRefs(project);
		}
		catch (UnknownEntityPartException e) {
			throw new EntityException("Cannot renew the ids of " + project.getProjectName() + ": " + e.getMessage());
		}
		// Listeners hear only after references are consistent. With two SchedBlocks, each listener
		// gets four calls.
		if (notifyListeners)
			for (String[] change : changes)
				for (EntityIdUpdatedListenerInterface l : entityChangeListeners)
					l.entityIdUpdated(change[0], change[1]);
	}

	/**
	 * Writes the current entity ids of the documents into every reference to them that differs,
	 * and checks that each referenced ObsUnitSet (its part id never changes) is part of the project.
	 */
	public static void sanitizeEntityRefs(ObsProject project)
			throws UnknownEntityException, UnknownEntityPartException, EntityException {
		ObsProposal proposal = project.getObsProposal();
		if (project.getEntityId() == null || proposal.getEntityId() == null)
			throw new EntityException("Project " + project.getProjectName() + " has a document without entity id");
		// A reference is set only where it differs, so an already consistent project is left
		// untouched.
		if (!proposal.getEntityId().equals(project.getCastorObject().getObsProposalRef()))
			project.setObsProposal(proposal);
		if (!project.getEntityId().equals(proposal.getCastorObject().getObsProjectRef()))
			proposal.setObsProject(project);
		List<ObsUnitSet> units = obsUnitSets(project);
		for (ObsUnitSet ous : units) {
			if (!project.getEntityId().equals(ous.getCastorObject().getObsProjectRef()))
				ous.setObsProject(project);
			ous.updateSchedBlockRefs();
		}
		// A SchedBlock without an ObsUnitSet reference is not checked. One whose ObsUnitSet is
		// outside the plan raises UnknownEntityPartException.
		for (SchedBlock sb : schedBlocks(project))
			if (sb.getCastorObject().getObsUnitSetRef() != null)
				partOf(units, sb.getObsUnitSet());
		// Goals of both the proposal and the program are checked against the same proposal and
		// ObsUnitSets.
		List<AbstractScienceGoal> goals = new ArrayList<AbstractScienceGoal>();
		for (AbstractScienceGoal sg : proposal.getAbstractScienceGoal())
			goals.add(sg);
		if (project.getObsProgram() != null)
			for (AbstractScienceGoal sg : project.getObsProgram().getAbstractScienceGoal())
				goals.add(sg);
		for (AbstractScienceGoal sg : goals) {
			if (!proposal.getEntityId().equals(sg.getCastorObject().getObsProposalRef()))
				sg.setObsProposal(proposal);
			if (sg.getCastorObject().getObsUnitSetRef() != null)
				partOf(units, sg.getObsUnitSet());
		}
	}

	/**
	 * Makes the project a new Phase-1 project: new entity ids, the new-proposal status and, unless
	 * the program is kept, a program holding only an empty observing plan.
	 * 
	 * @param keepObsProgram whether the program stays (it fits the proposal's science goals)
	 */
	public static void recycleProjectAsNewProject(ObsProject project, boolean keepObsProgram)
			throws UnknownEntityException, EntityException {
		// The new program replaces the old one before renewIds, so only what the new plan holds
		// gets new ids.
		if (!keepObsProgram) {
			ObsProgram program = ObsProgram.createObsProgram();
			ObsUnitSet plan = ObsUnitSet.createObsUnitSet();
			plan.setName("Observing Program");
			program.setObsPlan(plan);
			project.setObsProgram(program);
		}
		renewIds(project, true);
		project.setStatus(ObsProject.STATUS_NEWPHASE1);
		// The program is never null here, because it was either just made or kept. With
		// keepObsProgram true, the project must already have a program with a plan.
		project.getObsProgram().getObsPlan().setStatus(ObsProject.STATUS_NEWPHASE1);
	}

	private static List<ObsUnitSet> obsUnitSets(ObsProject project) {
		List<ObsUnitSet> ret = new ArrayList<ObsUnitSet>();
		if (project.getObsProgram() != null && project.getObsProgram().getObsPlan() != null) {
			ret.add(project.getObsProgram().getObsPlan());
			// The plan comes first, then the ObsUnitSets found under it; partOf checks membership
			// against this list.
			ret.addAll(project.getObsProgram().getObsPlan().findObsUnitSets());
		}
		return ret;
	}

	/**
	 * Each SchedBlock once, though several ObsUnitSets may hold it.
	 */
	private static Collection<SchedBlock> schedBlocks(ObsProject project) throws UnknownEntityException {
		List<ObsUnitSet> units = obsUnitSets(project);
		// units.get(0) is always the plan. The set keeps a SchedBlock held by several ObsUnitSets
		// only once.
		return units.isEmpty() ? new ArrayList<SchedBlock>()
				: new LinkedHashSet<SchedBlock>(units.get(0).findSchedBlocks());
	}

	private static void partOf(List<ObsUnitSet> units, ObsUnitSet ous) throws UnknownEntityPartException {
		if (!units.contains(ous))
			throw new UnknownEntityPartException("ObsUnitSet " + ous.getName() + " is not part of the project");
	}
}
