package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.userlookup.UserLookup;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The program's link to the observatory's services: the user database, and the login of the user,
 * who is asked for user name and password when the archive first wants them.
 */
public class ObservingToolController implements ProjectRepository.CredentialsProvider {

	/**
	 * Created eagerly and shared by every caller.
	 */
	private static final ObservingToolController instance = new ObservingToolController();

	private final UserLookup userLookup = new UserLookup();

	/** user name and password of the logged-in user, null before the login */
	private volatile String[] credentials;

	public static ObservingToolController getMyInstance() {
		return instance;
	}

	public UserLookup getUserLookup() {
		return userLookup;
	}

	/**
	 * Whether the program runs without a display, with nobody to ask or show anything.
	 */
	public static boolean isOTInBatchMode() {
		// Also true when java.awt.headless is set.
		return GraphicsEnvironment.isHeadless();
	}

	/**
	 * Shows the business objects of that class afresh where the program shows them.
	 */
	public static void publishModelForBo(Class<?> boClass) {
		// Repaints every frame, later, on the event dispatch thread.
		SwingUtilities.invokeLater(() -> {
			for (Frame frame : Frame.getFrames())
				frame.repaint();
		});
	}

	/**
	 * The logged-in user's; the user logs in first if nobody has.
	 */
	public String[] getCredentials(String purpose) {
		// The field is read once into a local, because another thread may clear it between the
		// check and the return.
		String[] ret = credentials;
		return (ret != null) ? ret : logIn(purpose, "Log in with your archive user name and password.");
	}

	public String[] getCredentialsAgain() {
		// Cleared first, so a cancelled login leaves nobody logged in and the next getCredentials
		// asks again.
		credentials = null;
		return logIn("Log in", "The archive did not accept your user name or password.");
	}

	/**
	 * Asks for user name and password until the role directory accepts them or the user cancels.
	 */
	private String[] logIn(String title, String message) {
		// The fields are created once, so a retry keeps what the user typed.
		JTextField user = new JTextField(20);
		JPasswordField password = new JPasswordField(20);
		while (true) {
			JPanel fields = new JPanel(new GridLayout(0, 1));
			fields.add(new JLabel(message));
			fields.add(new JLabel("User name"));
			fields.add(user);
			fields.add(new JLabel("Password"));
			fields.add(password);
			// Cancel or closing the dialog returns null and leaves credentials unchanged.
			if (JOptionPane.showConfirmDialog(null, fields, title, JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
				return null;
			// The user name is trimmed; the password is taken exactly as typed.
			String[] given = { user.getText().trim(), new String(password.getPassword()) };
			if (RoleDirectoryService.authenticate(given[0], given[1])) {
				credentials = given;
				return given;
			}
			// After a rejection the message changes and the loop asks again; only an accepted pair
			// is kept.
			message = "Unknown user name or wrong password.";
		}
	}
}
