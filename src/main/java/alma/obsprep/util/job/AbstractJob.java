package alma.obsprep.util.job;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.util.GUIUtilities;

import java.util.concurrent.Executor;

/**
 * A named unit of work that runs on the executor it is given (inline by default).
 */
public abstract class AbstractJob implements Runnable {

	private final String name;
	private final boolean reportFailures;
	private Executor executor = JobUtility.inline;

	/**
	 * @param reportFailures whether a checked exception from the job is shown to the user; it is
	 *            logged either way
	 */
	public AbstractJob(String name, boolean reportFailures) {
		this.name = name;
		this.reportFailures = reportFailures;
	}

	public abstract void job() throws Exception;

	public void setExecutor(Executor executor) {
		this.executor = executor;
	}

	public void go() {
		executor.execute(this);
	}

	/**
	 * Runtime exceptions and errors pass on to the caller; checked ones end here.
	 */
	public void run() {
		try {
			job();
		}
		catch (RuntimeException | Error e) {
			throw e;
		}
		catch (Exception e) {
			Log.logger(AbstractJob.class).warning(name + " failed: " + e);
			if (reportFailures)
				GUIUtilities.error(null, name + " failed: " + e.getMessage());
		}
	}
}
