package alma.obsprep.ot.valdef;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the problems in the order they were found.
 */
public class DefaultProblemListModel implements ProblemListModel {

	private final List<String> errors = new ArrayList<String>();

	public void addError(String description) {
		errors.add(description);
	}

	public List<String> getErrors() {
		// The list itself, not a copy: changes to it change this model.
		return errors;
	}
}
