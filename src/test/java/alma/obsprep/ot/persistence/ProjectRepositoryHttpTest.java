/*
 * Runs the HTTP project repository client against a submission service that ArchiveFixture starts
 * on a free loopback port, once for the whole class, and stops afterwards. Each test builds its
 * own repository from a queue of user and password pairs. The failure helper runs a call that must
 * throw PersistenceException and returns the exception's user message, or fails the test. Projects
 * stored by one test stay in the shared archive folder.
 */
package alma.obsprep.ot.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.services.submission.Data;
import alma.obsprep.services.submission.NullRemoteProgressListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The archive client against the submission service stand-in.
 */
public class ProjectRepositoryHttpTest {

	private static ArchiveFixture archive;

	@BeforeClass
	public static void startArchive() throws Exception {
		// Port 0 asks for a free port.
		archive = new ArchiveFixture(0);
	}

	@AfterClass
	public static void stopArchive() throws Exception {
		archive.server.stop();
	}

	private static String failure(ThrowingRunnable call) {
		try {
			call.run();
		}
		catch (PersistenceException e) {
			return e.getUserMessage();
		}
		fail("no PersistenceException");
		// This line is never reached, because fail throws; it is there only to satisfy the
		// compiler.
		return null;
	}

	/**
	 * Runnable cannot throw the checked PersistenceException, so the lambdas in these tests need
	 * an interface of their own.
	 */
	private interface ThrowingRunnable {
		void run() throws PersistenceException;
	}

	@Test
	public void storedProjectGetsArchiveIdsAndIsGoneAfterDelete() throws Exception {
		ProjectRepositoryHttp alice = archive.repository(new ArchiveFixture.Credentials(), "alice", "alice123");
		ObsProject project = ArchiveFixture.project("Orion outflows", "alice");

		ObsProject stored = alice.store(project, ProjectRepository.StoreVariant.store, new NullRemoteProgressListener());
		// store returns a project with an archive-assigned id that differs from the local one, and
		// the proposal's back-reference already points at the new id.
		assertNotEquals(project.getEntityId(), stored.getEntityId());
		assertEquals(stored.getEntityId(), stored.getObsProposal().getObsProject().getEntityId());
		ObsProject retrieved = alice.retrieve(stored.getEntityId(), ProjectRepository.RetrieveVariant.retrieve);
		assertEquals("Orion outflows", retrieved.getProjectName());
		assertEquals(1, retrieved.getObsProposal().getAbstractScienceGoalCount());
		// This searches all projects on which alice is PI or CoI. Column 0 of the row is the
		// project id, and the role column reads PI_COI because alice is the PI.
		String[][] mine = alice.query2(Data.Query2RequestData.searchForPICOI, Data.Query2RequestData.ALL_MY_PROJECTS,
				false, false, new NullRemoteProgressListener());
		assertEquals(stored.getEntityId(), mine[0][0]);
		assertEquals(Data.Query2ResponseData.PI_COI, mine[0][Data.Query2ResponseData.USER_ROLE_ON_PROJ_IDX]);

		alice.delete(stored.getEntityId());
		// After the delete, retrieving the project fails with a message that names the id.
		String message = failure(() -> alice.retrieve(stored.getEntityId(), ProjectRepository.RetrieveVariant.retrieve));
		assertTrue(message, message.contains("There is no project " + stored.getEntityId()));
	}

	@Test
	public void rejectedPasswordIsAskedAgainAndGivingUpReports401() throws Exception {
		ArchiveFixture.Credentials credentials = new ArchiveFixture.Credentials();
		// The queue holds two pairs. The archive rejects the wrong password, so
		// getCredentialsAgain drops that pair and hands over the second, which succeeds;
		// askedAgain ends at 1.
		ProjectRepositoryHttp repository = archive.repository(credentials, "alice", "wrong", "alice", "alice123");
		repository.query2(Data.Query2RequestData.searchForProjectName, "", false, true, new NullRemoteProgressListener());
		assertEquals(1, credentials.askedAgain);

		// Only a wrong pair is left. After the rejection, getCredentialsAgain polls the pair out
		// and peeks at an empty deque, which gives null, so the repository gives up with the 401
		// message. askedAgain counts across both calls and reaches 2.
		credentials.answers.clear();
		credentials.answers.add(new String[] { "alice", "wrong" });
		String message = failure(() -> repository.query2(Data.Query2RequestData.searchForProjectName, "", false, true,
				new NullRemoteProgressListener()));
		assertEquals(2, credentials.askedAgain);
		assertTrue(message, message.startsWith("Invalid username or password"));
	}

	@Test
	public void projectWhosePIIsNoUserIsRefused() throws Exception {
		ProjectRepositoryHttp alice = archive.repository(new ArchiveFixture.Credentials(), "alice", "alice123");
		// An empty PI user id makes the server's validation refuse the project.
		String message = failure(() -> alice.store(ArchiveFixture.project("Nobody's", ""),
				ProjectRepository.StoreVariant.store, new NullRemoteProgressListener()));
		assertTrue(message, message.startsWith("Server complains project is invalid"));
		assertTrue(message, message.contains("The principal investigator has no user id"));
	}
}
