package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.util.UnknownEntityException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Brings projects written under older rules up to the current ones.
 */
public class HistoricalProjectRefresher {

	private final ObsProject project;

	public HistoricalProjectRefresher(ObsProject project) {
		this.project = project;
	}

	/**
	 * A science goal marked time-constrained without any time window or visit is no longer
	 * time-constrained.
	 */
	public void resetTimeConstrainedFlagWhenNoVisitsDefined() {
		// Goals from the proposal and from the program are checked together.
		List<AbstractScienceGoal> goals = new ArrayList<AbstractScienceGoal>();
		try {
			goals.addAll(Arrays.asList(project.getObsProposal().getAbstractScienceGoal()));
		}
		catch (UnknownEntityException e) {
			// no proposal: only the program's goals
		}
		// The program may be absent too; then only the proposal's goals are checked.
		if (project.getObsProgram() != null)
			goals.addAll(Arrays.asList(project.getObsProgram().getAbstractScienceGoal()));
		for (AbstractScienceGoal goal : goals) {
			// Only plain ScienceGoals have performance parameters here; other goal kinds are
			// skipped.
			PerformanceParameters pp = (goal instanceof ScienceGoal) ? ((ScienceGoal) goal).getPerformanceParameters() : null;
			// The flag stays set if there is any time window or any visit constraint.
			if (pp != null && pp.getIsTimeConstrained() && pp.getTemporalParametersCount() == 0
					&& pp.getVisitConstraintCount() == 0)
				pp.setIsTimeConstrained(false);
		}
	}
}
