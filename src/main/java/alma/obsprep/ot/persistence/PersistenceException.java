package alma.obsprep.ot.persistence;

/**
 * Thrown when a project file cannot be read as a project, or when the archive cannot store or
 * give a project; the latter carries texts for the user and the status code of the failure.
 */
public class PersistenceException extends Exception {

	private final String title;
	private final String solution;
	private final String explanation;
	private final String serverReply;

	public PersistenceException(String message) {
		// Only the message is set, so getUserMessage gives the message itself, and the code is 0.
		this(message, null, null, null, null, null, 0);
	}

	/**
	 * @param title what failed, in a few words
	 * @param solution what the user may do about it, or null
	 * @param explanation why it failed, or null
	 * @param serverReply what the server said about it, or null
	 * @param code the HTTP status of the failure, or a code below 100 for a failure on this side
	 */
	public PersistenceException(String message, Exception cause, String title, String solution, String explanation,
			String serverReply, int code) {
		super(message, cause);
		this.title = title;
		this.solution = solution;
		this.explanation = explanation;
		this.serverReply = serverReply;
	}

	/**
	 * The texts for the user, one paragraph each: title, explanation, server reply and solution,
	 * those that are set; the message when none is.
	 */
	public String getUserMessage() {
		StringBuilder ret = new StringBuilder();
		// Texts are joined by a blank line: with only title and solution set, the result is
		// "title\n\nsolution".
		for (String text : new String[] { title, explanation, serverReply, solution })
			if (text != null)
				ret.append(ret.length() == 0 ? "" : "\n\n").append(text);
		// Texts that are set but empty add nothing, so empty texts also fall back to the message.
		return (ret.length() == 0) ? getMessage() : ret.toString();
	}
}
