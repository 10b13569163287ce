package alma.obsprep.ot.persistence;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.entity.xmlbinding.obsproject.VisitConstraintT;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.services.submission.SubmissionService;
import alma.obsprep.services.userlookup.UserDatabase;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/**
 * The submission service stand-in on a free loopback port, with an empty projects folder and the
 * checkout's users file; and projects to store in it.
 */
public class ArchiveFixture {

	public final Server server;
	public final String url;

	/**
	 * @param port 0 for a free one
	 */
	public ArchiveFixture(int port) throws Exception {
		// Port 0 lets the system choose a free port.
		server = SubmissionService.start(port, Files.createTempDirectory("archive").toFile(), UserDatabase.DEFAULT_FILE);
		// The bound port is read back from the first connector, because the 0 that was passed is
		// not a usable port.
		url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/**
	 * A user who gives the first of the answers until the archive rejects it, then the next; and
	 * gives up when none is left.
	 */
	public static class Credentials implements ProjectRepository.CredentialsProvider {
		/**
		 * The head is the current answer. The queue is filled in pairs by repository().
		 */
		public final Deque<String[]> answers = new ArrayDeque<String[]>();
		public int askedAgain;

		/**
		 * The purpose is ignored. The same head is returned until the archive rejects it, and an
		 * empty queue gives null.
		 */
		public String[] getCredentials(String purpose) {
			return answers.peek();
		}

		public String[] getCredentialsAgain() {
			// This counts every rejection, and the tests assert the count.
			askedAgain++;
			// This drops the rejected answer. If it was the last one, peek returns null and the
			// user gives up.
			answers.poll();
			return answers.peek();
		}
	}

	/**
	 * A repository of the service whose user gives these credentials: user, password, user,
	 * password, ...
	 */
	public ProjectRepositoryHttp repository(Credentials credentials, String... userAndPassword) {
		// The answers are appended to any already queued. An odd count gives a last pair whose
		// password is null, because copyOfRange pads with null.
		for (int i = 0; i < userAndPassword.length; i += 2)
			credentials.answers.add(Arrays.copyOfRange(userAndPassword, i, i + 2));
		ProjectRepositoryHttp ret = new ProjectRepositoryHttp(credentials);
		ret.setUrl(url);
		return ret;
	}

	/**
	 * A new Phase-1 project whose PI is the user (given by id only), with one science goal at
	 * 100 GHz, 1 mJy, 1 arcsec, time-constrained with one visit.
	 */
	public static ObsProject project(String name, String piUserId) {
		ObsProject project = ObsProject.createObsProject();
		project.setProjectName(name);
		project.setStatus(ObsProject.STATUS_NEWPHASE1);
		ObsProposal proposal = ObsProposal.createObsProposal();
		proposal.setCycle("2025.1");
		project.setObsProposal(proposal);
		// The link is set in both directions, project to proposal and proposal to project.
		proposal.setObsProject(project);
		// Only the PI's user id is set. An empty id makes the service refuse the project.
		proposal.getPrincipalInvestigator().getCastorObject().setUserId(piUserId);
		ObsProgram program = ObsProgram.createObsProgram();
		ObsUnitSet plan = ObsUnitSet.createObsUnitSet();
		plan.setName("Observing Program");
		program.setObsPlan(plan);
		project.setObsProgram(program);
		plan.setObsProject(project);
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		PerformanceParametersT pp = goal.getCastorObject().getPerformanceParameters();
		pp.setRepresentativeFrequency(Frequency.createFrequency(100, Frequency.UNIT_GHZ).getCastorObject());
		pp.setDesiredAngularResolution(Angle.createAngle(1, Angle.UNIT_ARCSEC).getCastorObject());
		pp.setDesiredSensitivity(1.0);
		pp.setIsTimeConstrained(true);
		// One visit constraint goes with the time constraint set above.
		pp.setVisitConstraint(new VisitConstraintT[] { new VisitConstraintT() });
		proposal.addAbstractScienceGoal(goal);
		return project;
	}
}
