package alma.obsprep.ot.persistence;

import alma.entity.xmlbinding.obsproject.ObsProjectT;
import alma.entity.xmlbinding.obsproposal.ObsProposalT;
import alma.entity.xmlbinding.schedblock.SchedBlockT;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Converts between a project's business objects and the Castor documents (storage objects) they
 * are written as.
 */
public class Apdm_to_BO {

	/** the business objects of the documents of one project */
	public static class BoBundle {
		public ObsProject obsProject;
		public ObsProposal obsProposal;
		/**
		 * Never null: empty when the project has no SchedBlocks.
		 */
		public List<SchedBlock> schedBlocks = new ArrayList<SchedBlock>();
	}

	/** the storage objects of the documents of one project */
	public static class SoBundle {
		public ObsProjectT obsProject;
		public ObsProposalT obsProposal;
		public List<SchedBlockT> schedBlocks = new ArrayList<SchedBlockT>();
	}

	/**
	 * The documents of the project; they include no files.
	 */
	public static BoBundle decomposeIncludingFiles(ObsProject proj) throws UnknownEntityException, IOException {
		BoBundle ret = new BoBundle();
		ret.obsProject = proj;
		ret.obsProposal = proj.getObsProposal();
		// Without a program or a plan the bundle has no SchedBlocks. The LinkedHashSet keeps a
		// SchedBlock found twice only once, in the order first found.
		if (proj.getObsProgram() != null && proj.getObsProgram().getObsPlan() != null)
			ret.schedBlocks.addAll(new LinkedHashSet<SchedBlock>(proj.getObsProgram().getObsPlan().findSchedBlocks()));
		return ret;
	}

	public static SoBundle down(BoBundle boB) {
		SoBundle ret = new SoBundle();
		ret.obsProject = boB.obsProject.getCastorObject();
		// A missing proposal gives a null storage object, and exportRaw then writes no proposal
		// entry.
		ret.obsProposal = (boB.obsProposal == null) ? null : boB.obsProposal.getCastorObject();
		for (SchedBlock sb : boB.schedBlocks)
			ret.schedBlocks.add(sb.getCastorObject());
		return ret;
	}

	/**
	 * Wraps the documents in business objects and resolves their references to each other.
	 */
	public static BoBundle up(SoBundle soB) {
		// All documents wrap into one map, so a reference in one document can be resolved to an
		// object in another.
		ReferenceablesMap documents = new ReferenceablesMap();
		List<ReferenceableProxy<? extends IBusinessObject>> referrers = new ArrayList<ReferenceableProxy<? extends IBusinessObject>>();
		BoBundle ret = new BoBundle();
		// soB.obsProject must not be null; importObsProject checks this before calling.
		ret.obsProject = new ObsProject(soB.obsProject);
		ret.obsProject.wrapObjects(documents, referrers);
		if (soB.obsProposal != null) {
			ret.obsProposal = new ObsProposal(soB.obsProposal);
			ret.obsProposal.wrapObjects(documents, referrers);
		}
		for (SchedBlockT so : soB.schedBlocks) {
			SchedBlock sb = new SchedBlock(so);
			sb.wrapObjects(documents, referrers);
			ret.schedBlocks.add(sb);
		}
		// References are resolved only after every document is wrapped, so a reference to a later
		// document still finds its target.
		documents.resolve(referrers);
		return ret;
	}
}
