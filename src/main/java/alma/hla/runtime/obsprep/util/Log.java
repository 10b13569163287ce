package alma.hla.runtime.obsprep.util;

import java.util.logging.Level;

/**
 * Hands out the loggers of the business-object runtime, named after the class they log for.
 */
public class Log {

	/**
	 * DEBUG is FINE, so debug() is true whenever the logger admits FINE.
	 */
	public static final Level DEBUG = Level.FINE;

	/**
	 * A java.util.logging logger with the debug() guard the callers ask before building messages.
	 */
	public static class Logger {
		private final java.util.logging.Logger delegate;

		private Logger(String name) {
			delegate = java.util.logging.Logger.getLogger(name);
		}

		public boolean debug() {
			// Ask this before building a costly message; it skips the string work when FINE is
			// off.
			return delegate.isLoggable(DEBUG);
		}

		public void log(Level level, String msg) {
			delegate.log(level, msg);
		}

		public void log(Level level, String msg, Throwable thrown) {
			delegate.log(level, msg, thrown);
		}

		public void fine(String msg) {
			delegate.fine(msg);
		}

		public void info(String msg) {
			delegate.info(msg);
		}

		public void warning(String msg) {
			delegate.warning(msg);
		}
	}

	public static Logger logger(Class<?> clazz) {
		// A new wrapper on each call, but java.util.logging returns the same logger for a given
		// name.
		return new Logger(clazz.getName());
	}

	public static Logger logger(Object owner) {
		// Uses the runtime class, so a subclass logs under its own name.
		return logger(owner.getClass());
	}
}
