package alma.obsprep.ot.persistence;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.services.submission.RemoteProgressListener;

/**
 * The archive projects are stored in and retrieved from.
 */
public interface ProjectRepository {

	/** how a project is retrieved */
	public enum RetrieveVariant {
		/** the project as archived */
		retrieve
	}

	/** how a project is stored */
	public enum StoreVariant {
		/** as a new project or a new version of the archived one */
		store
	}

	/**
	 * Gives the user name and password the archive asks for.
	 */
	public interface CredentialsProvider {

		/**
		 * @param purpose what the credentials are for, such as "Retrieve from Archive"
		 * @return user name and password, or null if the user gives up
		 */
		public String[] getCredentials(String purpose);

		/**
		 * Asked after the archive rejected the credentials given last.
		 * 
		 * @return user name and password, or null if the user gives up
		 */
		public String[] getCredentialsAgain();
	}

	/**
	 * Fails with a PersistenceException, which carries the texts for the user, when the archive
	 * cannot do it.
	 */
	public void delete(String projectId) throws PersistenceException;

	/**
	 * The archived projects the user may see that match the search, one record each: entity id,
	 * name, code, PI, status, cycle, title and the user's role on the project.
	 * 
	 * @param searchVariant one of the searchFor constants of Data.Query2RequestData
	 */
	public String[][] query2(int searchVariant, String searchString, boolean caseSensitive, boolean containsString,
			RemoteProgressListener remoteProgressListener) throws PersistenceException;

	/**
	 * retrieveVariant has only one value, retrieve, which gives the project as archived; failures
	 * come as a PersistenceException.
	 */
	public ObsProject retrieve(String projectId, RetrieveVariant retrieveVariant) throws PersistenceException;

	/**
	 * @return the project as the archive keeps it now
	 */
	public ObsProject store(ObsProject project, StoreVariant variant, RemoteProgressListener remoteProgressListener)
			throws PersistenceException;
}
