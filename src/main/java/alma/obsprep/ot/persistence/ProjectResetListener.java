package alma.obsprep.ot.persistence;

import alma.obsprep.bo.obsproject.ObsProject;

/**
 * Implemented by listeners that react when a project document is replaced as a whole.
 */
@FunctionalInterface
public interface ProjectResetListener {
	
	/**
	 * The specified project document was reset, i.e. completely replaced by something new.
	 */
	public void projectDocumentReset(
			ObsProject project, 
			ImpexFactory.WorkingPersistenceData persistenceData);

}
