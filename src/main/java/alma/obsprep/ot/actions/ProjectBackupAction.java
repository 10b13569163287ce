/*
 * Writes a copy of the primary project into the backup folder. It overrides actionPerformed, so it
 * bypasses the Performer machinery and runs on the caller's thread. The file name comes from the
 * project's saved file, else its code, else a fixed default, so each project keeps one backup that
 * is overwritten on every run. Failures only produce log warnings.
 */
package alma.obsprep.ot.actions;

import alma.acs.entityutil.EntityException;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.hla.runtime.obsprep.util.UnknownEntityPartException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.persistence.MendMyStruct;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class ProjectBackupAction extends OTAction {

	private static final String DEFAULT_BACKUP_FILE = "~NewProject";

	private ObservingToolGui gui;

	public ProjectBackupAction(ObservingToolGui gui, boolean auto) {
		this(gui);
	}

	public ProjectBackupAction(ObservingToolGui gui) {
		super();

		// gui is dereferenced on every run, so it is rejected here.
		if (gui == null)
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: gui");
		this.gui = gui;
	}

	public void actionPerformed(ActionEvent actionevent) {
		File backupFolder = InitServices.ALMAOT_BACKUP_FOLDER;
		// mkdirs returns false when the folder already exists, so usability is checked through
		// exists, canWrite and canRead instead.
		backupFolder.mkdirs();
		boolean writable = backupFolder.exists() && 
						backupFolder.canWrite() && 
						backupFolder.canRead();
		if (!writable) {
			Log.logger(ProjectBackupAction.class).warning(
					"Unable to setup back up directory " + backupFolder);
			return;
		}
		
		
		File projectPersisteanceFile =
		gui.primaryProjectCompartment().getFileLocation();

		ObsProject obsproject = gui.getPrimaryProject();
		
		if (obsproject == null) return;
		
		File backupTmpFile = null;
		// For example, a project loaded from /work/Proj.aot backs up to ~Proj.aot, an unsaved
		// project with code ABC backs up to ~ABC.aot, and one with no code or "None Assigned"
		// backs up to ~NewProject.aot.
		if (projectPersisteanceFile == null) {
			String projectCode = obsproject.gettrueCode();
			if (!StringUtils.isEmpty(projectCode) &&
				!projectCode.equalsIgnoreCase("None Assigned")) {
				backupTmpFile = new File(backupFolder, "~" + projectCode +
							".aot");
			}
			else {
				backupTmpFile = new File(backupFolder, DEFAULT_BACKUP_FILE + ".aot");
			}
		}
		else {
			String tmpfn = FilenameUtils.getBaseName(projectPersisteanceFile.getAbsolutePath());
			assert (tmpfn != null);
			backupTmpFile = new File(backupFolder, "~" + tmpfn + ".aot");
		}
		FileOutputStream fos_backup = null;
		try {
			String tmpPath = backupTmpFile.getCanonicalPath();
			File file_backup = new File(tmpPath);
			Log.logger(ProjectBackupAction.class).fine(
					"Backup file : " + tmpPath + " created");
			// FileOutputStream truncates any earlier backup with the same name.
			fos_backup = new FileOutputStream(file_backup);
			MendMyStruct.sanitizeEntityRefs(obsproject);
			ImpexFactory.getInstance().exportProject(
					obsproject, fos_backup, true, false);
		} catch (IOException | UnknownEntityException | UnknownEntityPartException | EntityException e) {
			Log.logger(ProjectBackupAction.class).warning(
					"Unable to save backup file : " + e.getMessage());
		} finally {
			// This runs even when opening the stream failed, in which case fos_backup is still
			// null.
			IOUtils.closeQuietly(fos_backup);
		}
	}
}
