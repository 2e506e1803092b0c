package com.torledor.client.services;

import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.services.api.BackendCommunicationService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.transfer.Backup;
import com.torledor.transfer.BackupFile;
import com.torledor.transfer.BackupFiles;
import com.torledor.transfer.BackupSet;
import com.torledor.transfer.BackupSets;
import com.torledor.transfer.Backups;
import com.torledor.transfer.Customer;
import com.torledor.transfer.Log;
import com.torledor.transfer.Login;
import com.torledor.transfer.Logs;
import com.torledor.transfer.Product;
import com.torledor.transfer.Statistics;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Implementation of the communication between client and server.
 *
 */
public class BackendCommunicationServiceImpl extends BackendCommunicationService {

	private Client client;
	private WebResource torledorResource;
	private ApplicationPreferences prefs = ApplicationPreferences.getDefault();
	private String username;
	private String password;
	private String serviceUri;
	/**
	 * Holds "user:password" as built by initCredentials. It stays null until the first public call
	 * runs init, so createAuthHeader must not be called before that.
	 */
	private String usrpasswd;

	public BackendCommunicationServiceImpl() {
		final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

		HostnameVerifier hv = new HostnameVerifier() {

			@Override
			public boolean verify(String hostname, SSLSession sslSession) {
				// Only hosts whose name ends the configured base URI are handed to the platform's
				// default verifier; every other host name is rejected outright.
				if (prefs.getTorledorBaseUri().endsWith(hostname)) {
					return defaultVerifier.verify(hostname, sslSession);
				}
				return false;
			}
		};

		ClientConfig config = new DefaultClientConfig();

		SSLContext ctx = null;
		try {
			ctx = SSLContext.getInstance("SSL");
			// With null arguments the context uses the platform's default key managers, trust
			// managers and random source.
			ctx.init(null, null, null);
		} catch (Exception e) {
		}
		config.getProperties().put(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES, new HTTPSProperties(hv, ctx));

		client = Client.create(config);
	}

	/**
	 * Every public call runs this first, so user, password and service URI are read from the
	 * preferences each time. Values given through the setters are overwritten on the next call.
	 */
	private void init() {
		username = prefs.getUser();
		password = prefs.getPassword();
		serviceUri = prefs.getTorledorServiceUri();

		initCredentials();
	}
	/**
	 * sets Credendials for Backend Communication.
	 */
	private void initCredentials() {
		// The resource is created only once. A later change of the service URI in the preferences
		// does not change the address used by this instance.
		if (torledorResource == null) {
			torledorResource = client.resource(serviceUri);
		}
		usrpasswd = username + ":" + password;
	}

	@Override
	/**
	 * Sends login information.
	 * @Return true if login is accepted.
	 */
	public boolean login(String user, String password) throws TorledorException {
		// The login posts the given user and password in the body and sends no Authorization
		// header. Any body other than "true" (case-insensitive) yields false, and so does an empty
		// response.
		boolean result = false;
		init();
		Login login = new Login();
		login.setEmail(user);
		login.setPassword(password);
		try {
			String retValue = torledorResource.path("login").accept(MediaType.TEXT_PLAIN).type(MediaType.APPLICATION_XML).post(String.class, login);
			if (retValue != null) {
				result = Boolean.parseBoolean(retValue);
			}
		} catch (UniformInterfaceException e) {
			// A 404 is reported as ERR001, the same code used for connection failures. Any other
			// status becomes ERR999.
			if (Response.Status.NOT_FOUND.equals(e.getResponse().getResponseStatus())) {
				throw new TorledorException("ERR001", e);
			}
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			if (ExceptionUtils.indexOfThrowable(e, SSLHandshakeException.class) > 0) {
				throw new TorledorException("ERR004", e);
			}
			throw new TorledorException("ERR001", e);
		}
		return result;
	}

	@Override
	/**
	 * Gets customer object from server with authentication.
	 */
	public Customer getCustomer() throws TorledorException {
		Customer cust = null;
		init();
		try {
			// Clears the JVM-wide default Authenticator, which affects every connection in the
			// process, not only this request.
			Authenticator.setDefault(null);
			cust = torledorResource.path("customer").accept(MediaType.APPLICATION_XML).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).get(Customer.class);
		} catch (UniformInterfaceException e) {
			int returncode = e.getResponse().getStatus();
			// 204 maps to ERR002, 401 to ERR003, and any other status to ERR999.
			switch (returncode) {
			case 204:
				throw new TorledorException("ERR002", e);
			case 401:
				throw new TorledorException("ERR003", e);
			default:
				throw new TorledorException("ERR999", e);
			}
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
		return cust;
	}

	@Override
	/**
	 * Gets the customer's product from server.
	 * @return object of Product.
	 */
	public Product getCustomerProduct() throws TorledorException {

		Product product = null;
		init();

		try {
			product = torledorResource.path("product").accept(MediaType.APPLICATION_XML).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).get(Product.class);

		} catch (UniformInterfaceException e) {
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
		return product;
	}

	@Override
	/**
	 * sends request to receive backupsets from server.
	 * @return the requested object of type Backupsets.
	 */
	public BackupSets getBackupSets() throws TorledorException {
		BackupSets backupsets = null;
		init();
		try {
			backupsets = torledorResource.path("backupset").accept(MediaType.APPLICATION_XML).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).get(BackupSets.class);
		} catch (UniformInterfaceException e) {
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
		return backupsets;
	}

	@Override
	/**
	 * sends request to receive backups from server.
	 * @return the requested object of type backups.
	 */
	public Backups getBackups() throws TorledorException {
		Backups backups = null;
		init();

		try {
			backups = torledorResource.path("backup").accept(MediaType.APPLICATION_XML).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).get(Backups.class);
		} catch (UniformInterfaceException e) {
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
		return backups;
	}

	@Override
	/**
	 * Gets backup statistic from server.
	 * @return Statistics object.
	 */
	public Statistics getStatistics() throws TorledorException {
		Statistics stat = null;
		init();

		try {
			stat = torledorResource.path("stat").accept(MediaType.APPLICATION_XML).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).get(Statistics.class);
		} catch (UniformInterfaceException e) {
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
		return stat;
	}

	@Override
	/**
	 * Gets logs from server.
	 * @return object of logs.
	 */
	public Logs getLogs() throws TorledorException {
		Logs logs = null;
		init();
		try {
			logs = torledorResource.path("log").accept(MediaType.APPLICATION_XML).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).get(Logs.class);
		} catch (UniformInterfaceException e) {
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
		return logs;
	}

	@Override
	/**
	 * sends request to put backupset to server
	 * @return returns backupset id from server.
	 */
	public long putBackupSet(BackupSet backupSet) throws TorledorException {
		init();
		Long id = 0L;
		try {
			String s = torledorResource.path("backupset").type(MediaType.APPLICATION_XML).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).put(String.class, backupSet);
			id = Long.parseLong(s);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		} catch (Exception e) {
			// An error status or a body that is not a number.
			throw new TorledorException("ERR999", e);
		}
		return id;
	}

	@Override
	/**
	 * puts backupfile to server.
	 * @return returns backupfile id from server.
	 */
	public long putBackupFile(BackupFile backupFile, long backupId) throws TorledorException {
		init();
		// The backup id is written into the caller's object before sending, so the change stays on
		// it even if the request fails.
		backupFile.setBackupId(backupId);
		Long id = 0L;
		try {
			String s = torledorResource.path("backup/file").type(MediaType.APPLICATION_XML).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).put(String.class, backupFile);
			id = Long.parseLong(s);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		} catch (Exception e) {
			// An error status or a body that is not a number.
			throw new TorledorException("ERR999", e);
		}
		return id;
	}

	@Override
	/**
	 * puts backup to server.
	 * @return returns backup id from server.
	 */
	public long putBackup(Backup backup) throws TorledorException {
		init();
		Long id = 0L;
		try {
			String s = torledorResource.path("backup").type(MediaType.APPLICATION_XML).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).put(String.class, backup);
			id = Long.parseLong(s);
		} catch (UniformInterfaceException e) {
			throw new TorledorException("ERR999", e);
		} catch (NumberFormatException e) {
			// A body that is not a decimal number.
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
		return id;
	}

	@Override
	/**
	 * puts logs to server.
	 */
	public long putLog(Log log) throws TorledorException {
		init();
		Long id = 0L;
		try {
			String s = torledorResource.path("log").type(MediaType.APPLICATION_XML).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).put(String.class, log);
			id = Long.parseLong(s);
		} catch (UniformInterfaceException e) {
			throw new TorledorException("ERR999", e);
		} catch (NumberFormatException e) {
			// A body that is not a decimal number.
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
		return id;
	}

	@Override
	/**
	 * sends request for backupset deletion to server.
	 */
	public void deleteBackupSet(long id) throws TorledorException {
		init();
		try {
			torledorResource.path("backupset/" + id).type(MediaType.TEXT_PLAIN).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).delete();
		} catch (UniformInterfaceException e) {
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
	}

	@Override
	/**
	 * sends request for backup deletion to server
	 * @return returns backup files.
	 */
	public BackupFiles deleteBackup(long backupId, boolean s3done) throws TorledorException {
		BackupFiles backupFiles = null;
		init();
		try {
			// Only when s3done is true is the query parameter s3done=true added. Otherwise the
			// request carries no such parameter.
			if (s3done) {
				backupFiles = torledorResource.queryParam("s3done", "true").path("backup/" + backupId).type(MediaType.TEXT_PLAIN).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).delete(BackupFiles.class);
			} else {
				backupFiles = torledorResource.path("backup/" + backupId).type(MediaType.TEXT_PLAIN).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).delete(BackupFiles.class);
			}
		} catch (UniformInterfaceException e) {
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
		return backupFiles;
	}

	/**
	 * sends request to delete log via id.
	 */
	public void deleteLog(long id) throws TorledorException {
		init();
		try {
			torledorResource.path("log/" + id).type(MediaType.TEXT_PLAIN).header(HttpHeaders.AUTHORIZATION, createAuthHeader()).delete();
		} catch (UniformInterfaceException e) {
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
	}

	/**
	 * gets password.
	 * @return password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * sets password.
	 * @param password.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * gets username.
	 * @return username.
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * sets username.
	 * @param username.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * gets service uri.
	 * @return serviceUri.
	 */
	public String getServiceUri() {
		return serviceUri;
	}

	/**
	 * sets service uri.
	 * @param baseUri.
	 */
	public void setServiceUri(String baseUri) {
		this.serviceUri = baseUri;
	}

	/**
	 * Creates authentication header for authorization on current Backend Communication.
	 * @return header. 
	 */
	protected String createAuthHeader() {
		// Example: user "a" and password "b" give "a:b", whose UTF-8 bytes encode to "YTpi", so
		// the header is "Basic YTpi". A null username or password is concatenated as the text
		// "null".
		byte[] bytes = null;
		try {
			bytes = usrpasswd.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			bytes = usrpasswd.getBytes();
		}
		return "Basic " + new String(Base64.encodeBase64(bytes));
	}

	/**
	 * gets information whether the Backend Communication is online or offline.
	 */
	public void checkOnlineStatus() throws TorledorException {
		init();

		try {
			// The response body is not used. The method returns normally only when the request
			// succeeds, and every failure is raised as a TorledorException.
			String status = torledorResource.path("online").accept(MediaType.TEXT_PLAIN).get(String.class);
		} catch (UniformInterfaceException e) {
			// A 404 is reported as ERR001, the same code used for connection failures. Any other
			// status becomes ERR999.
			if (Response.Status.NOT_FOUND.equals(e.getResponse().getResponseStatus())) {
				throw new TorledorException("ERR001", e);
			}
			throw new TorledorException("ERR999", e);
		} catch (ClientHandlerException e) {
			handleClientHandlerException(e);
		}
	}

	/**
	 * Defines exception type while handling client handling exceptions.
	 * @param ex
	 * @throws TorledorException
	 */
	private void handleClientHandlerException(ClientHandlerException ex) throws TorledorException {
		// Index 0 is the ClientHandlerException itself, so ERR004 is raised only when an
		// SSLHandshakeException appears further down the cause chain. Everything else becomes
		// ERR001. This method always throws, so callers never return normally from that catch
		// branch.
		if (ExceptionUtils.indexOfThrowable(ex, SSLHandshakeException.class) > 0) {
			throw new TorledorException("ERR004", ex);
		}
		throw new TorledorException("ERR001", ex);
	}
}
