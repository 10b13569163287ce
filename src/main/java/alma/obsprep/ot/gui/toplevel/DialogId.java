package alma.obsprep.ot.gui.toplevel;

/**
 * Names a dialog of the program: a key that identifies it and the title it is shown with.
 */
public class DialogId {

	private final String key;
	private final String title;

	/**
	 * Neither value is checked. RetrieveBase sets the key as the dialog's component name.
	 */
	public DialogId(String key, String title) {
		this.key = key;
		this.title = title;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}
}
