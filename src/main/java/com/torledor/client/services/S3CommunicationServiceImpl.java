/*
 * Moves backup objects between local files and S3 through an S3 service that has no credentials of
 * its own. Each putFile, getFile and deleteFile builds an S3Object for the key from
 * BackupFile.getFilenameS3, asks the gatekeeper through getSignedUri for a URL signed for that one
 * action, and hands the URL to S3ServiceMulti. The gatekeeper URI, title and version are read from
 * preferences once at construction, while the gatekeeper client itself is built on first use. The
 * inner listener receives the transfer's events and writes two fields shared by all operations of
 * the instance: errorCause, which each operation clears before starting and checks afterwards, and
 * cancelEventTrigger, which cancelProcess uses from another thread.
 */
package com.torledor.client.services;

import com.torledor.client.domain.BackupFile;
import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.services.api.S3CommunicationService;
import com.torledor.client.services.api.exception.TorledorException;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScheme;
import org.apache.commons.httpclient.auth.CredentialsNotAvailableException;
import org.apache.commons.httpclient.auth.CredentialsProvider;
import org.jets3t.service.S3ServiceException;
import org.jets3t.service.impl.rest.httpclient.RestS3Service;
import org.jets3t.service.model.S3Object;
import org.jets3t.service.multithread.CancelEventTrigger;
import org.jets3t.service.multithread.CopyObjectsEvent;
import org.jets3t.service.multithread.CreateBucketsEvent;
import org.jets3t.service.multithread.CreateObjectsEvent;
import org.jets3t.service.multithread.DeleteObjectsEvent;
import org.jets3t.service.multithread.DownloadObjectsEvent;
import org.jets3t.service.multithread.DownloadPackage;
import org.jets3t.service.multithread.GetObjectHeadsEvent;
import org.jets3t.service.multithread.GetObjectsEvent;
import org.jets3t.service.multithread.ListObjectsEvent;
import org.jets3t.service.multithread.LookupACLEvent;
import org.jets3t.service.multithread.S3ServiceEventListener;
import org.jets3t.service.multithread.S3ServiceMulti;
import org.jets3t.service.multithread.UpdateACLEvent;
import org.jets3t.service.utils.gatekeeper.GatekeeperMessage;
import org.jets3t.service.utils.gatekeeper.SignatureRequest;
import org.jets3t.service.utils.signedurl.GatekeeperClientUtils;
import org.jets3t.service.utils.signedurl.SignedUrlAndObject;
import org.jets3t.service.utils.signedurl.SignedUrlHandler;

/**
 * Uploads, downloads and deletes through signed URLs. For every operation the gatekeeper signs a
 * URL for one object, and S3ServiceMulti then works through that URL. Every failure surfaces as
 * TorledorException: ERR022 for put and get, ERR023 for delete.
 */
public class S3CommunicationServiceImpl extends S3CommunicationService {
    
    /** URI des TORLEDOR-Gatekeepers, mit dem der Gatekeeper-Client kommuniziert */
    private String gatekeeperUri;
    /**
     * appTitle and appVersion are joined with a space into the description string passed to the
     * gatekeeper client.
     */
    private String appTitle;
    private String appVersion;
    private GatekeeperClientUtils gatekeeperClient = null;
    /**
     * Both fields refer to the same RestS3Service, one as a SignedUrlHandler and one wrapped by
     * s3Multi; both stay null if init fails.
     */
    SignedUrlHandler signedUrlHandler = null;
    S3ServiceMulti s3Multi = null;
    /**
     * Cancel hook of the transfer now running, set by the listener on EVENT_STARTED; it is
     * volatile because cancelProcess reads it from another thread.
     */
    private volatile CancelEventTrigger cancelEventTrigger = null;
    /**
     * The event listener keeps here the cause of a failed upload, download or delete; a cancelled
     * one leaves it null.
     */
    private Throwable errorCause = null;
    // java logging
    private static Logger slog = Logger.getLogger(S3CommunicationServiceImpl.class.getName());
    /**
     * Max time to wait in millis to establish a HTTP connection
     */
    public static final int HTTP_CONNECTION_TIMEOUT = 10000;
    
    /**
     * Max number of retries for requests through the gatekeeper.
     */
    public static final int MAX_CONNECTION_RETRIES = 3;

    public S3CommunicationServiceImpl() {
        // read from preferences
        init();
    }
    private void init(){
        // These values are read only here, so later preference changes to the URI, title or
        // version are not seen by this instance.
        gatekeeperUri =  ApplicationPreferences.getDefault().getTorledorGateKeeperUri();
        appTitle = ApplicationPreferences.getDefault().getApplicationTitle();
        appVersion = ApplicationPreferences.getDefault().getApplicationVersion();
        try{
            // With null credentials, requests are authorized only by the signed URLs. A failure is
            // logged and leaves s3Multi null.
            this.signedUrlHandler = new RestS3Service(null);
            this.s3Multi = new S3ServiceMulti((RestS3Service)signedUrlHandler, new TorledorS3ServiceEventListener());
        } catch(S3ServiceException ex){
            slog.log(Level.SEVERE, null, ex);
        }
    }

    private void gatekeeperConn() {
        
        // The client is created once and reused. The anonymous provider reads user and password
        // from preferences on each credentials request, so changed login data is picked up without
        // rebuilding the client.
        if (gatekeeperClient == null) {
            // liest Benutzername und Passwort aus den Einstellungen
            CredentialsProvider credProvider = new CredentialsProvider() {
                
                public Credentials getCredentials(AuthScheme authScheme,
                        String host, int port, boolean proxy)
                        throws CredentialsNotAvailableException {
                    String user = ApplicationPreferences.getDefault().getUser();
                    String password = ApplicationPreferences.getDefault().getPassword();
                    return new UsernamePasswordCredentials(user, password);
                }
            };
            // Passes MAX_CONNECTION_RETRIES (3) and HTTP_CONNECTION_TIMEOUT (10000 ms) to the
            // client.
            this.gatekeeperClient = new GatekeeperClientUtils(gatekeeperUri, appTitle + " " + appVersion, MAX_CONNECTION_RETRIES, HTTP_CONNECTION_TIMEOUT, credProvider);
        }
    }

    @Override
    public void putFile(BackupFile metadata, File file) throws TorledorException {
        
        try {
            // Bestimmt key für S3
            String s3Key = metadata.getFilenameS3();
            // represents the object in S3
            S3Object object = new S3Object(null, file);
            object.setKey(s3Key);
            // determines signed put url
            String url = getSignedUri(object, "put");
            // puts file
            errorCause = null;
            // The check that follows relies on putObjects returning after its events are
            // delivered. An EVENT_ERROR cause becomes an S3ServiceException and then ERR022, while
            // a cancelled upload leaves errorCause null and putFile returns normally.
            s3Multi.putObjects(new SignedUrlAndObject[]{
                        new SignedUrlAndObject(url, object)
                    });
            if (errorCause != null) {
                throw new S3ServiceException("Upload failed", errorCause);
            }
        } catch (NoSuchAlgorithmException ex) {
            // Every failure type maps to the same ERR022, with the original exception logged and
            // kept as cause.
            slog.log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR022", ex);
        } catch (IOException ex) {
            slog.log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR022", ex);
        } catch (InvalidUriException ex) {
            slog.log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR022", ex);
        } catch (S3ServiceException ex) {
            slog.log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR022", ex);
        // ggf. bei falscher gatekeeper uri
        } catch (IllegalArgumentException ex) {
            slog.log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR022", ex);
        }
    }

    @Override
    public File getFile(BackupFile metadata, File file) throws TorledorException {
        
        try {
            // Bestimmt key für S3
            String s3Key = metadata.getFilenameS3();
            // downloads with constructor S3Object(path)
            S3Object object = new S3Object(s3Key);
            // A get signature is requested; the S3Object carries only the key.
            String url = getSignedUri(object, "get");
            errorCause = null;
            // With false and null the content is not unzipped or decrypted during the download, so
            // the bytes land in the file as stored and decryption is left to the caller.
            s3Multi.downloadObjects(new DownloadPackage[]{
                        new DownloadPackage(url, file, false, null)
                    });
            // A cancelled download leaves errorCause null and getFile returns normally, so callers
            // check their own cancel flag, as RestoreServiceImpl does.
            if (errorCause != null) {
                throw new S3ServiceException("Download failed", errorCause);
            }
        } catch (InvalidUriException ex) {
            slog.log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR022", ex);
        } catch (S3ServiceException ex) {
            slog.log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR022", ex);
        } catch (Exception ex) {
            // Here any other exception, checked or runtime, also becomes ERR022.
            slog.log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR022", ex);
        }
        // Returns the same File that was passed in, now holding the downloaded content.
        return file;
    }

    private String getSignedUri(S3Object object, String signatureType)
            throws S3ServiceException, InvalidUriException {

        String uri = null;
        // Must run first because gatekeeperClient is created only on first use.
        gatekeeperConn();
        GatekeeperMessage message = null;
        // No application properties are sent, and the request covers one object, so one signature
        // is expected back.
        Map applicationPropertiesMap = new HashMap();
        S3Object[] objects = {object};
        try {
            // Any failure of the gatekeeper request, HTTP or otherwise, becomes an
            // InvalidUriException with that cause.
            message = gatekeeperClient.
                    requestActionThroughGatekeeper(signatureType, null, objects, applicationPropertiesMap);
        } catch (HttpException ex) {
            slog.log(Level.SEVERE, null, ex);
            throw new InvalidUriException(ex);
        } catch (Exception ex) {
            slog.log(Level.SEVERE, null, ex);
            throw new InvalidUriException(ex);
        }
        // A null or empty signature list, a null first entry or a null URL each raise an
        // InvalidUriException without cause; only the first entry is read because only one object
        // was sent.
        SignatureRequest sigRequests[] = message.getSignatureRequests();
        if (sigRequests == null || sigRequests.length <= 0) {
            InvalidUriException ex = new InvalidUriException();
            slog.log(Level.SEVERE, null, ex);
            throw ex;
        }
        SignatureRequest sigRequest = sigRequests[0];
        if (sigRequest == null) {
            InvalidUriException ex = new InvalidUriException();
            slog.log(Level.SEVERE, null, ex);
            throw ex;
        }
        uri = sigRequest.getSignedUrl();
        if (uri == null) {
            InvalidUriException ex = new InvalidUriException();
            slog.log(Level.SEVERE, null, ex);
            throw ex;
        }
        return uri;
    }

    @Override
    public void deleteFile(BackupFile metadata) throws TorledorException {
        
        try {
            // Bestimmt key für S3
            String s3Key = metadata.getFilenameS3();
            S3Object object = new S3Object(s3Key);
            String url = getSignedUri(object, "delete");
            errorCause = null;
            // deleteObjects takes only the signed URL; failures are collected by the listener as
            // with the other operations.
            s3Multi.deleteObjects(new String[]{url});
            if (errorCause != null) {
                throw new S3ServiceException("Delete failed", errorCause);
            }
        } catch (InvalidUriException ex) {
            // Delete failures map to ERR023 instead of ERR022.
            slog.log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR023", ex);
        } catch (S3ServiceException ex) {
            slog.log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR023", ex);
        } catch (IOException ex) {
            slog.log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR023", ex);
        }
    }

    @Override
    public void cancelProcess() {
        // Acts only while a transfer holds a trigger; with none, cancelling does nothing.
        if (cancelEventTrigger != null) {
            slog.fine("process is going to be cancelled");
            cancelEventTrigger.cancelTask(null);
        }
    }

    /**
     * It is unchecked, so callers of getSignedUri must catch it explicitly, as all three
     * operations do. getMessage returns the same fixed text whatever the cause.
     */
    class InvalidUriException extends RuntimeException {

        private InvalidUriException() {
        }

        private InvalidUriException(Exception ex) {
            super(ex);
        }

        @Override
        public String getMessage() {
            return "Invalid signed URI.";
        }
    }
    /**
     * Only object-creation, deletion and download events change state; the other event types are
     * just logged at FINE level.
     */
    class TorledorS3ServiceEventListener implements S3ServiceEventListener {

        public void s3ServiceEventPerformed(ListObjectsEvent event) {
            slog.fine("list objects event");
        }

        public void s3ServiceEventPerformed(CreateObjectsEvent event) {
            if (event.getEventCode() == CreateObjectsEvent.EVENT_STARTED) {
                slog.fine("create objects event started");
                // register a cancel event listener for this task
                cancelEventTrigger = event.getThreadWatcher().getCancelEventListener();
            } else if (event.getEventCode() == CreateObjectsEvent.EVENT_IN_PROGRESS) {
                slog.fine("create objects event in progress");
            } else if (event.getEventCode() == CreateObjectsEvent.EVENT_CANCELLED) {
                slog.fine("create objects event cancelled");
            } else if (event.getEventCode() == CreateObjectsEvent.EVENT_COMPLETED) {
                slog.fine("create objects event completed");
                // Cleared after an upload completes, so cancelProcess no longer acts on it.
                cancelEventTrigger = null;
            } else if (event.getEventCode() == CreateObjectsEvent.EVENT_ERROR) {
                // The cause is stored here for putFile, which reads it after putObjects returns.
                errorCause = event.getErrorCause();
            }
        }

        public void s3ServiceEventPerformed(CopyObjectsEvent event) {
            slog.fine("copy objects event");
        }

        public void s3ServiceEventPerformed(CreateBucketsEvent event) {
            slog.fine("create buckets event");
        }

        public void s3ServiceEventPerformed(DeleteObjectsEvent event) {
            if (event.getEventCode() == DeleteObjectsEvent.EVENT_STARTED) {
                slog.fine("delete objects event started");
                // register a cancel event listener for this task
                cancelEventTrigger = event.getThreadWatcher().getCancelEventListener();
            } else if (event.getEventCode() == DeleteObjectsEvent.EVENT_IN_PROGRESS) {
                slog.fine("delete objects event in progress");
            } else if (event.getEventCode() == DeleteObjectsEvent.EVENT_CANCELLED) {
                slog.fine("delete objects event cancelled");
            } else if (event.getEventCode() == DeleteObjectsEvent.EVENT_COMPLETED) {
                slog.fine("delete objects event completed");
            } else if (event.getEventCode() == DeleteObjectsEvent.EVENT_ERROR) {
                // Same handling as for uploads; deleteFile reads the cause after deleteObjects
                // returns.
                errorCause = event.getErrorCause();
            }
        }

        public void s3ServiceEventPerformed(GetObjectsEvent event) {
            slog.fine("get objects event");
        }

        public void s3ServiceEventPerformed(GetObjectHeadsEvent event) {
            slog.fine("list object event");
        }

        public void s3ServiceEventPerformed(LookupACLEvent event) {
            slog.fine("lookup acl event");
        }

        public void s3ServiceEventPerformed(UpdateACLEvent event) {
            slog.fine("update acl event");
        }

        public void s3ServiceEventPerformed(DownloadObjectsEvent event) {
            if (event.getEventCode() == DownloadObjectsEvent.EVENT_STARTED) {
                slog.fine("download objects event started");
                // register a cancel event listener for this task
                cancelEventTrigger = event.getThreadWatcher().getCancelEventListener();
            } else if (event.getEventCode() == DownloadObjectsEvent.EVENT_IN_PROGRESS) {
                slog.fine("download objects event in progress");
            } else if (event.getEventCode() == DownloadObjectsEvent.EVENT_CANCELLED) {
                slog.fine("download objects event cancelled");
            } else if (event.getEventCode() == DownloadObjectsEvent.EVENT_COMPLETED) {
                slog.fine("download objects event completed");
            } else if (event.getEventCode() == DownloadObjectsEvent.EVENT_ERROR) {
                // Read by getFile after downloadObjects returns and turned into ERR022.
                errorCause = event.getErrorCause();
            }
        }
    }
}
