/*
 * Deletes a backup set on a SwingWorker background thread. It first deletes, through the delete
 * service, every backup whose set id matches, then removes the set from the data management
 * service and from local persistence. While the work runs the worker observes the delete service.
 * Each BackupStateMessage passed to update() is published, and process() fires it on the event
 * thread as a PROP_STATE_MESSAGE change. done() then fires PROP_RESULT with a Result, so listeners
 * must be added before execute() to see both kinds of event.
 */
package com.torledor.client.ui.backupset.worker;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.DeleteService;
import com.torledor.client.services.api.LocalPersistenceService;
import com.torledor.client.services.api.exception.TorledorException;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutionException;

import javax.management.ServiceNotFoundException;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class BackupSetDeleteWorker extends SwingWorker<BackupSetDeleteWorker.Result, BackupStateMessage> implements Observer {

    /**
     * Property fired once for each published state message, with null as old value and the message
     * as new value.
     */
    public final static String PROP_STATE_MESSAGE = "DeleteWorker.stateMessage";
    /**
     * Property fired once from done(), with the Result as new value, unless the worker was
     * interrupted.
     */
    public final static String PROP_RESULT = "DeleteWorker.result";
    /**
     * The constructor looks these up in order; if one lookup throws ServiceNotFoundException, the
     * fields assigned after it, backupSet included, stay null.
     */
    private DataManagementService dataManagementService;
    private LocalPersistenceService localPersistenceService;
    private DeleteService deleteService;
    private BackupSet backupSet;

    /**
     * Outcome handed to listeners: success is true only when the end of the try block was reached,
     * exception is set only for a caught TorledorException. The setters are private, so only the
     * enclosing worker fills it in.
     */
    public class Result {

        private boolean success = false;
        private TorledorException exception = null;

        public boolean isSuccess() {
            return success;
        }

        private void setSuccess(boolean success) {
            this.success = success;
        }

        public TorledorException getException() {
            return exception;
        }

        private void setException(TorledorException exception) {
            this.exception = exception;
        }
    }

    public BackupSetDeleteWorker(BackupSet backupSet) {
        super();
        try {
            this.dataManagementService = DataManagementService.getDefault();
            this.localPersistenceService = LocalPersistenceService.getDefault();
            this.deleteService = DeleteService.getDefault();
            this.backupSet = backupSet;
        } catch (ServiceNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    @Override
    protected Result doInBackground() {
        // Starts as a failure with no exception, which is what listeners see if a
        // TorledorException interrupts the steps below.
        Result result = new Result();

        NbBundle.getMessage(BackupSetDeleteWorker.class, "BackupSetDeleteWorker.process");

        try {
            // A backup set with id 0 is not deleted
            if (backupSet.getId() != 0) {
                // Registered until the work ends (removed in finally, also on a failure), so the
                // state messages of the backup deletes reach update() and are republished.
                deleteService.addObserver(this);
                // The whole backup list is fetched and filtered here by set id. Matching backups
                // are deleted one at a time, so a failure stops the remaining deletes and the set
                // itself is kept.
                List<Backup> backups = dataManagementService.getBackupList();
                for (Backup backup : backups) {

                    if (backup.getBackupset().getId() == backupSet.getId()) {
                        deleteService.deleteBackup(backup);
                    }
                }

                // The data management service is updated first; if it throws, the local copy is
                // not deleted.
                dataManagementService.deleteBackupSet(backupSet.getId());
                localPersistenceService.deleteBackupSet(backupSet);

            }

            // Also reached for id 0, so a skipped delete still counts as success.
            result.setSuccess(true);
        } catch (TorledorException ex) {
            // Only TorledorException goes into the Result. Any other exception reaches done() as an
            // ExecutionException.
            result.setException(ex);
        } finally {
            deleteService.deleteObserver(this);
        }


        // Handed to done() through get().
        return result;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Other notifications from the delete service are ignored. publish() may batch several
        // messages into one process() call.
        if (arg instanceof BackupStateMessage) {
            BackupStateMessage stateMessage = (BackupStateMessage) arg;
            publish(stateMessage);
        }
    }

    @Override
    protected void process(List<BackupStateMessage> chunks) {
        // Runs on the event dispatch thread and fires each batched message separately, in order.
        // With a null old value the change is always delivered.
        for (BackupStateMessage stateMessage : chunks) {
            firePropertyChange(BackupSetDeleteWorker.PROP_STATE_MESSAGE, null, stateMessage);
        }
    }

    @Override
    protected void done() {
        Result res;
        try {
            // Doesn't block because done() runs after doInBackground() returns. If get() throws,
            // a failed result is fired instead.
            res = get();
            firePropertyChange(BackupSetDeleteWorker.PROP_RESULT, null, res);
        } catch (InterruptedException ex) {
            // Nothing is fired on interruption, so PROP_RESULT listeners get no event in this
            // case.
            Exceptions.printStackTrace(ex);
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
            res = new Result();
            // Unchecked exceptions from doInBackground end up here, reported under code ERR999
            // with the original cause kept.
            res.setException(new TorledorException("ERR999", ex.getCause()));
            firePropertyChange(BackupSetDeleteWorker.PROP_RESULT, null, res);
        }

    }
}
