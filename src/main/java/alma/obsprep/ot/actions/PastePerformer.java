package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.project.transfer.BOTransferHandler;
import alma.obsprep.ot.project.transfer.botransferrers.ImportOperation;

/**
 * Pastes the object on the clipboard (copied or cut from a project tree) into the selected
 * object, unless the transferrers object to it.
 */
public class PastePerformer extends Performer {

	public PastePerformer(PasteInteractor gui) {
		super(gui);
	}

	@Override
	public void perform() {
		PasteInteractor gui = (PasteInteractor) getGui();
		// Throws ClassCastException if the tree has any other kind of transfer handler.
		BOTransferHandler handler = (BOTransferHandler) gui.getProjectTree().getTransferHandler();
		BusinessObject dragBo = BOTransferHandler.getClipboardContent();
		// An empty clipboard is told as info, not as an error.
		if (dragBo == null) {
			gui.info("There is nothing to paste: copy or cut an item of a project tree first.");
			return;
		}
		ImportOperation op = new ImportOperation(dragBo, gui.getSelectedBO());
		// A non-null objection is shown and nothing is imported.
		String objection = handler.objectionAgainst(op);
		if (objection != null) {
			gui.error(objection);
			return;
		}
		try {
			handler.performImport(op);
		}
		catch (Exception e) {
			// Any exception from the import is shown to the user, not rethrown.
			gui.error("Could not paste " + dragBo + ": " + e.getMessage());
		}
	}
}
