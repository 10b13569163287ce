/*
 * Prepares a retrieved project for reuse as a new one. recycleProjectAsNewProject first has
 * MendMyStruct reset the project structure. It then refreshes the proposal's investigators
 * (co-investigators, co-PIs, then the PI) from the user lookup service, copying executive,
 * organisation and contact data. If any investigator newly fell into the NA/EA allowed-executive
 * category, it shows an information dialog. All user ids are looked up in one batch call; an
 * investigator with no matching user is logged and left untouched. The checked exceptions of both
 * steps are caught and logged, not rethrown.
 */
package alma.obsprep.ot.actions;

import alma.acs.entityutil.EntityException;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.persistence.MendMyStruct;
import alma.obsprep.services.userlookup.User;
import alma.obsprep.services.userlookup.UserLookup;
import alma.obsprep.services.userlookup.UserLookupException;
import alma.obsprep.util.GUIUtilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * Utility functions to update an existing project so that it can be reused as a new project,
 * including refreshing the investigators from the user database.
 */
public class ProjectRecycler
{

	/**
	 * Returns true if at least one investigator was switched to NA/EA. Each investigator is
	 * matched by comparing its user id with each returned uid, and the first hit is used.
	 * Investigators that match get their data overwritten in place, and the proposal model is
	 * republished after each one.
	 */
	boolean updateExecutivesOfInvestigators(ObsProject obsProject)
			throws UnknownEntityException, UserLookupException
	{
		// Set only in the NA/EA branch and never reset, so one switched investigator is enough for
		// the caller to show its dialog.
		boolean warnedAboutTaiwanese = false;
		if (obsProject == null)
		{
			throw new NullPointerException("Illegal argument. The argument cannot be null: obsProject");
		}
		List<Investigator> allInvestigators = getAllInvestigatorsInProposal(obsProject);
		List<User> matchedUsers = lookupInvestigatorsInDatabase(allInvestigators);
		for (Investigator investigator : allInvestigators)
		{
			Optional<User> optionalUser = matchedUsers.stream()
					.filter(user -> investigator.getUserId().equals(user.getUid()))
					.findFirst();
			// In batch mode the lookup returns an empty list, so every investigator lands here and
			// nothing is updated.
			if (!optionalUser.isPresent())
			{
				Log.logger(this).warning("Unable to find user " + investigator.getEMail()
						+ " in the user database - unable to check affiliation/executive for that user");
				continue;
			}
			// The Investigator built from the user record is only a source of values; it is not
			// added to the proposal.
			Investigator lookedupInvestigator = Investigator.createInvestigator(optionalUser.get());
			String correctAlloc;
			correctAlloc = lookedupInvestigator.getAllowedExec();
			// we must transfer the names of the investigator if they are missing
			if (investigator.gettrueFirstName() == null || investigator.gettrueFirstName().length() == 0
					|| investigator.gettrueSurName() == null || investigator.gettrueSurName().length() == 0)
			{
				investigator.setFirstName(lookedupInvestigator.getFirstName());
				investigator.setSurName(lookedupInvestigator.getSurName());
			}
			{
				// Example: stored allowed exec is not NA/EA and the database says NA/EA, so this
				// branch forces associated exec EA and flags the result. If both are already
				// NA/EA, the else branch runs and the allowed exec is rewritten unchanged.
				if (!investigator.getAllowedExec().equals(Investigator.ALLOWEDEXEC_NA_EA) 
						&& correctAlloc.equals(Investigator.ALLOWEDEXEC_NA_EA))
				{
					Log.logger(ProjectRepositoryPerformer.class).fine("Investigator " + investigator.getUserId() +
							" is now a Taiwanese investigator");
					investigator.setAssociatedExec(Investigator.ASSOCIATEDEXEC_EA);
					investigator.setAllowedExec(Investigator.ALLOWEDEXEC_NA_EA);
					investigator.setOrganisation(lookedupInvestigator.getOrganisation());
					investigator.setOrganisationId(lookedupInvestigator.getOrganisationId());
					investigator.setEMail(lookedupInvestigator.getEMail());
					investigator.setTelephone(lookedupInvestigator.getTelephone());
					warnedAboutTaiwanese = true; 
				} else {
					investigator.setAllowedExec(lookedupInvestigator.getAllowedExec());
					// An NA/EA investigator keeps the associated exec already chosen in the
					// proposal, because the database value is not copied for that category.
					if (!lookedupInvestigator.getAllowedExec().equals(Investigator.ALLOWEDEXEC_NA_EA)) {
					    investigator.setAssociatedExec(lookedupInvestigator.getAssociatedExec());
					}
					investigator.setOrganisation(lookedupInvestigator.getOrganisation());
					investigator.setOrganisationId(lookedupInvestigator.getOrganisationId());
					investigator.setEMail(lookedupInvestigator.getEMail());
					investigator.setTelephone(lookedupInvestigator.getTelephone());
				}
			}
			// republish the proposal model so that the updated investigator is shown
			ObservingToolController.publishModelForBo(ObsProposal.class);
		}
		return warnedAboutTaiwanese;
	}

	/**
	 * Returns no users in batch mode; otherwise sends every investigator's user id as one array to
	 * matchUid.
	 */
	private List<User> lookupInvestigatorsInDatabase(List<Investigator> allInvestigators)
			throws UserLookupException
	{
		if (ObservingToolController.isOTInBatchMode()) {
			return new ArrayList<>();
		}
		UserLookup userLookup = ObservingToolController.getMyInstance().getUserLookup();
		if (userLookup == null)
		{
			throw new NullPointerException("Illegal argument. The argument cannot be null: userLookup");
		}
		return userLookup.matchUid(
				allInvestigators.stream().map(inv -> inv.getUserId()).toArray(size -> new String[size]));
	}

	/**
	 * Order of the list is co-investigators, then co-PIs, with the principal investigator last.
	 */
	private List<Investigator> getAllInvestigatorsInProposal(ObsProject obsProject)
			throws UnknownEntityException {
		List<Investigator> allInvestigators = new ArrayList<Investigator>();
		alma.obsprep.bo.obsproposal.ObsProposal obsProposal = obsProject.getObsProposal();
		allInvestigators.addAll(Arrays.asList(obsProposal.getCoInvestigator()));
		allInvestigators.addAll(Arrays.asList(obsProposal.getCoPrincipalInvestigator()));
		allInvestigators.add(obsProposal.getPrincipalInvestigator());
		return allInvestigators;
	}


	void recycleProjectAsNewProject(ObsProject obsProject)
    {
		if (obsProject == null)
		{
			throw new NullPointerException("Illegal argument. The argument cannot be null: obsProject");
		}
		try
        {
			ObsProposal obsProposal = obsProject.getObsProposal();
			// The flag is true when program and proposal hold the same number of abstract science
			// goals or the proposal holds none. For example, 3 and 3 gives true, 2 and 0 gives
			// true, and 2 and 1 gives false.
			MendMyStruct.recycleProjectAsNewProject(obsProject, obsProject.getObsProgram().getAbstractScienceGoalCount() == obsProposal.getAbstractScienceGoalCount() || obsProposal.getAbstractScienceGoalCount() == 0);

			// Runs only if MendMyStruct did not throw, since both share one try block.
			boolean warnedAboutTaiwanese = updateExecutivesOfInvestigators(obsProject);
			if (warnedAboutTaiwanese)
			{
				GUIUtilities.info(null, "Please check that the executive assigned to all Taiwanese investigators is correct.");
			}
		} catch (UnknownEntityException | UserLookupException | EntityException e)
        {
            // Logged and swallowed, so the caller carries on with the project in whatever state it
            // reached.
            Log.logger(RetrieveAsNew.class).warning("Unable to reset required XML elements when reusing" +
                    " an existing project " + e.getMessage());
        }
	}
	
}
