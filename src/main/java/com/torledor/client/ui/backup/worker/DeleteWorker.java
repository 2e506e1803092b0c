package com.torledor.client.ui.backup.worker;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.services.api.DeleteService;
import com.torledor.client.services.api.exception.TorledorException;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutionException;

import javax.management.ServiceNotFoundException;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * Backup delete task worker<br>
 * Is a SwingWorker subclass<br>
 *
 */
public class DeleteWorker extends SwingWorker<DeleteWorker.Result, BackupStateMessage>
        implements Observer {

    //Properties
    /** Backup delete state message property name */
    public static final String PROP_STATE_MESSAGE = "DeleteWorker.stateMessage";
    /** Backup delete result property name */
    public static final String PROP_RESULT = "DeleteWorker.result";
    //Variables
    /** Service to use */
    private DeleteService service;
    /** Backup to delete */
    private Backup backup;

    /**
     * DeleteWorker result class<br>
     * Contains if deletion has successed or not to be returned to the UI.
     */
    public class Result {

        /** Backup delete task is successfully completed */
        private boolean success;
        /** Exception in case of error */
        private TorledorException exception;

        /** Constructor */
        public Result() {
            success = false;
            exception = null;
        }

        /**
         * Returns true if backup delete task is successfully completed.
         * @return backup delete task is successfully completed
         */
        public boolean isSuccess() {
            return success;
        }

        /**
         * Sets if the backup delete task is successfully completed.
         * @param success backup delete task is successfully completed
         */
        private void setSuccess(boolean success) {
            this.success = success;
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
     * @param backup backup to destroy
     */
    public DeleteWorker(Backup backup) {
        super();
        try {
            // If the service lookup fails, the exception is only printed and the service stays
            // null.
            service = DeleteService.getDefault();
            this.backup = backup;
        } catch (ServiceNotFoundException snfe) {
            Exceptions.printStackTrace(snfe);
        }
    }

    /**
     * Destroy backup in background.
     * @return backup delete result
     */
    @Override
    protected Result doInBackground() {
        // Success stays false unless deleteBackup returns without throwing.
        Result result = new Result();
        try {
            // The worker observes the service only while the deletion runs, so its state messages
            // reach update() and then the UI.
            service.addObserver(this);
            service.deleteBackup(backup);
            result.setSuccess(true);
        } catch (TorledorException e) {
            // The exception is handed to the UI inside the Result and is not rethrown.
            result.setException(e);
        } finally {
            service.deleteObserver(this);
        }
        return result;
    }

    /**
     * Observable observer.
     * @param o Observable that has been notified
     * @param arg object contains backup delete state
     */
    public void update(Observable o, Object arg) {
        // Only BackupStateMessage notifications are forwarded. Other arguments from the observable
        // are ignored.
        if (arg instanceof BackupStateMessage) {
            BackupStateMessage message = (BackupStateMessage) arg;
            publish(new BackupStateMessage[]{message});
        }
    }

    /**
     * Propagates the backup delete state to the progress dialog.
     * @param messages state messages
     */
    @Override
    protected void process(List<BackupStateMessage> messages) {
        for (BackupStateMessage message : messages) {
            // With a null old value, each message fires a property change, even when it repeats
            // the previous one.
            firePropertyChange(PROP_STATE_MESSAGE, null, message);
        }
    }

    /** Propagates to the client the backup delete result. */
    @Override
    protected void done() {
        try {
            // This runs on the event dispatch thread once the background work has completed, so
            // get() does not block.
            Result result = get();
            firePropertyChange(PROP_RESULT, null, result);
        } catch (InterruptedException ie) {
            Exceptions.printStackTrace(ie);
        } catch (ExecutionException ee) {
            Exceptions.printStackTrace(ee);
            // An unchecked failure of the background work still reaches the listeners as a
            // failed result.
            Result result = new Result();
            result.setException(new TorledorException("ERR999", ee.getCause()));
            firePropertyChange(PROP_RESULT, null, result);
        }
    }
}
