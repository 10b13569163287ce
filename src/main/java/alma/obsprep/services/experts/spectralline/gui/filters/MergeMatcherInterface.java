package alma.obsprep.services.experts.spectralline.gui.filters;

import alma.obsprep.util.FrequencyRange;

import java.util.Collection;

/**
 * A matcher of frequency ranges that can take over the ranges of another matcher of its class.
 */
public interface MergeMatcherInterface {

	Collection<FrequencyRange> getFrequencyRanges();

	void mergeMatcher(MergeMatcherInterface other) throws CannotBeMergedException;

	/**
	 * The two matchers' ranges cannot be expressed by one matcher.
	 */
	@SuppressWarnings("serial")
	public static class CannotBeMergedException extends Exception {
	}
}
