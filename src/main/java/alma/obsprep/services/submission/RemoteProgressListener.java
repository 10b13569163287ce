/*
 * Receives remote progress: steps done, total steps and a format string.
 */
package alma.obsprep.services.submission;

@FunctionalInterface
public interface RemoteProgressListener {
    public void remoteProgress(int steps_done, int total_steps, String format);
}
