// Stand-in for the observatory's submission service (ObsprepSubmissionService): stores, lists, returns and deletes projects, kept as .aot files in a folder, for the users of the users file.
package alma.obsprep.services.submission;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.persistence.PersistenceException;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.services.userlookup.UserDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.exolab.castor.xml.XMLException;

/**
 * A Jetty servlet answering the four actions of InOut with InOut's server half and ServerOT. Each
 * request carries HTTP basic authentication, checked against the users file. A user may list,
 * retrieve, store over and delete the projects the user is an investigator of; the Phase-2 group
 * (role P2G) all projects. A project new to the archive gets new entity ids.
 */
@SuppressWarnings("serial")
public class SubmissionService extends HttpServlet {

	public static final String PATH = "/ObsprepSubmissionService/SubmissionService";

	private final File projects;
	private final File users;
	private final InOut inout = new InOut();
	private final ServerOT serverOT = new ServerOT();

	public SubmissionService(File projects, File users) {
		this.projects = projects;
		this.users = users;
		projects.mkdirs();
	}

	/**
	 * Starts the service on the loopback interface; with port 0 on a free port, which
	 * ((ServerConnector) server.getConnectors()[0]).getLocalPort() gives.
	 */
	public static Server start(int port, File projects, File users) throws Exception {
		Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new SubmissionService(projects, users)), PATH);
		server.setHandler(context);
		server.start();
		return server;
	}

	/**
	 * Arguments: port (8080), projects folder (~/.almaot/archive), users file (users.txt in the
	 * data folder).
	 */
	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : "8080");
		File projects = (args.length > 1) ? new File(args[1]) : new File(System.getProperty("user.home"), ".almaot/archive");
		File users = (args.length > 2) ? new File(args[2]) : UserDatabase.DEFAULT_FILE;
		Server server = start(port, projects, users);
		System.out.println("Submission service at http://localhost:" + port + PATH + ", projects in " + projects
				+ ", users from " + users);
		server.join();
	}

	@Override
	protected synchronized void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		try {
			if (inout.isStore(req))
				store(req, resp);
			else if (inout.isQuery2(req))
				query2(req, resp);
			else if (inout.isRetrieve(req))
				retrieve(req, resp);
			else if (inout.isDelete(req))
				delete(req, resp);
			else
				fail(resp, Data.ResponseData.SC_BAD_REQUEST, "Unknown action " + req.getParameter("action"));
		}
		catch (Exception e) {
			if (!resp.isCommitted())
				fail(resp, Data.ResponseData.SC_INTERNAL_SERVER_ERROR, "The service failed: " + e);
		}
	}

	private void store(HttpServletRequest req, HttpServletResponse resp) throws Exception {
		File upload = Files.createTempDirectory("upload").toFile();
		try {
			Data.StoreRequestData in = inout.parseStore(req, upload);
			String user = user(req, resp);
			if (user == null)
				return;
			if (!"store".equals(in.store) || in.files.size() != 1) {
				fail(resp, Data.ResponseData.SC_BAD_REQUEST, "A store request sends one project file");
				return;
			}
			ObsProject project;
			try {
				project = serverOT.importProject(in.files.get(0).toURI().toURL());
			}
			catch (XMLException | PersistenceException e) {
				fail(resp, Data.ResponseData.SC_NOT_ACCEPTABLE, "Not a project file: " + e.getMessage());
				return;
			}
			ProblemListModel problems = serverOT.validateProject(project, true);
			if (!problems.getErrors().isEmpty()) {
				fail(resp, Data.StoreResponseData.SC_VALIDATION_FAILED, String.join("\n", problems.getErrors()));
				return;
			}
			File file = fileOf(project.getEntityId());
			if (!mayUse(file.isFile() ? read(file) : project, user)) {
				fail(resp, Data.ResponseData.SC_FORBIDDEN, "You are not an investigator of " + project.getProjectName());
				return;
			}
			if (!file.isFile()) {
				serverOT.rewrite(project);
				file = fileOf(project.getEntityId());
			}
			Apdm_to_BO.BoBundle documents = serverOT.decomposeIncludingFiles(project);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			serverOT.exportRaw(serverOT.down(documents), new ArrayList<File>(), out);
			serverOT.discard(project);
			Files.write(file.toPath(), out.toByteArray());
			inout.respondStore(new Data.StoreResponseData(Data.ResponseData.SC_OK, out.toByteArray(), null), resp);
		}
		finally {
			FileUtils.deleteQuietly(upload);
		}
	}

	private void query2(HttpServletRequest req, HttpServletResponse resp) throws Exception {
		Data.Query2RequestData in = inout.parseQuery2(req);
		String user = user(req, resp);
		if (user == null)
			return;
		String wanted = Data.Query2RequestData.ALL_MY_PROJECTS.equals(in.searchString) ? user : Objects.toString(in.searchString, "");
		List<String[]> records = new ArrayList<String[]>();
		for (File file : projects.listFiles((dir, name) -> name.endsWith(".aot"))) {
			ObsProject project = read(file);
			List<Investigator> investigators = investigators(project);
			if (!mayUse(project, user))
				continue;
			List<String> candidates = new ArrayList<String>();
			switch (in.searchVariant) {
			case Data.Query2RequestData.searchForPI:
			case Data.Query2RequestData.searchForPICOI:
				for (Investigator i : investigators.subList(0, (in.searchVariant == Data.Query2RequestData.searchForPI) ? 1 : investigators.size()))
					candidates.addAll(Arrays.asList(i.getUserId(), i.getName()));
				break;
			case Data.Query2RequestData.searchForProjectName:
				candidates.add(project.getProjectName());
				break;
			case Data.Query2RequestData.searchForProjectCode:
				candidates.add(project.gettrueCode());
				break;
			case Data.Query2RequestData.searchForProjectStatus:
				candidates.add(project.getStatus());
				break;
			default:
				fail(resp, Data.ResponseData.SC_BAD_REQUEST, "Unknown search variant " + in.searchVariant);
				return;
			}
			if (!matches(candidates, wanted, in.caseSensitive, in.containsString))
				continue;
			ObsProposal proposal = project.getObsProposal();
			Investigator pi = investigators.get(0);
			boolean investigator = investigators.stream().anyMatch(i -> i.getUserId().equals(user));
			records.add(new String[] { project.getEntityId(), project.getProjectName(), Objects.toString(project.gettrueCode(), ""),
					pi.getName().isEmpty() ? pi.getUserId() : pi.getName(), project.getStatus(), proposal.getCycle(), proposal.getTitle(),
					investigator ? Data.Query2ResponseData.PI_COI : Data.Query2ResponseData.CONTACT_SCIENTIST });
		}
		inout.respondQuery2(new Data.Query2ResponseData(Data.ResponseData.SC_OK, records.toArray(new String[0][]), null), resp);
	}

	private void retrieve(HttpServletRequest req, HttpServletResponse resp) throws Exception {
		Data.RetrieveRequestData in = inout.parseRetrieve(req);
		String user = user(req, resp);
		if (user != null && archived(in.projectId, user, resp))
			inout.respondRetrieve(new Data.RetrieveResponseData(Data.ResponseData.SC_OK,
					Files.readAllBytes(fileOf(in.projectId).toPath()), null), resp);
	}

	private void delete(HttpServletRequest req, HttpServletResponse resp) throws Exception {
		Data.DeleteRequestData in = inout.parseDelete(req);
		String user = user(req, resp);
		if (user != null && archived(in.projectId, user, resp)) {
			Files.delete(fileOf(in.projectId).toPath());
			inout.respondDelete(new Data.DeleteResponseData(Data.ResponseData.SC_OK, "Deleted " + in.projectId, null), resp);
		}
	}

	/**
	 * Whether the project is archived and the user may use it; if not, the failure is sent.
	 */
	private boolean archived(String projectId, String user, HttpServletResponse resp) throws Exception {
		File file = fileOf(projectId);
		if (!file.isFile())
			fail(resp, Data.ResponseData.SC_NOT_FOUND, "There is no project " + projectId + " in the archive");
		else if (!mayUse(read(file), user))
			fail(resp, Data.ResponseData.SC_FORBIDDEN, "You are not an investigator of project " + projectId);
		else
			return true;
		return false;
	}

	/**
	 * The user the request authenticates, or null after sending 401.
	 */
	private String user(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String header = req.getHeader("Authorization");
		if (header != null && header.startsWith("Basic ")) {
			String[] credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
			if (credentials.length == 2 && new UserDatabase(users).checkPassword(credentials[0], credentials[1]))
				return credentials[0];
		}
		fail(resp, Data.ResponseData.SC_UNAUTHORIZED, "Unknown user name or wrong password");
		return null;
	}

	private boolean mayUse(ObsProject project, String user) throws IOException {
		return investigators(project).stream().anyMatch(i -> i.getUserId().equals(user))
				|| new UserDatabase(users).hasRole(user, "P2G");
	}

	/** PI first, then co-PIs and co-investigators; none for a project without proposal */
	private static List<Investigator> investigators(ObsProject project) {
		List<Investigator> ret = new ArrayList<Investigator>();
		try {
			ObsProposal proposal = project.getObsProposal();
			ret.add(proposal.getPrincipalInvestigator());
			ret.addAll(Arrays.asList(proposal.getCoPrincipalInvestigator()));
			ret.addAll(Arrays.asList(proposal.getCoInvestigator()));
		}
		catch (UnknownEntityException e) {
			// nobody's project
		}
		return ret;
	}

	private static boolean matches(List<String> candidates, String wanted, boolean caseSensitive, boolean contains) {
		for (String candidate : candidates) {
			String c = Objects.toString(candidate, "");
			String w = caseSensitive ? wanted : wanted.toLowerCase();
			c = caseSensitive ? c : c.toLowerCase();
			if (contains ? c.contains(w) : c.equals(w))
				return true;
		}
		return false;
	}

	private ObsProject read(File file) throws Exception {
		return serverOT.importProject(file.toURI().toURL());
	}

	private File fileOf(String projectId) {
		return new File(projects, String.valueOf(projectId).replaceAll("[^A-Za-z0-9]+", "_") + ".aot");
	}

	private static void fail(HttpServletResponse resp, int status, String message) throws IOException {
		resp.setStatus(status);
		new Codecs.ResponseEncoder().send(message, resp);
	}
}
