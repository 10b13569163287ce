package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.CompositionChild;

/**
 * Adds a part to a new parent of one of its parent types: the part itself when it was cut or moved
 * by a drop (it has no parent any more), a copy of it otherwise.
 */
public class Import_CompositionChild implements Import {

	@Override
	public boolean responsibleFor(ImportOperation op) {
		return op.dragBo instanceof CompositionChild;
	}

	@Override
	public String objectionAgainst(ImportOperation op) {
		// Any parent type the destination is an instance of allows it, subtypes included.
		for (Class<?> parentType : ((CompositionChild) op.dragBo).getParentTypes())
			if (parentType.isInstance(op.destBo))
				return null;
		return "Cannot add " + op.dragBo.getClass().getSimpleName() + " to " + op.destBo.getClass().getSimpleName();
	}

	@Override
	public void performImport(ImportOperation op) throws Exception {
		CompositionChild child = (CompositionChild) op.dragBo;
		// A part still in place is copied, so the original stays; after a cut or moving drop it
		// has no parent and moves itself.
		if (child.getParent() != null)
			child = (CompositionChild) child.deepCopy();
		child.addToParent(op.destBo);
	}
}
