package alma.obsprep.services.submission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Client half and server half of InOut talking to each other over real HTTP.
 */
public class InOutTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Server server;
	private final InOut inout = new InOut();
	private final InOut.RequestCharacteristics rq = new InOut.RequestCharacteristics();
	/**
	 * Each send passes these credentials; the servlet answers 401 unless the Authorization header
	 * equals its one fixed value.
	 */
	private final String[] credentials = { "alice", "secret" };

	/** Keeps projects in a folder; only alice:secret is let in. */
	private class Service extends HttpServlet {
		@Override
		protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			File dir = new File(tmp.getRoot(), "archive");
			if (!"Basic YWxpY2U6c2VjcmV0".equals(req.getHeader("Authorization"))) {
				resp.sendError(401, "wrong password");
			} else if (inout.isStore(req)) {
				// parseStore writes the upload into the archive folder under its file name. The
				// first file is read back and returned, with status 201 for a NEW store and 200
				// otherwise.
				Data.StoreRequestData in = inout.parseStore(req, dir);
				byte[] project = Files.readAllBytes(in.files.get(0).toPath());
				inout.respondStore(new Data.StoreResponseData("NEW".equals(in.store) ? 201 : 200, project, null), resp);
			} else if (inout.isQuery2(req)) {
				Data.Query2RequestData in = inout.parseQuery2(req);
				// The first row echoes the parsed fields, plus a value holding a quote, a comma
				// and a newline to exercise escaping; the second row lists the folder, which after
				// the store holds only p.aot.
				String[][] rows = { { in.searchString, "" + in.searchVariant, "" + in.caseSensitive, "a \"b\",\nc" }, dir.list() };
				inout.respondQuery2(new Data.Query2ResponseData(200, rows, null), resp);
			} else {
				// Any POST that is neither a store nor a query2 is taken as a retrieve or a
				// delete.
				boolean retrieve = inout.isRetrieve(req);
				String id = retrieve ? inout.parseRetrieve(req).projectId : inout.parseDelete(req).projectId;
				File f = new File(dir, id);
				// A missing file is answered with a 404 through respondRetrieve, for a delete as
				// well as a retrieve.
				if (!f.isFile())
					inout.respondRetrieve(new Data.RetrieveResponseData(404, null, "no project " + id), resp);
				else if (retrieve)
					inout.respondRetrieve(new Data.RetrieveResponseData(200, Files.readAllBytes(f.toPath()), null), resp);
				else if (f.delete())
					inout.respondDelete(new Data.DeleteResponseData(200, "deleted " + id, null), resp);
			}
		}
	}

	@Before
	public void startServer() throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		// The default port of 0 gives a free port, which is read from the connector once the
		// server has started.
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new Service()), "/SubmissionService");
		server.setHandler(context);
		server.start();
		// The URL is built after start, because the local port is known only then.
		rq.urlString = "http://127.0.0.1:" + connector.getLocalPort() + "/SubmissionService";
		rq.userAgent = "test-client";
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	private Data.StoreRequestData storeRequest(File file) {
		Data.StoreRequestData store = new Data.StoreRequestData();
		store.store = "NEW";
		store.files = Collections.singletonList(file);
		return store;
	}

	@Test
	public void storeQueryRetrieveDeleteRoundTrip() throws Exception {
		// Filling the 20000 bytes with i*7 wraps modulo 256 (for example, i = 37 gives 259, stored
		// as 3), so the content is not text and any altered byte would show.
		byte[] project = new byte[20000];
		for (int i = 0; i < project.length; i++)
			project[i] = (byte) (i * 7);
		File file = tmp.newFile("p.aot");
		Files.write(file.toPath(), project);
		List< int[] > progress = new ArrayList<>();

		Data.StoreResponseData stored = inout.sendStore(rq, storeRequest(file), credentials,
				(done, total, format) -> progress.add(new int[] { done, total }));
		assertEquals(201, stored.status);
		assertArrayEquals(project, stored.projectfile);
		int[] last = progress.get(progress.size() - 1);
		assertTrue(progress.size() > 2 && last[0] == last[1] && last[1] > project.length);

		Data.Query2RequestData query = new Data.Query2RequestData();
		query.searchVariant = Data.Query2RequestData.searchForProjectName;
		// The non-ASCII Ü checks that the search string survives encoding; searchForProjectName
		// comes back echoed as 2.
		query.searchString = "\u00dcrsa";
		query.caseSensitive = true;
		Data.Query2ResponseData found = inout.sendQuery2(rq, query, credentials, new NullRemoteProgressListener());
		assertArrayEquals(new String[][] { { "\u00dcrsa", "2", "true", "a \"b\",\nc" }, { "p.aot" } }, found.fields);

		Data.RetrieveRequestData retrieve = new Data.RetrieveRequestData();
		retrieve.projectId = "p.aot";
		assertArrayEquals(project, inout.sendRetrieve(rq, retrieve, credentials).projectfile);
		Data.DeleteRequestData delete = new Data.DeleteRequestData();
		delete.projectId = "p.aot";
		assertEquals("deleted p.aot", inout.sendDelete(rq, delete, credentials).success);
		// A missing project comes back as a response with status 404, not as an exception.
		Data.RetrieveResponseData gone = inout.sendRetrieve(rq, retrieve, credentials);
		assertEquals(404, gone.status);
		assertNull(gone.projectfile);
		assertEquals("no project p.aot", gone.message);
	}

	/**
	 * sendStore throws InOut.EncodingException when the file to send does not exist.
	 */
	@Test(expected = InOut.EncodingException.class)
	public void missingFileFailsWhileEncoding() throws Exception {
		inout.sendStore(rq, storeRequest(new File(tmp.getRoot(), "absent.aot")), credentials, new NullRemoteProgressListener());
	}
}
