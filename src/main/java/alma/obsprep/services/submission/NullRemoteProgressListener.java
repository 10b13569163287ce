package alma.obsprep.services.submission;

/**
 * A listener that ignores all progress reports, for requests whose progress nobody shows.
 */
public class NullRemoteProgressListener implements RemoteProgressListener {

	@Override
	public void remoteProgress(int steps_done, int total_steps, String format) {
	}
}
