package com.torledor.client.ui.backup.worker;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.domain.BackupType;
import com.torledor.client.services.api.BackupService;
import com.torledor.client.services.api.exception.TorledorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutionException;

import javax.management.ServiceNotFoundException;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * Backup task worker<br>
 * Is a SwingWorker subclass<br>
 *
 */
public class BackupWorker extends SwingWorker<BackupWorker.Result, BackupStateMessage>
        implements Observer {

    //Properties
    /** Backup state message property name */
    public static final String PROP_STATE_MESSAGE = "BackupWorker.stateMessage";
    /** Backup result property name */
    public static final String PROP_RESULT = "BackupWorker.result";
    //Variables
    /** Service to use */
    private BackupService service;
    /** BackupSet list to backup */
    private List<BackupSet> backupSets;
    /** Backup type */
    private BackupType backupType;
    /** Backup to Retry */
    private Backup backup;
    /** Backup task is interrupted */
    private boolean interrupted;

    /**
     * BackupWorker result class<br>
     * Contains the generated backups to be returned to the UI.
     */
    public class Result {

        /** Backup task is successfully completed */
        private boolean success;
        /** Backup task is interrupted */
        private boolean interrupted;
        /** Generated backup list */
        private List<Backup> backups;
        /** Exception in case of error */
        private TorledorException exception;

        /** Constructor */
        public Result() {
            success = false;
            interrupted = false;
            backups = null;
            exception = null;
        }

        /**
         * Returns true if backup task is successfully completed.
         * @return backup task is successfully completed
         */
        public boolean isSuccess() {
            return success;
        }

        /**
         * Sets if the backup task is successfully completed.
         * @param success backup task is successfully completed
         */
        private void setSuccess(boolean success) {
            this.success = success;
        }

        /**
         * Returns true if backup task is interrupted.
         * @return backup task is interrupted
         */
        public boolean isInterrupted() {
            return interrupted;
        }

        /**
         * Sets if the backup task is interrupted.
         * @param interrupted backup task is interrupted
         */
        public void setInterrupted(boolean interrupted) {
            this.interrupted = interrupted;
        }

        /**
         * Returns the generated backup list.
         * @return generated backup list
         */
        public List<Backup> getBackups() {
            return backups;
        }

        /**
         * Sets the generated backup list.
         * @param backups generated backup list
         */
        private void setBackups(List<Backup> backups) {
            this.backups = backups;
        }

        /**
         * Adds a backup to the generated backup list.
         * @param backup backup created
         */
        private void setBackup(Backup backup) {
            // The list is created on the first add, so a Result that never received a backup
            // returns null from getBackups().
            if (backups == null) {
                backups = new ArrayList<Backup>();
            }
            backups.add(backup);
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
     * @param backupSets BackupSet list to backup
     * @param backupType Backup type
     */
    public BackupWorker(List<BackupSet> backupSets, BackupType backupType) {
        // If the service lookup fails, the exception is only printed and the fields in this block
        // are left unassigned.
        super();
        try {
            this.service = BackupService.getDefault();
            this.backupSets = backupSets;
            this.backupType = backupType;
            this.backup = null;
            this.interrupted = false;
        } catch (ServiceNotFoundException snfe) {
            Exceptions.printStackTrace(snfe);
        }
    }

    /**
     * Constructor.<br>
     * Initialize the worker task for retry.
     * @param backup Backup to Retry
     */
    public BackupWorker(Backup backup) {
        super();
        try {
            this.service = BackupService.getDefault();
            this.backupSets = null;
            this.backupType = null;
            this.backup = backup;
            this.interrupted = false;
        } catch (ServiceNotFoundException snfe) {
            Exceptions.printStackTrace(snfe);
        }
    }

    /**
     * Returns is interrupted.
     * @return true if backup is interrupted
     */
    public synchronized boolean isInterrupted() {
        return interrupted;
    }

    /**
     * Sets if interrupted state.
     * @param interrupted true if backup is interrupted
     */
    public synchronized void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    /**
     * Backup in background.
     * @return backup result
     */
    @Override
    protected Result doInBackground() {
        // A fresh Result is built for each run. It is an inner class, so it is bound to this
        // worker instance.
        Result result = new Result();
        try {
            // The worker observes the service only for the duration of the call, so that state
            // messages reach update() and then the UI.
            service.addObserver(this);
            // A null backup means a new backup of the given sets. A non-null backup means a retry
            // of that single backup.
            if (backup == null) {
                result.setBackups(service.doBackup(backupSets, backupType));
            } else {
                // A retry yields one backup, so the list is created on demand and holds exactly
                // one element.
                result.setBackup(service.doBackup(backup));
            }
            // Success is set even when the task was interrupted. Callers must check
            // isInterrupted() on the result to tell the two apart.
            result.setSuccess(true);
            // The interrupted flag is read only after the service call returns, so it reflects any
            // interrupt() made while the call was running.
            result.setInterrupted(this.isInterrupted());
        } catch (TorledorException e) {
            // On failure, success stays false and the backup list stays null.
            result.setException(e);
        } finally {
            service.deleteObserver(this);
        }
        return result;
    }

    /**
     * Observable observer.
     * @param o Observable that has been notified
     * @param arg object contains backup state
     */
    public void update(Observable o, Object arg) {
        // Only BackupStateMessage notifications are forwarded. Any other argument from the
        // observable is ignored.
        if (arg instanceof BackupStateMessage) {
            BackupStateMessage message = (BackupStateMessage) arg;
            // publish() may be called from the service's thread. Swing delivers the messages
            // later, in batches, to process() on the event dispatch thread.
            publish(new BackupStateMessage[]{message});
        }
    }

    /** Interrupt the working thread */
    public void interrupt() {
        // The service flag is set first so that the running service can stop. The worker's own
        // flag then marks the result as interrupted.
        service.setInterrupted(true);
        setInterrupted(true);
    }

    /**
     * Propagates the backup state to the progress dialog.
     * @param messages state messages
     */
    @Override
    protected void process(List<BackupStateMessage> messages) {
        for (BackupStateMessage message : messages) {
            // The old value is null so that every message fires. PropertyChangeSupport skips an
            // event only when the old and new values are equal and non-null.
            firePropertyChange(PROP_STATE_MESSAGE, null, message);
        }
    }

    /** Propagates to the client the backup result. */
    @Override
    protected void done() {
        try {
            // done() runs on the event dispatch thread after doInBackground finishes, so get()
            // returns without blocking.
            Result result = get();
            // Listeners receive the whole Result, including a failure, as a single property
            // change.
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
