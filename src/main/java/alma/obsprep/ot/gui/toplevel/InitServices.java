package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.ot.editors.misc.UserEditRestrictionController;
import alma.obsprep.ot.persistence.ImpexFactory;

import java.io.File;

/**
 * The program's settings, from system properties with defaults that work from the checkout, and
 * the start of its services.
 */
public class InitServices {

	/** the data folder: policies and catalogues (-DotData.dir) */
	public static final File OT_DATA_DIR = new File(System.getProperty("otData.dir", "data"));

	/** where automatic backups of the project are written (-Dalmaot.backup.dir) */
	public static final File ALMAOT_BACKUP_FOLDER = new File(System.getProperty("almaot.backup.dir",
			new File(System.getProperty("user.home"), ".almaot/backup").getPath()));

	/**
	 * the archive the retrieve commands talk to (-Darchive.url): the submission service answers at
	 * /ObsprepSubmissionService/SubmissionService under it
	 */
	public static final String ARCHIVE_URL = System.getProperty("archive.url", "http://localhost:8080");

	/**
	 * The version of the program, as the archive is told it: that of its jar, or "development".
	 */
	public static String getFullAlmaVersion() {
		// Null when the classes are not loaded from a jar whose manifest names a version, as when
		// run from the checkout.
		String version = InitServices.class.getPackage().getImplementationVersion();
		return (version == null) ? "development" : version;
	}

	/**
	 * Starts the services: the edit restrictions follow every project that is opened.
	 */
	public static void init() {
		// Call before any project is opened, so the controller sees that project's reset.
		ImpexFactory.getInstance().addProjectImportListener(UserEditRestrictionController.getInstance());
	}
}
