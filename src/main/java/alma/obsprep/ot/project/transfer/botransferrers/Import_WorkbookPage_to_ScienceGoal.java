/*
 * Copies the content behind one page of a science goal's multi-page editor onto another science
 * goal of the same class when that page is dropped on it. objectionAgainst returns a reason to
 * refuse the drop, or null to allow it, after checking the editor model, both goals and the page's
 * model class. performImport then picks a branch by the page model's type and replaces the
 * matching part of the destination with copies taken from the page's own science goal.
 */
package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TechnicalJustification;
import alma.obsprep.bo.workbooks.WorkbookPage;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.MultiPageEditor;
import alma.obsprep.ot.models.obsproject.CalibrationSetupParametersModel;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.ot.models.sciencegoals.SgNoteModel;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.ot.models.sciencegoals.TechnicalJustificationModel;
import alma.obsprep.services.experts.VLBIExpert;
import alma.obsprep.services.sfi.SingleFieldScienceGoalModel;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

public class Import_WorkbookPage_to_ScienceGoal implements Import {

	private final Log.Logger logger = Log.logger(this);
	
	/**
	 * Exact model classes whose pages can be moved; the check compares getClass, so a subclass of
	 * one of these is refused.
	 */
	private final List<Class<? extends Model>> supportedPages = Arrays.asList(
			new Class[] {
					FieldSetupModel.class,
					SgNoteModel.class,
					TechnicalJustificationModel.class,
					SpectralSetupParametersModel.class,
					SfiControlParameterModel.class,
					CalibrationSetupParametersModel.class
			});

	@Override
	public boolean responsibleFor(ImportOperation op) {
		return op.dragBo instanceof WorkbookPage &&
			op.destBo instanceof ScienceGoal;
	}

	@Override
	public String objectionAgainst(ImportOperation op) {
		WorkbookPage dragBo = (WorkbookPage)op.dragBo;
		ScienceGoal destBo = (ScienceGoal)op.destBo;
		MultiPageEditor collector = dragBo.getCollector();
		// Only pages collected by an editor whose model is a SingleFieldScienceGoalModel are
		// handled.
		if (!(collector.getModel() instanceof SingleFieldScienceGoalModel))
			return "don't know how to transfer this kind of workbook page";
		// The cast expects the page's parent to be a ScienceGoal; any other parent throws
		// ClassCastException.
		ScienceGoal parent = (ScienceGoal)dragBo.getParent();
		if (parent == destBo)
			return "workbook pages cannot be copied to their own science goal";
		// Both goals must have exactly the same runtime class, not merely both be ScienceGoals.
		if (parent.getClass() != destBo.getClass())
			return "this kind of workbook page doesn't fit under this kind of science goal";
		// The page index picks which editor page, and so which model, is being dragged.
		Model model = collector.getPageContent(dragBo.getIndex()).getModel();
		if (!supportedPages.contains(model.getClass()))
			return 
				"don't know how to transfer a workbook page of kind "
				+model.getClass().getSimpleName();
		// null means no objection, so the drop is allowed.
		return null;
	}

	@Override
	public void performImport(ImportOperation op) throws Exception {
		WorkbookPage dragBo = (WorkbookPage)op.dragBo;
		ScienceGoal destBo = (ScienceGoal)op.destBo;
		MultiPageEditor collector = dragBo.getCollector();
		// Looked up the same way as in objectionAgainst, so the branch taken matches the kind that
		// was approved.
		Model model = collector.getPageContent(dragBo.getIndex()).getModel();
		ScienceGoal parent = (ScienceGoal)dragBo.getParent();
		if (model instanceof FieldSetupModel) {
			if (logger.finest())
				logger.log(Level.FINEST,
						"the transferred "+dragBo+
						" represents a ScienceGoal's list of TargetParameters, "+
						"trying to copy the latter, and assign the copy to "+destBo);
			// Clearing first leaves the destination with exactly the source's targets, not the
			// source's targets added to its own.
			destBo.clearTargetParameters();
			TargetParameters[] tps = parent.getTargetParameters();
			for (TargetParameters tp : tps) {
				// Each target is deep-copied before being attached, so the two goals hold separate
				// target objects.
				tp.deepCopy().addToParent(destBo);
			}
			// if that is a VLBI SG, make sure it uses the correct
			// entries for spectral setup and calibrations
			if (VLBIExpert.isPassivePhasingEnabled(destBo)) {
				SpectralSetupParameters param = destBo.getSpectralSetupParameters();
				// Polarisation is changed only when it is not already full, so a full setup is
				// left untouched.
				if (!param.isFullPolarisation())
					param.setPolarisation(SpectralSetupParameters.POLARISATION_FULL);
				CalibrationSetupParameters caltrl = destBo.getCalibrationSetupParameters();
				if (!caltrl.getSelection().equals(CalibrationSetupParameters.SELECTION_USER)) {
					// Switching to user selection also resets the calibrator intents to their
					// defaults through a new model; a selection that is already the user selection
					// keeps its intents.
					caltrl.setSelection(CalibrationSetupParameters.SELECTION_USER);
					new CalibrationSetupParametersModel(caltrl).setDefaultCalibratorIntents();
				}
			}
		} else if (model instanceof SgNoteModel) {
			destBo.setNote(parent.getNote());
		} else if (model instanceof TechnicalJustificationModel) {
			TechnicalJustification[] src = parent.getTechnicalJustification(); 
			// A new array of the same length receives a deep copy of each justification, so the
			// goals do not share justification objects.
			TechnicalJustification[] dest = new TechnicalJustification[src.length];
			for (int i=0; i<src.length;++i) {
				dest[i] = src[i].deepCopy();
			}
			destBo.setTechnicalJustification(dest);
		} else if (model instanceof SpectralSetupParametersModel) {
			// Each remaining page kind replaces the whole destination part with a single deep
			// copy; a model that matches no branch leaves the destination unchanged.
			destBo.setSpectralSetupParameters(
					parent.getSpectralSetupParameters().deepCopy());
		} else if (model instanceof SfiControlParameterModel) {
			destBo.setPerformanceParameters(
					parent.getPerformanceParameters().deepCopy());
		} else if (model instanceof CalibrationSetupParametersModel) {
			destBo.setCalibrationSetupParameters(
					parent.getCalibrationSetupParameters().deepCopy());
		}
	}

}
