package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObsProjectT;
import alma.obsprep.bo.obsproject.data.ObsProjectData;

/**
 * An observing project: the root document, holding the ObsProgram and referring to the
 * ObsProposal.
 */
public class ObsProject extends ObsProjectData {

	public ObsProject(ObsProjectT castorObject) {
		super(castorObject);
	}

	@Override
	public String toString() {
		// Shows the project name, which starts as "Unnamed Project" for a new project.
		return getProjectName();
	}
}
