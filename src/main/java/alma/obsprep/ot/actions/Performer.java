package alma.obsprep.ot.actions;

/**
 * Performers represent a unit of work, or processing, made available to the user through effective
 * GUI capabilities.
 * <p>
 * The idea of Performers being connected to Interactors is that there can be
 * multiple GUI's implemented for a given functional area but only one
 * processing object necessary (in the form of a performer subclass).
 *
 * @see Interactor
 *
 */
public abstract class Performer {

	/** The interactor this performer works for. */
	private Interactor gui;

	/**
	 * @param gui The actor to perform work with
	 */
	public Performer(Interactor gui) {
		// Actions pass themselves here as the interactor; perform() reaches it through getGui().
		// Without an Async or Async2 marker, OTAction runs perform() synchronously on the event
		// dispatch thread.
		setGui(gui);
	}

	/**
	 * @return The actor this work is acting on
	 */
	public Interactor getGui() {
		return gui;
	}

	/**
	 * Sets the actor this work is being done for.
	 *
	 * @param gui The actor to serve
	 */
	public void setGui(Interactor gui) {
		this.gui = gui;
	}

	/**
	 * Commences and performs some encapsulated unit of work.
	 */
	public abstract void perform();

	/**
	 * Performers implementing this interface run on the swing job executor.
	 */
	public interface Async { /* marker */ }

	/**
	 * Performers implementing this interface run on the otqueue job executor.
	 */
	public interface Async2 { /* marker */ }
}
