/*
 * Writes one info log line for each command the user performs, naming the command and its project.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ObsProject;

/**
 * Records the commands the user performed.
 */
public class ActionLog {

	private static final Log.Logger logger = Log.logger(ActionLog.class);

	public static void performed(String action, ObsProject project) {
		// Each line gives the command, the project name and the entity id, such as "Retrieve as
		// new: <name> (<id>)".
		logger.info(action + ": " + project.getProjectName() + " (" + project.getEntityId() + ")");
	}
}
