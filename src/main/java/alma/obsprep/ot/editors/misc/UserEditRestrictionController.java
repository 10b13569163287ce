package alma.obsprep.ot.editors.misc;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.persistence.ProjectResetListener;

import java.awt.Component;

/**
 * Decides which components the user may not edit in the project being worked on. None of the
 * program's current components is under the Phase-2 edit restrictions.
 */
public class UserEditRestrictionController implements ProjectResetListener {

	/**
	 * Created eagerly. InitServices.init registers this one instance with ImpexFactory.
	 */
	private static final UserEditRestrictionController instance = new UserEditRestrictionController();

	public static UserEditRestrictionController getInstance() {
		return instance;
	}

	/**
	 * Starts over with the restrictions of the new project; with no component restricted, there
	 * is nothing to reset.
	 */
	public void projectDocumentReset(ObsProject project, ImpexFactory.WorkingPersistenceData persistenceData) {
	}

	/**
	 * Always false, so every component stays editable.
	 */
	public boolean isComponentP2EditRestrictionControlled(Component component) {
		return false;
	}

	/**
	 * Whether the Phase-2 group made major edits to the goal's generated SchedBlocks before the
	 * project was opened; no such edits are recorded by this program.
	 */
	public boolean isPreExistingP2GMajorEditsInPlace(ScienceGoal sg) {
		// Always false: no edits of that kind are counted here.
		return false;
	}
}
