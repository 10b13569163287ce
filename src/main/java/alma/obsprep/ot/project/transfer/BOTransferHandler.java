package alma.obsprep.ot.project.transfer;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.ot.project.transfer.botransferrers.Export;
import alma.obsprep.ot.project.transfer.botransferrers.Export_CompositionChild;
import alma.obsprep.ot.project.transfer.botransferrers.Import;
import alma.obsprep.ot.project.transfer.botransferrers.ImportOperation;
import alma.obsprep.ot.project.transfer.botransferrers.Import_CompositionChild;
import alma.obsprep.ot.project.transfer.botransferrers.Import_ObsUnitSet_to_ObsUnitSet;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * Drag and drop, copy, cut and paste of the business objects of a project tree, done by the
 * first Import and Export transferrers responsible for the objects.
 */
@SuppressWarnings("serial")
public class BOTransferHandler extends TransferHandler {

	/**
	 * Transfers carry the business object itself, and only this flavour gives it back.
	 */
	public static final DataFlavor BO_FLAVOR = new DataFlavor(BusinessObject.class, "Project item");

	/** the most specific transferrers first */
	private static final List<Import> imports = Arrays.asList(new Import_ObsUnitSet_to_ObsUnitSet(),
			new Import_CompositionChild());
	private static final List<Export> exports = Arrays.<Export> asList(new Export_CompositionChild());

	/** the object the last drop moved, which exportDone leaves where it is */
	private static BusinessObject movedByDrop;

	/**
	 * The first responsible transferrer in list order wins, so the more specific one must come
	 * first; null when none is.
	 */
	private static Import importFor(ImportOperation op) {
		for (Import i : imports)
			if (i.responsibleFor(op))
				return i;
		return null;
	}

	private static Export exportFor(BusinessObject bo) {
		for (Export e : exports)
			if (e.responsibleFor(bo))
				return e;
		return null;
	}

	/**
	 * Why op cannot be done, or null if it can.
	 */
	public String objectionAgainst(ImportOperation op) {
		Import i = importFor(op);
		if (i == null)
			return "Cannot add " + op.dragBo + " to " + op.destBo;
		return i.objectionAgainst(op);
	}

	public void performImport(ImportOperation op) throws Exception {
		// Call only when objectionAgainst(op) gave null, which means a responsible Import exists.
		importFor(op).performImport(op);
	}

	/**
	 * The object last copied or cut from a project tree, or null.
	 */
	public static BusinessObject getClipboardContent() {
		try {
			// IllegalStateException comes when the system clipboard is not available right now.
			Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
			if (t != null && t.isDataFlavorSupported(BO_FLAVOR))
				return (BusinessObject) t.getTransferData(BO_FLAVOR);
		}
		catch (UnsupportedFlavorException | java.io.IOException | IllegalStateException e) {
			// nothing usable on the clipboard
		}
		return null;
	}

	private static BusinessObject selectedBO(JComponent c) {
		TreePath path = ((JTree) c).getSelectionPath();
		return (path == null) ? null : (BusinessObject) ((ProjectTreeNode) path.getLastPathComponent()).getUserObject();
	}

	@Override
	public int getSourceActions(JComponent c) {
		BusinessObject bo = selectedBO(c);
		Export e = (bo == null) ? null : exportFor(bo);
		// NONE when nothing is selected or no Export takes the object, so such nodes cannot be
		// dragged, copied or cut.
		return (e == null) ? NONE : e.allowedActions(bo);
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		// The object is taken when the transfer starts; selecting another node later does not
		// change what is transferred.
		final BusinessObject bo = selectedBO(c);
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { BO_FLAVOR };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return BO_FLAVOR.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(flavor))
					throw new UnsupportedFlavorException(flavor);
				return bo;
			}
		};
	}

	/**
	 * A cut takes the object away from where it was; a drop that moved did so already.
	 */
	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		// A copy leaves the source where it was.
		if (action != MOVE)
			return;
		try {
			BusinessObject bo = (BusinessObject) data.getTransferData(BO_FLAVOR);
			// The moving drop removed it already; the marker is cleared so a later cut of the same
			// object removes it again.
			if (bo == movedByDrop)
				movedByDrop = null;
			else
				exportFor(bo).performRemoval(bo);
		}
		catch (UnsupportedFlavorException | java.io.IOException e) {
			// nothing of ours was moved
		}
	}

	private static ImportOperation operation(TransferSupport support) {
		try {
			BusinessObject dragBo = (BusinessObject) support.getTransferable().getTransferData(BO_FLAVOR);
			BusinessObject destBo;
			if (support.isDrop()) {
				TreePath path = ((JTree.DropLocation) support.getDropLocation()).getPath();
				// A drop on empty space has no path and gives no operation.
				destBo = (path == null) ? null : (BusinessObject) ((ProjectTreeNode) path.getLastPathComponent()).getUserObject();
			}
			else
				destBo = selectedBO((JComponent) support.getComponent());
			return (destBo == null) ? null : new ImportOperation(dragBo, destBo);
		}
		catch (UnsupportedFlavorException | java.io.IOException e) {
			return null;
		}
	}

	@Override
	public boolean canImport(TransferSupport support) {
		// Nothing goes in while the tree shows no project.
		if (!support.isDataFlavorSupported(BO_FLAVOR) || ((ProjectTree) support.getComponent()).isDndReadonly())
			return false;
		ImportOperation op = operation(support);
		return op != null && objectionAgainst(op) == null;
	}

	@Override
	public boolean importData(TransferSupport support) {
		if (!canImport(support))
			return false;
		try {
			ImportOperation op = operation(support);
			// a moving drop adds the object itself, as a paste after a cut does
			if (support.isDrop() && support.getDropAction() == MOVE) {
				// Removed before the import, so the import finds it without a parent and adds the
				// object itself instead of a copy.
				exportFor(op.dragBo).performRemoval(op.dragBo);
				// exportDone, which follows for this MOVE, must not remove it a second time.
				movedByDrop = op.dragBo;
			}
			performImport(op);
			return true;
		}
		catch (Exception e) {
			// Any failure reports the transfer as not done.
			return false;
		}
	}
}
