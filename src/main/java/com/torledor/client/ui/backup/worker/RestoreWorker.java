package com.torledor.client.ui.backup.worker;

import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.services.api.RestoreService;
import com.torledor.client.services.api.exception.TorledorException;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutionException;

import javax.management.ServiceNotFoundException;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * Restore backup task worker<br>
 * Is a SwingWorker subclass<br>
 *
 */
public class RestoreWorker extends SwingWorker<RestoreWorker.Result, BackupStateMessage>
        implements Observer {

    //Properties
    /** Restore state message property name */
    public static final String PROP_STATE_MESSAGE = "RestoreWorker.stateMessage";
    /** Restore result property name */
    public static final String PROP_RESULT = "RestoreWorker.result";
    //Variables
    /** Service to use */
    private RestoreService service;
    /** BackupFile list to restore */
    private List<BackupFile> backupFiles;
    /** Log text for display in UI */
    private String logText;
    /** Restore task is interrupted */
    private boolean interrupted;
    /** Restore directory */
    private String restoreDir;

    /**
     * RestoreWorker result class<br>
     * Contains the restore outcome to be returned to the UI.
     */
    public class Result {

        /** Restore task is successfully completed */
        private boolean success;
        /** Restore task is interrupted */
        private boolean interrupted;
        /** Exception in case of error */
        private TorledorException exception;

        /** Constructor */
        public Result() {
            success = false;
            interrupted = false;
            exception = null;
        }

        /**
         * Returns true if restore task is successfully completed.
         * @return restore task is successfully completed
         */
        public boolean isSuccess() {
            return success;
        }

        /**
         * Sets if the restore task is successfully completed.
         * @param success restore task is successfully completed
         */
        private void setSuccess(boolean success) {
            this.success = success;
        }

        /**
         * Returns true if restore task is interrupted.
         * @return restore task is interrupted
         */
        public boolean isInterrupted() {
            return interrupted;
        }

        /**
         * Sets if the restore task is interrupted.
         * @param interrupted restore task is interrupted
         */
        public void setInterrupted(boolean interrupted) {
            this.interrupted = interrupted;
        }

        /**
         * Returns the exception to raise.
         * @return exception to raise
         */
        public TorledorException getException() {
            return exception;
        }

        /**
         * Sets the exception to raise.
         * @param exception exception to raise
         */
        private void setException(TorledorException exception) {
            this.exception = exception;
        }
    }

    /**
     * Constructor.<br>
     * Initialize the worker task.
     * @param restoreDir restore directory
     * @param backupFiles restored file list
     * @param logText log text to display in UI
     */
    public RestoreWorker(String restoreDir, List<BackupFile> backupFiles, String logText) {
        super();
        try {
            // If the service lookup fails, the exception is only printed and the fields in this
            // block are left unassigned.
            this.service = RestoreService.getDefault();
            this.backupFiles = backupFiles;
            this.interrupted = false;
            this.logText = logText;
            this.restoreDir = restoreDir;
        } catch (ServiceNotFoundException snfe) {
            Exceptions.printStackTrace(snfe);
        }
    }

    /**
     * Returns is interrupted.
     * @return true if restore is interrupted
     */
    public synchronized boolean isInterrupted() {
        return interrupted;
    }

    /**
     * Sets if interrupted state.
     * @param interrupted true if restore is interrupted
     */
    public synchronized void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    /**
     * Restore in background.
     * @return restore result
     */
    @Override
    protected Result doInBackground() {
        Result result = new Result();
        try {
            // The worker observes the service only while doRestore runs, so its state messages are
            // published to the UI.
            service.addObserver(this);
            service.doRestore(restoreDir, backupFiles, logText);
            // Success is set even when the restore was interrupted. The interrupted flag on the
            // result is what tells the two cases apart.
            result.setSuccess(true);
            // The flag is read after doRestore returns, so it includes an interrupt() made during
            // the restore.
            result.setInterrupted(this.isInterrupted());
        } catch (TorledorException e) {
            // On failure, success and interrupted both stay false, and the exception is carried in
            // the result.
            result.setException(e);
        } finally {
            service.deleteObserver(this);
        }
        return result;
    }

    /**
     * Observable observer.
     * @param o Observable that has been notified
     * @param arg object contains restore state
     */
    public void update(Observable o, Object arg) {
        // Only BackupStateMessage arguments are published. Any other notification is ignored.
        if (arg instanceof BackupStateMessage) {
            BackupStateMessage message = (BackupStateMessage) arg;
            publish(new BackupStateMessage[]{message});
        }
    }

    /** Interrupt the working thread */
    public void interrupt() {
        // The service is told first, so the running restore can stop. The worker flag then marks
        // the result as interrupted.
        service.setInterrupted(true);
        setInterrupted(true);
    }

    /**
     * Propagates the restore state to the progress dialog.
     * @param messages state messages
     */
    @Override
    protected void process(List<BackupStateMessage> messages) {
        for (BackupStateMessage message : messages) {
            // A null old value guarantees that every message fires, even a repeated one.
            firePropertyChange(PROP_STATE_MESSAGE, null, message);
        }
    }

    /** Propagates to the client the restore result. */
    @Override
    protected void done() {
        try {
            // This runs on the event dispatch thread after doInBackground has finished, so get()
            // returns immediately.
            Result result = get();
            firePropertyChange(RestoreWorker.PROP_RESULT, null, result);
        } catch (InterruptedException ie) {
            Exceptions.printStackTrace(ie);
        } catch (ExecutionException ee) {
            Exceptions.printStackTrace(ee);
            // An unchecked failure of the background work still reaches the listeners as a
            // failed result.
            Result result = new Result();
            result.setException(new TorledorException("ERR999", ee.getCause()));
            firePropertyChange(RestoreWorker.PROP_RESULT, null, result);
        }
    }
}
