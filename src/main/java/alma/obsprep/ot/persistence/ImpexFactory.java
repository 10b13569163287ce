package alma.obsprep.ot.persistence;

import alma.entity.xmlbinding.obsproject.ObsProjectT;
import alma.entity.xmlbinding.obsproposal.ObsProposalT;
import alma.entity.xmlbinding.schedblock.SchedBlockT;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLContext;
import org.exolab.castor.xml.XMLException;

/**
 * Writes projects as .aot files, zip archives holding one XML document per project document (and
 * the files they include), and reads them back.
 */
public class ImpexFactory {

	private static final String OBSPROJECT_ENTRY = "ObsProject.xml";
	private static final String OBSPROPOSAL_ENTRY = "ObsProposal.xml";
	/**
	 * Only a prefix: SchedBlocks are written as SchedBlock0.xml, SchedBlock1.xml, and so on, and
	 * any entry starting with it is read back as one.
	 */
	private static final String SCHEDBLOCK_ENTRY = "SchedBlock";

	/**
	 * What the program knows about where a project is kept.
	 */
	public static class WorkingPersistenceData {
		/** the .aot file the project was read from, or null */
		public File fileLocation;

		private final ConcurrentHashMap<String, Integer> schedBlockFreshnessMap = new ConcurrentHashMap<String, Integer>();

		/**
		 * For each SchedBlock (by entity id), the hash of its science goal when the SchedBlock
		 * was last generated from it.
		 */
		public ConcurrentHashMap<String, Integer> getSchedBlockFreshnessMap() {
			return schedBlockFreshnessMap;
		}
	}

	private static final ImpexFactory instance = new ImpexFactory();

	/** Castor with castor-mapping.xml */
	private static final XMLContext castor = new XMLContext();

	static {
		try {
			Mapping mapping = new Mapping();
			mapping.loadMapping(ImpexFactory.class.getResource("/castor-mapping.xml"));
			castor.addMapping(mapping);
		}
		catch (IOException | MappingException e) {
			// A missing or unreadable mapping fails class initialization, so every later use of
			// ImpexFactory fails as well.
			throw new ExceptionInInitializerError(e);
		}
	}

	/** a marshaller writing project documents, or parts of them, to w */
	public static Marshaller createMarshaller(Writer w) throws IOException {
		Marshaller ret = castor.createMarshaller();
		ret.setWriter(w);
		return ret;
	}

	/**
	 * Copy-on-write lets a listener be added while an import is going through the list.
	 */
	private final List<ProjectResetListener> projectResetListeners = new CopyOnWriteArrayList<ProjectResetListener>();

	public static ImpexFactory getInstance() {
		return instance;
	}

	/**
	 * The listener hears of every project imported as the one now worked on.
	 */
	public void addProjectImportListener(ProjectResetListener listener) {
		projectResetListeners.add(listener);
	}

	// ============ export ============

	/**
	 * @param closeStream whether out is closed when the project is written
	 * @param updateRevisions whether the documents get a new revision number, as on a save
	 */
	public void exportProject(ObsProject project, OutputStream out, boolean closeStream, boolean updateRevisions)
			throws IOException, UnknownEntityException {
		Apdm_to_BO.BoBundle boB = Apdm_to_BO.decomposeIncludingFiles(project);
		// Revisions are raised on the storage objects before writing, so the file holds the new
		// numbers. SchedBlock revisions stay as they are.
		if (updateRevisions)
			updateRevisionNumbersOfDocuments(boB);
		// No included files are written on export.
		exportRaw(Apdm_to_BO.down(boB), Collections.emptyList(), out);
		if (closeStream)
			out.close();
	}

	public static void updateRevisionNumbersOfDocuments(Apdm_to_BO.BoBundle boB) {
		ObsProjectT project = boB.obsProject.getCastorObject();
		// Revision 3, for example, becomes 4.
		project.setRevision(project.getRevision() + 1);
		if (boB.obsProposal != null) {
			ObsProposalT proposal = boB.obsProposal.getCastorObject();
			proposal.setRevision(proposal.getRevision() + 1);
		}
	}

	/**
	 * Writes the documents and the included files into a zip archive on os, which stays open.
	 */
	public void exportRaw(Apdm_to_BO.SoBundle soB, List<File> includedFiles, OutputStream os) throws IOException {
		// The zip stream is finished, not closed, because closing it would close os; finish writes
		// the archive's directory and leaves os to the caller.
		ZipOutputStream zip = new ZipOutputStream(os);
		writeDocument(zip, OBSPROJECT_ENTRY, soB.obsProject);
		if (soB.obsProposal != null)
			writeDocument(zip, OBSPROPOSAL_ENTRY, soB.obsProposal);
		for (int i = 0; i < soB.schedBlocks.size(); i++)
			writeDocument(zip, SCHEDBLOCK_ENTRY + i + ".xml", soB.schedBlocks.get(i));
		for (File f : includedFiles) {
			// Entries are named by file name alone. An included file whose name matches an earlier
			// entry makes putNextEntry throw a ZipException.
			zip.putNextEntry(new ZipEntry(f.getName()));
			try (InputStream in = new FileInputStream(f)) {
				IOUtils.copy(in, zip);
			}
			zip.closeEntry();
		}
		zip.finish();
	}

	private void writeDocument(ZipOutputStream zip, String name, Object document) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		// This writer is flushed, never closed, because closing it would close the zip stream.
		Writer w = new OutputStreamWriter(zip, StandardCharsets.UTF_8);
		try {
			Marshaller marshaller = createMarshaller(w);
			marshaller.setEncoding("UTF-8");
			marshaller.marshal(document);
		}
		catch (XMLException e) {
			throw new IOException("Cannot write " + name + ": " + e.getMessage(), e);
		}
		// The flush pushes buffered characters into this entry before it closes; without it the
		// entry could end short.
		w.flush();
		zip.closeEntry();
	}

	// ============ import ============

	/**
	 * Reads the project from a .aot file.
	 * 
	 * @param notifyListeners whether the project-reset listeners hear of the project as the one
	 *            now worked on
	 */
	public ObsProject importObsProject(URL projectFile, boolean notifyListeners)
			throws XMLException, IOException, PersistenceException {
		Apdm_to_BO.SoBundle soB = new Apdm_to_BO.SoBundle();
		try (ZipInputStream zip = new ZipInputStream(projectFile.openStream())) {
			// Entries are matched by name and others are skipped. SchedBlocks keep the archive's
			// order.
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				if (e.getName().equals(OBSPROJECT_ENTRY))
					soB.obsProject = (ObsProjectT) readDocument(zip, ObsProjectT.class);
				else if (e.getName().equals(OBSPROPOSAL_ENTRY))
					soB.obsProposal = (ObsProposalT) readDocument(zip, ObsProposalT.class);
				else if (e.getName().startsWith(SCHEDBLOCK_ENTRY))
					soB.schedBlocks.add((SchedBlockT) readDocument(zip, SchedBlockT.class));
			}
		}
		// Only the project document is required; the proposal and SchedBlocks may be missing.
		if (soB.obsProject == null)
			throw new PersistenceException(projectFile + " holds no project (" + OBSPROJECT_ENTRY + " is missing)");
		ObsProject ret = Apdm_to_BO.up(soB).obsProject;
		if (notifyListeners) {
			WorkingPersistenceData persistenceData = new WorkingPersistenceData();
			try {
				// Only a file: URL gives a location, so a project read from anywhere else is saved
				// to a newly chosen file.
				if ("file".equals(projectFile.getProtocol()))
					persistenceData.fileLocation = new File(projectFile.toURI());
			}
			catch (URISyntaxException e) {
				// not a file: no location
			}
			for (ProjectResetListener l : projectResetListeners)
				l.projectDocumentReset(ret, persistenceData);
		}
		return ret;
	}

	private Object readDocument(ZipInputStream zip, Class<?> type) throws XMLException {
		Unmarshaller unmarshaller = castor.createUnmarshaller();
		unmarshaller.setClass(type);
		// The reader is handed to Castor; the close override keeps the zip stream open so
		// getNextEntry can read on.
		return unmarshaller.unmarshal(new InputStreamReader(zip, StandardCharsets.UTF_8) {
			@Override
			public void close() {
				// the zip stream stays open for the next entry
			}
		});
	}

	/**
	 * Reads a project from the bytes of a .aot file, as the archive sends it, without telling the
	 * project-import listeners; projectImported tells them once the project is ready.
	 */
	public ObsProject importProject(InputStream in) throws XMLException, IOException {
		// importObsProject reads from a URL, so the bytes go through a temporary file. The finally
		// deletes it in every case, and the returned project is already in memory by then.
		File tmp = File.createTempFile("retrieved", ".aot");
		try {
			Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return importObsProject(tmp.toURI().toURL(), false);
		}
		catch (PersistenceException e) {
			throw new IOException(e.getMessage(), e);
		}
		finally {
			tmp.delete();
		}
	}

	/**
	 * Tells the project-import listeners that the project is now the one worked on, as if it had
	 * just been read; it is kept in no file.
	 */
	public void projectImported(ObsProject project) {
		for (ProjectResetListener l : projectResetListeners)
			l.projectDocumentReset(project, new WorkingPersistenceData());
	}
}
