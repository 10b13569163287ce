/*
 * Action that converts the primary project into a Phase 1 project in place. Action obtains the
 * project from the ObservingToolGui and shows errors as dialogs, while Performer calls
 * MendMyStruct with a false flag. Failures are reported both as a dialog and as a log entry.
 * Investigators are not refreshed here.
 */
package alma.obsprep.ot.actions;

import alma.acs.entityutil.EntityException;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.persistence.MendMyStruct;
import alma.obsprep.util.GUIUtilities;

import java.util.logging.Level;

public class RejuvenateProject	
{
	/**
	 * Converts the primary project into a Phase 1 project. 
	 */
	public static class Performer extends alma.obsprep.ot.actions.Performer
	{


		public Performer(Interactor gui)
		{
			super(gui);
		}
		
		@Override
		public void perform()
		{
		    // The cast holds because the constructor receives an Interactor and hands it to the
		    // base class.
		    Interactor gui = (Interactor) super.getGui();
			ObsProject project = gui.getProject();
			try
            {
                // Passes false outright, whereas ProjectRecycler computes this flag from
                // science-goal counts.
                MendMyStruct.recycleProjectAsNewProject(project, false);
            } catch (UnknownEntityException | EntityException e)
            {
                gui.error("Failed to convert project to a Phase 1 project");
                Log.logger(this).log(Level.INFO, "Failed to convert project to a Phase 1 project", e);
            }
		}
		
	}
	
	/**
	 * Lets Performer reach the project and error reporting without depending on the GUI classes.
	 */
	public static interface Interactor extends alma.obsprep.ot.actions.Interactor
	{
		public ObsProject getProject();
		public void error(String string);
	}
	
	public static class Action extends OTAction implements Interactor
	{

		public Action(ObservingToolGui g)
		{
			super();
			// Assigned before the Performer is created so that getProject has a GUI to read from.
			gui = g;
			super.setPerformer(new Performer(this));
		}


		protected ObservingToolGui gui;

		@Override
		public ObsProject getProject()
		{
			return gui.getPrimaryProject();
		}


		@Override
		public void error(String string)
		{
			GUIUtilities.error(null, string);
			
		}
		
	}
	
	
}
