/*
 * Supplies the wizard's schedule-block generator: a ScienceGoalSchedBlockGenerator built from the
 * wizard's params, cast to ScienceGoal, and the given top-level ObsUnitSet.
 */
package alma.obsprep.services.sfi;

import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.ot.boEditors.AbstractWizard;
import alma.obsprep.services.generator.SchedBlockGenerator;
import alma.obsprep.services.generator.refactored.ScienceGoalSchedBlockGenerator;

public class SingleFieldWizard extends AbstractWizard {

	public SingleFieldWizard(ScienceGoal sciGoal) {
		super(sciGoal);
	}

	@Override
	protected SchedBlockGenerator getGenerator(ObsUnitSet topLevelObsUnitSet) {
		// The cast throws ClassCastException if getParams returns anything other than a
		// ScienceGoal.
		return
			new ScienceGoalSchedBlockGenerator(
					(ScienceGoal) this.getParams(),
							topLevelObsUnitSet,
							true
			);
	}

}
