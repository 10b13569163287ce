package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.HistoricalProjectRefresher;
import alma.obsprep.bo.obsproject.ObsProject;

/** This interface defined the post processing that is performed after the retrieval of a project.
 
 */
public interface PostRetrievalActionInterface {
	
	/**
	 * Wraps either a text reason or the underlying UnknownEntityException.
	 */
	public class UnableToPerformPostRetrievalProcessingException extends Exception {

		public UnableToPerformPostRetrievalProcessingException(String reason) {
			super(reason);
		}

		public UnableToPerformPostRetrievalProcessingException(
				UnknownEntityException ue) {
			super(ue);
		}
	}

	
	/** Each file import processing can have a addition processing.
	 * 
	 * @param project
	 * @return
	 * @throws UnableToPerformPostRetrievalProcessingException - Thrown if the processing was not possible
	 */
	
	default public boolean postRetrieveProcessing(ObsProject project) throws UnableToPerformPostRetrievalProcessingException {
		
		// Default processing only clears the time-constrained flag on projects without visits and
		// always reports true; implementations may override it to add steps or throw.
		HistoricalProjectRefresher refresher = new HistoricalProjectRefresher(project);
		refresher.resetTimeConstrainedFlagWhenNoVisitsDefined();
		return true;
	}
}
