/*
 * Wraps a ScienceGoalT as a plain science goal and adds three things to its base class: creation
 * of a new goal, copying of its name and parts, and a cached wrapper for its performance
 * parameters. createScienceGoal builds the instance and then runs initAsNew, which names the goal
 * and gives it an empty parameters part. The copy path instead starts from an uninitialized
 * instance and fills it from the original.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.entity.xmlbinding.obsproject.ScienceGoalT;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * Business-object wrapper around a ScienceGoalT: the plain science goal.
 */
public abstract class ScienceGoalData extends AbstractScienceGoal {

	/**
	 * Cached wrapper; it stays null until getPerformanceParameters first finds a stored part.
	 */
	private PerformanceParameters boPerformanceParameters = null;

	protected ScienceGoalData(ScienceGoalT castorObject) {
		super(castorObject);
	}

	protected static final ScienceGoalT createScienceGoalT() {
		return new ScienceGoalT();
	}

	private static final ScienceGoal createUnitializedScienceGoal() {
		return new ScienceGoal(ScienceGoal.createScienceGoalT());
	}

	public static ScienceGoal createScienceGoal() {
		ScienceGoal ret = createUnitializedScienceGoal();
		((ScienceGoalData) ret).initAsNew();
		return ret;
	}

	@Override
	protected void initAsNew() {
		getCastorObject().setName("Science Goal");
		getCastorObject().setPerformanceParameters(new PerformanceParametersT());
	}

	@Override
	public ScienceGoal deepCopy() throws CopyException {
		return (ScienceGoal) super.deepCopy();
	}

	@Override
	protected ScienceGoal invokeCreateUnitialized() throws CopyException {
		// Unlike createScienceGoal, this skips initAsNew. The copy therefore has no name and no
		// parameters part until initAttribsAndPartsFrom sets them from the original.
		return createUnitializedScienceGoal();
	}

	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject original, Copier copier) throws CopyException {
		super.initAttribsAndPartsFrom(original, copier);
		ScienceGoalData orig = (ScienceGoalData) original;
		setName(orig.getName());
		if (orig.getPerformanceParameters() != null)
			getCastorObject().setPerformanceParameters(copier.copyParts(orig.getPerformanceParameters()).getCastorObject());
	}

	@Override
	protected void initEntityReferencesFrom(IBusinessObject original, Copier copier) throws CopyException {
		super.initEntityReferencesFrom(original, copier);
		ScienceGoalData orig = (ScienceGoalData) original;
		// Each reference is copied in its own try block, so a missing proposal does not stop the
		// ObsUnitSet reference from being copied.
		try {
			setObsProposal(copier.copyOf(orig.getObsProposal()));
		}
		catch (UnknownEntityException e) {
			// no proposal: the copy has none either
		}
		try {
			setObsUnitSet(copier.copyOf(orig.getObsUnitSet()));
		}
		catch (UnknownEntityException e) {
			// nothing generated yet
		}
	}

	/**
	 * The performance parameters part, wrapped when first asked for; null for a goal without one.
	 */
	public PerformanceParameters getPerformanceParameters() {
		// While the stored part is null, nothing is cached and null is returned, so a later call
		// tries again. Once the wrapper is built, the same object, parented to this goal, is
		// returned on every call.
		if (boPerformanceParameters == null && getCastorObject().getPerformanceParameters() != null) {
			boPerformanceParameters = new PerformanceParameters(getCastorObject().getPerformanceParameters());
			boPerformanceParameters.setParent(this);
		}
		return boPerformanceParameters;
	}
}
