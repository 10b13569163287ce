package alma.obsprep.util.job;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The executors jobs run on.
 */
public class JobUtility {

	/** a background thread for work started from the GUI */
	public static final ExecutorService swing = Executors.newSingleThreadExecutor(daemon("swing-jobs"));

	/** a second background queue, for work that must not wait behind the swing jobs */
	public static final ExecutorService otqueue = Executors.newSingleThreadExecutor(daemon("ot-queue"));

	/** runs the job on the calling thread */
	public static final Executor inline = Runnable::run;

	private static java.util.concurrent.ThreadFactory daemon(String name) {
		return r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		};
	}
}
