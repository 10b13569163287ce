/*
 * Decides whether a PI-role user may act on a tree selection; P2G users are never restricted.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.services.network.roledirectory.RoleDirectoryServiceHelper;

import org.apache.axis.utils.StringUtils;

/**
 * Common set of support methods for actions coordinating role-related processing.
 * 
 *
 */
public class OTActionHelper {
	
	/**
	 * peers is the node's object path with the target last, as Paste passes getUserObjectPath. An
	 * empty path is unrestricted, a ScienceGoal target depends on project status, and an
	 * ObsProgram target is always restricted. Any other target is restricted if an ObsUnitSet
	 * appears anywhere on the path, so [ObsUnitSet, X] gives true.
	 */
	public static boolean isActionPIRestricted(Object[] peers) {
		if (RoleDirectoryServiceHelper.isUserP2G())
			return false;
		else if (peers.length == 0)
			return false;
		Object parent = peers[peers.length - 1];
		if (parent instanceof ScienceGoal) {
			return ! OTActionHelper.isOperationValidOnSGForPI( (ScienceGoal) parent);
		}
		else if (parent instanceof ObsProgram) {
			return true;
		}
		else {
			for (int i = 0; i < peers.length ; i++) {
				if (peers[i] instanceof ObsUnitSet) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns true only if the owning project's status equals a PI-editable state; an empty
	 * status, an unknown entity or a null along the chain yields false.
	 */
	public static boolean isOperationValidOnSGForPI(ScienceGoal sg) {
		boolean ret = false;
		try {
			final String status = sg.getObsProposal().getObsProject().getStatus();
			if (StringUtils.isEmpty(status)) {
				Log.logger(OTActionHelper.class).info(
						"Unable to determine project status");
				return false;
			} else {
				for (String editableState : ObsProject.getPIP1SGEditableStates()) {
					if (editableState.equals(status)) {
						ret = true;
					}
				}
			}
		}
		catch (UnknownEntityException e) {
			ret = false;
		} catch (NullPointerException e) {
			ret = false;
		}
		return ret;
	}

}
