package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;

import java.util.logging.Logger;

/**
 * Records the commands the user performed.
 */
public class ActionLog {

	private static final Logger logger = Logger.getLogger(ActionLog.class.getName());

	public static void performed(String action, ObsProject project) {
		logger.info(action + ": " + project.getProjectName() + " (" + project.getEntityId() + ")");
	}
}
