/*
 * Sends delete, query, retrieve and store requests for observing projects to a remote submission
 * service through InOut, and turns the replies into query rows, projects or a
 * PersistenceException. Each request method builds its request data, then loops asking the
 * CredentialsProvider for credentials, first with a purpose label and then with
 * getCredentialsAgain, until the server answers with something other than 401 or the provider
 * returns null. Statuses other than the accepted success codes go to newServerSideError, while
 * local encoding, sending and decoding failures go to newClientSideError. setUrl fills the
 * endpoint and host that all four requests share, so it has to run before any of them.
 */
package alma.obsprep.ot.persistence;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.submission.Data;
import alma.obsprep.services.submission.InOut;
import alma.obsprep.services.submission.RemoteProgressListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;

import org.exolab.castor.xml.XMLException;

public class ProjectRepositoryHttp implements ProjectRepository{

	/**
	 * Path appended to the configured base url by setUrl to form the request endpoint.
	 */
	private final String HTTP_WEBAPP_URL = "/ObsprepSubmissionService/SubmissionService";

	private final CredentialsProvider credentialsProvider;
	private final InOut inout;
	/**
	 * Built once in the constructor from the full version string and sent with every request.
	 */
	private final String userAgent;
	/**
	 * Null until setUrl runs; every request method copies it into its request characteristics.
	 */
	private String urlString;
	private final Log.Logger logger = Log.logger(this);

	/**
	 * Base url without the webapp path, used only in the main message of server-side errors.
	 */
	private String _host;

	public ProjectRepositoryHttp(CredentialsProvider credentialsProvider){
		this.credentialsProvider = credentialsProvider;
		this.inout = new InOut();
		userAgent = "ALMA-OT/" + InitServices.getFullAlmaVersion();
	}

	/**
	 * Strips every trailing slash from url before the webapp path is appended, so "srv//" becomes
	 * "srv" and the endpoint is "srv/ObsprepSubmissionService/SubmissionService", with a single
	 * slash at the join. A null url throws NullPointerException at endsWith.
	 */
	public void setUrl(String url){
		while(url.endsWith("/"))
			url = url.substring(0,url.length()-1);

		// The webapp path is trimmed the same way; the constant has no trailing slash, so it stays
		// as it is.
		String webappPath = HTTP_WEBAPP_URL;
		while(webappPath.endsWith("/"))
			webappPath = webappPath.substring(0,webappPath.length()-1);

		urlString = url + webappPath;
		_host = url;
	}



	/**
	 * @inheritDoc
	 */
	@Override
	public void delete(String projectId) throws PersistenceException {
		// After the try block this always holds a response, either the server's reply or a 401
		// made up locally when no credentials are given.
		Data.DeleteResponseData responseData = null;
		{
			try {
				// build the request
				Data.DeleteRequestData requestData = new Data.DeleteRequestData();
				requestData.projectId = projectId;
				
				InOut.RequestCharacteristics requestCharacteristics = new InOut.RequestCharacteristics();
				requestCharacteristics.urlString = urlString;
				requestCharacteristics.userAgent = userAgent;
				
				int iterations = 0;
				while(true) {
					String[] credentials;
					// Only the first pass asks with a purpose label; a later pass happens only
					// after a 401 reply.
					if(1 == ++iterations)
						credentials = credentialsProvider.getCredentials("Delete from Archive");
					else
						// ask again after the credentials were rejected
						credentials = credentialsProvider.getCredentialsAgain();
					// A null credentials array counts as a rejection and ends the loop with a
					// local 401 that has no message, which newServerSideError reports as "Invalid
					// username or password" with no server text.
					if(credentials == null) {
						responseData = new Data.DeleteResponseData(HttpURLConnection.HTTP_UNAUTHORIZED, null, null);
						break;
					}

					// send the request
					responseData = inout.sendDelete(requestCharacteristics, requestData, credentials);
					// Only 401 repeats the loop; every other status, success or failure, is
					// handled after it. The loop ends only when the server stops answering 401 or
					// the provider returns null.
					if(responseData.status != HttpURLConnection.HTTP_UNAUTHORIZED)
						break;
				}
			} catch (InOut.SendingException ex) {
				// Exceptions from InOut map to separate client error codes, so the user can tell
				// whether sending or decoding failed.
				throw newClientSideError(TalkToServer_IO, ex);
			} catch (InOut.DecodingException ex) {
				throw newClientSideError(DecodeFailed_Format, ex);
			}
		}
		logger.fine("Request transmitted, response received. Response code: " + responseData.status);
		// Delete accepts only 200; every other status, including the local 401, becomes a
		// PersistenceException.
		switch (responseData.status){
		case HttpURLConnection.HTTP_OK:
			return;
		default:
			throw newServerSideError(responseData.status, responseData.message);
		}
	}


	/**
	 * @inheritDoc
	 */
	@Override
	public String[][] query2(int searchVariant, String searchString, boolean caseSensitive,
			boolean containsString, RemoteProgressListener remoteProgressListener) throws
			PersistenceException {

		Data.Query2ResponseData responseData = null;
		{
			try {
				// build the request
				Data.Query2RequestData requestData = new Data.Query2RequestData();
				requestData.searchVariant = searchVariant;
				requestData.searchString = searchString;
				requestData.caseSensitive = caseSensitive;
				requestData.containsString = containsString;
				InOut.RequestCharacteristics requestCharacteristics = new InOut.RequestCharacteristics();
				requestCharacteristics.urlString = urlString;
				requestCharacteristics.userAgent = userAgent;
				int iterations = 0;
				while(true) {
					String[] credentials;
					if(1 == ++iterations)
						credentials = credentialsProvider.getCredentials("Query the Archive");
					else
						// ask again after the credentials were rejected
						credentials = credentialsProvider.getCredentialsAgain();
					if(credentials == null) {
						responseData = new Data.Query2ResponseData(HttpURLConnection.HTTP_UNAUTHORIZED, null, null);
						break;
					}

					// send the request
					responseData = inout.sendQuery2(requestCharacteristics, requestData, credentials, remoteProgressListener);
					if(responseData.status != HttpURLConnection.HTTP_UNAUTHORIZED)
						break;
				}
			} catch (InOut.SendingException ex) {
				throw newClientSideError(TalkToServer_IO, ex);
			} catch (InOut.DecodingException ex) {
				throw newClientSideError(DecodeFailed_Format, ex);
			}
		}
		logger.fine("Request transmitted, response received. Response code: " + responseData.status);
		switch (responseData.status){
		case HttpURLConnection.HTTP_OK:
			// On 200 the rows decoded by InOut are returned as they are.
			return responseData.fields;
		default:
			throw newServerSideError(responseData.status, responseData.message);
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public ObsProject retrieve(String projectId, RetrieveVariant retrieveVariant) throws PersistenceException {
		Data.RetrieveResponseData responseData = null;
		{
			try {
				// build the request
				Data.RetrieveRequestData requestData = new Data.RetrieveRequestData();
				requestData.projectId = projectId;
				// The variant travels as its toString text; a null variant throws
				// NullPointerException here.
				requestData.retrieveVariant = retrieveVariant.toString();
				InOut.RequestCharacteristics requestCharacteristics = new InOut.RequestCharacteristics();
				requestCharacteristics.urlString = urlString;
				requestCharacteristics.userAgent = userAgent;
				int iterations = 0;
				while(true) {
					String[] credentials;
					if(1 == ++iterations)
						credentials = credentialsProvider.getCredentials("Retrieve from Archive");
					else
						// ask again after the credentials were rejected
						credentials = credentialsProvider.getCredentialsAgain();
					if(credentials == null) {
						responseData = new Data.RetrieveResponseData(HttpURLConnection.HTTP_UNAUTHORIZED, null, null);
						break;
					}

					// send the request
					responseData = inout.sendRetrieve(requestCharacteristics, requestData, credentials);
					if(responseData.status != HttpURLConnection.HTTP_UNAUTHORIZED)
						break;
				}
			} catch (InOut.SendingException ex) {
				throw newClientSideError(TalkToServer_IO, ex);
			} catch (InOut.DecodingException ex) {
				throw newClientSideError(DecodeFailed_Format, ex);
			}
		}
		logger.fine("Request transmitted, response received. Response code: " + responseData.status);
		switch (responseData.status){
		case HttpURLConnection.HTTP_OK:
			try {
				// The returned project bytes are parsed by ImpexFactory, and XML and IO failures
				// at this step get their own client error codes.
				InputStream projectfileis = new ByteArrayInputStream(responseData.projectfile);
				return ImpexFactory.getInstance().importProject(projectfileis);
			} catch (XMLException e){
				throw newClientSideError(DecodeFailed_XML, e);
			} catch (java.io.IOException e){
				throw newClientSideError(DecodeFailed_IO, e);
			}
		default:
			throw newServerSideError(responseData.status, responseData.message);
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public ObsProject store(
			ObsProject project, 
			StoreVariant variant, 
			RemoteProgressListener remoteProgressListener) 
	throws PersistenceException {
		File tmpfile = null;
		try{
			// The project is exported to a temporary ".aot" file first, because the store request
			// carries a list of files.
			tmpfile  = File.createTempFile("tmp", ".aot");
			tmpfile.deleteOnExit();
			// Try-with-resources closes the stream, so the file is complete before it is sent.
			try (FileOutputStream fos = new FileOutputStream(tmpfile)) {
				ImpexFactory.getInstance().exportProject(project, fos,false,true);
			}
		} catch(java.io.IOException ex) {
			// Export failures are raised before any credentials are requested.
			throw newClientSideError(EncodeFailed_IO, ex);
		} catch(UnknownEntityException ex) {
			throw newClientSideError(EncodeFailed_Entity, ex);
		}
		Data.StoreResponseData responseData = null;
		{
			try {
				// build the request
				Data.StoreRequestData requestData = new Data.StoreRequestData();
				requestData.store = variant.toString();
				requestData.files = Collections.singletonList(tmpfile);
				InOut.RequestCharacteristics requestCharacteristics = new InOut.RequestCharacteristics();
				requestCharacteristics.urlString = urlString;
				requestCharacteristics.userAgent = userAgent;
				int iterations = 0;
				while(true) {
					String[] credentials;
					if(1 == ++iterations)
						credentials = credentialsProvider.getCredentials("Store in Archive");
					else
						// ask again after the credentials were rejected
						credentials = credentialsProvider.getCredentialsAgain();
					if(credentials == null) {
						responseData = new Data.StoreResponseData(HttpURLConnection.HTTP_UNAUTHORIZED, null, null);
						break;
					}

					// send the request
					responseData = inout.sendStore(requestCharacteristics, requestData, credentials, remoteProgressListener);
					if(responseData.status != HttpURLConnection.HTTP_UNAUTHORIZED)
						break;
				}
			} catch (InOut.EncodingException ex) {
				throw newClientSideError(EncodeFailed_IO, ex);
			} catch (InOut.SendingException ex) {
				throw newClientSideError(TalkToServer_IO, ex);
			} catch (InOut.DecodingException ex) {
				throw newClientSideError(DecodeFailed_Format, ex);
			}
		}
		logger.fine("Request transmitted, response received. Response code: " + responseData.status);
		switch (responseData.status){
		// Store accepts both 200 and 201, and in both cases the project returned by the server,
		// not the one passed in, becomes the result.
		case HttpURLConnection.HTTP_OK:
		case HttpURLConnection.HTTP_CREATED:
			try {
				InputStream projectfileis = new ByteArrayInputStream(responseData.projectfile);
				return ImpexFactory.getInstance().importProject(projectfileis);
			} catch (XMLException e){
				throw newClientSideError(DecodeFailed_XML, e);
			} catch (java.io.IOException e){
				throw newClientSideError(DecodeFailed_IO, e);
			}
		default:
			throw newServerSideError(responseData.status, responseData.message);
		}
	}


	/**
	 * Client error codes stored in the PersistenceException; newClientSideError groups them under
	 * three titles, and any other value gets a generic title that shows the number.
	 */
	private static final int EncodeFailed_IO = 50;
	private static final int EncodeFailed_Entity = 51;
	private static final int TalkToServer_IO = 53;
	private static final int DecodeFailed_Format = 56;
	private static final int DecodeFailed_XML = 57;
	private static final int DecodeFailed_IO = 58;

	/**
	 * Shown to users in the 401 explanation as the place to register an account.
	 */
	private static final String PORTALSITE = "http://asa.alma.cl";

	/**
	 * Builds the exception for a failure on this side. The main message is the title plus the
	 * cause's message, so TalkToServer_IO with the cause "timed out" gives "Could not contact the
	 * server: timed out". Only TalkToServer_IO carries details text.
	 */
	PersistenceException newClientSideError(int clientErrorCode, Exception ex) {
		String title;
		String details;
		switch (clientErrorCode) {
		case EncodeFailed_IO:
		case EncodeFailed_Entity:
			title = "Could not assemble server request";
			details = null;
			break;
		case TalkToServer_IO:
			title = "Could not contact the server";
			details = "Please check you can access the Internet.\nIf you are an ALMA staff user, your OT may be configured wrongly.";
			break;
		case DecodeFailed_Format:
		case DecodeFailed_XML:
		case DecodeFailed_IO:
			title = "Could not process server response";
			details = null;
			break;
		default:
			title = "Operation failed [ " + clientErrorCode + " ]";
			details = null;
			break;
		}
		String mainMessage = title;
		// Every branch sets a title, so this check matters only when ex is null, which leaves the
		// bare title.
		if(mainMessage != null && ex != null)
			mainMessage += ": " + ex.getMessage();
		return new PersistenceException(mainMessage, ex, title, details, null, null, clientErrorCode);
	}

	/**
	 * Builds the exception for an HTTP status from the server. The main message joins the host and
	 * the status, so host "srv" with 404 gives "srv -- 404". Title and advice depend on the
	 * status, and the reply text is the server's message or a note that none came.
	 */
	PersistenceException newServerSideError(int statusCode, String serverMessage) {
		String title;
		String solutionProposal = null;
		String exp = null;
		String serverReply;
		String mainMessage = _host + " -- " + statusCode;
		if(serverMessage != null)
			serverReply = ("The Server replied:\n" + serverMessage);
		else
			serverReply = ("The Server did not send additional information");

		// 409 and 417 share a title but differ: 409 says a forced overwrite is allowed, while 417
		// says the older version cannot overwrite the newer one.
		switch (statusCode) {
		case HttpURLConnection.HTTP_BAD_REQUEST:
			title = "Server complaint";
			exp = null;
			solutionProposal = "Create a technical error report, and contact ALMA helpdesk";
			break;
		case HttpURLConnection.HTTP_UNAUTHORIZED:
			title = "Invalid username or password";
			exp = "Storing or retrieving a project requires a valid ALMA username and password." +
			"If you do not yet have an ALMA account, register at " + PORTALSITE ;
			solutionProposal = "Check your username and password settings in the Connection settings";
			break;
		case HttpURLConnection.HTTP_FORBIDDEN:
			title = "You do not have permission";
			solutionProposal = "If you think you got this error wrongly, contact the ALMA user administration";
			break;
		case HttpURLConnection.HTTP_NOT_FOUND:
			title = "Server not found at specified location";
			solutionProposal = "Check your connection settings. If they are correct, there may be a problem with the server.\n" +
			"Please check the ALMA Science Portal for up-to-date information.";
			break;
		case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
			title = "Server will not serve this version of the Observing Tool";
			solutionProposal = "Make sure you are using the latest version of the OT";
			break;
		case HttpURLConnection.HTTP_CONFLICT:
			title = "A more recent version is already archived";
			exp = "You have already archived a more recent version of your project, but a forced overwrite will be allowed";
			solutionProposal = "Work with the most recent version, or overwrite it forcefully.";
			break;
		case 417:
			title = "A more recent version is already archived";
			exp= "You have already archived a more recent version of your project, it cannot be overwritten with an older version";
			solutionProposal = "Work with the most recent version.";
			break;
		case 422:
			title = "Server complains project is invalid";
			exp = "Your project did not pass server-side validation. Projects can only be submitted when they contain no validation errors.";
			solutionProposal = "Run validation in the OT, and fix any errors reported by it.\n" +
			"If you are an ALMA staff user, your OT may be configured wrongly.";
			break;
		case 423:
			title = "Attempt to submit outside deadline";
			// For 423 the explanation is the server's own message, which can be null.
			exp = serverMessage;
			solutionProposal = null;
			break;
		case HttpURLConnection.HTTP_INTERNAL_ERROR:
			solutionProposal = "Please check the ALMA Science Portal for up-to-date information or try again later.";
			title = "Server Error";
			break;
		case HttpURLConnection.HTTP_UNAVAILABLE:
			solutionProposal = "Please check the ALMA Science Portal for up-to-date information or try again later.";
			title = "Server is momentarily down";
			break;
		case 555:
			solutionProposal = "Please check the ALMA Science Portal for up-to-date information or try again later.";
			title = "Server-side failure";
			break;
		// Any status not listed, for example 302, gets a generic title containing the code and no
		// advice or explanation.
		default:
			title = "Operation failed [ " + statusCode + " ]";
			break;
		}
		return new PersistenceException(mainMessage, null, title, solutionProposal, exp, serverReply, statusCode);
	}
}
