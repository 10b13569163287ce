package alma.obsprep.ot.actions;

import alma.obsprep.util.job.AbstractJob;
import alma.obsprep.util.job.JobUtility;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Each functional component in the OT is implemented as an action.
 *
 */

@SuppressWarnings("serial")
public abstract class OTAction extends AbstractAction implements Interactor {

	protected static final String SAVE_OR_DISCARD_CHANGES = "The current project has unsaved changes.\n"
			+ "Do you want to save it now, or discard the changes?";

	protected static final String IO_FILE_FILTER_DESCRIPTION = "OT import/export files";

	private Performer performer = null;

	private boolean hidable = true;

	List<JComponent> components = new ArrayList<JComponent>();

	/** If this variable is set to true, the UI components controlled by this action are going to be hidden
	 * when the action is not in context.
	 */
	protected boolean isUIComponentsHiddenWhenActionOutOfContext = false;

	/** Whether UI components controlled by this action are hidden when the action is not in context.
	 * @return isUIComponentsHiddenWhenActionOutOfContext
	 */
	public boolean isUIComponentsHiddenWhenActionOutOfContext() {
		return isUIComponentsHiddenWhenActionOutOfContext;
	}

	/**
	 * Set the isUIComponentsHiddenWhenActionOutOfContext.
	 * @param isUIComponentsHiddenWhenActionOutOfContext
	 */
	public void setUIComponentsHiddenWhenActionOutOfContext(
			boolean isUIComponentsHiddenWhenActionOutOfContext) {
		this.isUIComponentsHiddenWhenActionOutOfContext = isUIComponentsHiddenWhenActionOutOfContext;
	}


	public OTAction() {
		super();
	}

	public OTAction(String name) {
		super(name);
	}

	public OTAction(String name, Icon icon) {
		super(name, icon);
	}

	public String getName() {
		return (String)getValue(NAME);
	}

	/**
	 * Async performers run on the swing executor, Async2 on otqueue; synchronous ones run inline
	 * on the EDT, or are handed to the EDT and waited for when called from another thread.
	 */
	public void actionPerformed(ActionEvent actionevent) {
		// setPerformer must have been called before the action fires.
		AbstractJob job = new AbstractJob(getName(), false) {
			public void job() throws Exception {
				performer.perform();
			}
		};
		if (performer instanceof Performer.Async) {
			job.setExecutor(JobUtility.swing);
		}
		else if (performer instanceof Performer.Async2) {
			job.setExecutor(JobUtility.otqueue);
		}
		else if (SwingUtilities.isEventDispatchThread()) {
			job.setExecutor(JobUtility.inline);
		}
		else {
			// Synchronous performers off the EDT run on the EDT and are waited for
			try {
				SwingUtilities.invokeAndWait(job);
			}
			catch (InvocationTargetException wrappedex) {
				Throwable ex = wrappedex.getTargetException();
				// Runtime exceptions and errors from the job are rethrown to the caller; checked
				// ones end here.
				if (ex instanceof RuntimeException)
					throw (RuntimeException)ex;
				if (ex instanceof Error)
					throw (Error)ex;
			}
			catch (InterruptedException ex) {
				// Restores the interrupt flag for the caller.
				Thread.currentThread().interrupt();
			}
			// The job has already run, so job.go() must not start it again.
			return;
		}
		job.go();
	}

	public void setPerformer(Performer performer) {
		this.performer = performer;
	}

	public Performer getPerformer() {
		return performer;
	}

	public void setHidable(boolean hidable) {
		this.hidable = hidable;
	}

	/**
	 * @return whether the UI components controlled by this action may be hidden
	 */
	public boolean isHidable() {
		return hidable;
	}

	/**
	 * Add a component whose visibility this action controls.
	 * @param component
	 */
	public void addComponent(JComponent component) {
		// A component added twice is kept once.
		if (!this.components.contains(component)) this.components.add(component);
	}

	public void setVisible(boolean visible){
		for (JComponent c : components){
			c.setVisible(visible);
		}

	}

	/**
	 * Reports the first registered component's visibility; with none registered, true.
	 */
	public boolean isVisible(){
		for (JComponent c: components){
			return c.isVisible();
		}
		return true;
	}
}
