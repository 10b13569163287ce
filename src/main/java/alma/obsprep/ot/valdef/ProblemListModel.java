package alma.obsprep.ot.valdef;

import java.util.List;

/**
 * The problems validation found: errors, which a project must not have when it is submitted.
 */
public interface ProblemListModel {

	public void addError(String description);

	/**
	 * The errors added so far; empty when none were added.
	 */
	public List<String> getErrors();
}
