/*
 * Runs one backup deletion at a time in a DeleteWorker and reports on it to the user. startTask
 * moves the shared instance from WAITING to RUNNING and starts the worker. It then listens to the
 * worker's property events: state messages feed the progress dialog, and the result event ends the
 * task. Ending closes the progress dialog, shows a tray message and returns to WAITING. Observers
 * hear only of successful deletions, and the notification preference decides whether a status
 * dialog appears.
 */
package com.torledor.client.ui.backup;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.preferences.BackupNotification;
import com.torledor.client.preferences.SchedulePreferences;
import com.torledor.client.ui.backup.views.DeleteProgressController;
import com.torledor.client.ui.backup.views.DeleteStatusController;
import com.torledor.client.ui.backup.worker.DeleteWorker;
import com.torledor.client.ui.errordisplayer.MessageDisplayer;
import com.torledor.client.ui.trayicon.TrayIconManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;

import org.openide.util.NbBundle;

public class DeleteManager extends Observable implements PropertyChangeListener {

    public static enum State {

        WAITING, RUNNING
    };
    private static DeleteManager instance;
    private DeleteProgressController progressController;
    private DeleteStatusController statusController;
    private DeleteWorker worker;
    private State state = State.WAITING;
    private static final String INTERRUPTED_MESSAGE_CAPTION =
            "TrayIcon_Delete_Interrupted_Message.caption"; //NOI18N
    private static final String INTERRUPTED_MESSAGE_TEXT =
            "TrayIcon_Delete_Interrupted_Message.text"; //NOI18N
    private static final String SUCCESS_MESSAGE_CAPTION =
            "TrayIcon_Delete_Success_Message.caption"; //NOI18N
    private static final String SUCCESS_MESSAGE_TEXT =
            "TrayIcon_Delete_Success_Message.text"; //NOI18N
    private static final String FAILED_MESSAGE_CAPTION =
            "TrayIcon_Delete_Failed_Message.caption"; //NOI18N
    private static final String FAILED_MESSAGE_TEXT =
            "TrayIcon_Delete_Failed_Message.text"; //NOI18N

    private DeleteManager() {
        progressController = new DeleteProgressController();
        statusController = new DeleteStatusController();
    }

    /**
     * Creates the single instance lazily. Synchronized, so concurrent first calls cannot create
     * two.
     */
    public static synchronized DeleteManager getDefault() {
        if (instance == null) {
            instance = new DeleteManager();
        }
        return instance;
    }

    public boolean isRunning() {
        return state.equals(State.RUNNING);
    }

    /**
     * A call while a deletion runs is ignored, not queued. The listener is attached before the
     * worker starts.
     */
    public void startTask(Backup backup) {
        if (state.equals(State.WAITING)) {
            state = State.RUNNING;
            worker = new DeleteWorker(backup);
            worker.addPropertyChangeListener(this);
            worker.execute();
            openDialog();
        }
    }

    /**
     * Shows the progress dialog while running, otherwise the status dialog of the last finished
     * deletion.
     */
    public void openDialog() {
        if (state.equals(State.RUNNING)) {
            progressController.openDialog();
        } else {
            statusController.openDialog();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        // Names are matched exactly; any other event from the worker is ignored.
        if (property.equals("DeleteWorker.stateMessage")) {
            BackupStateMessage message = (BackupStateMessage) evt.getNewValue();
            updateProgress(message);
        }
        if (property.equals("DeleteWorker.result")) {
            DeleteWorker.Result result = (DeleteWorker.Result) evt.getNewValue();
            finishTask(result);
        }
    }

    private void updateProgress(BackupStateMessage message) {
        progressController.updateDeleteProgress(message);
    }

    private void finishTask(DeleteWorker.Result result) {
        progressController.closeDialog();
        //show system tray info
        TrayIconManager trayIconManager = TrayIconManager.getDefault();
        trayIconManager.stopTrayIconAnimation();
        String caption = null;
        String text = null;
        if (result.isSuccess()) {
            caption = NbBundle.getMessage(TrayIconManager.class, SUCCESS_MESSAGE_CAPTION);
            text = NbBundle.getMessage(TrayIconManager.class, SUCCESS_MESSAGE_TEXT);
        } else {
            caption = NbBundle.getMessage(TrayIconManager.class, FAILED_MESSAGE_CAPTION);
            text = NbBundle.getMessage(TrayIconManager.class, FAILED_MESSAGE_TEXT);
        }
        trayIconManager.displayInfoMessage(caption, text);

        // Detaching and resetting the state happen before observers run, so observers already see
        // isRunning as false.
        worker.removePropertyChangeListener(this);
        state = State.WAITING;
        //notify backup/delete listeners only in case of success
        if (result.isSuccess()) {
            // Observable.notifyObservers does nothing unless setChanged was called first.
            setChanged();
            notifyObservers();
        }
        if (isNotification(result)) {
            statusController.updateDeleteStatus(result);
            statusController.openDialog();
            if (!result.isSuccess()) {
                // Error details are shown only for failures, and only when a status dialog is
                // shown at all.
                MessageDisplayer.displayErrorMessage(result.getException());
            }
        }
    }

    /**
     * ALWAYS notifies for every result, and ONLY_ERROR only for failures. Any other preference
     * value gives no status dialog.
     */
    private boolean isNotification(DeleteWorker.Result result) {
        boolean notify = false;
        SchedulePreferences prefs = SchedulePreferences.getDefault();
        BackupNotification notification = prefs.getBackupNotification();
        if (notification.equals(BackupNotification.ALWAYS)) {
            notify = true;
        }
        if (notification.equals(BackupNotification.ONLY_ERROR) && !result.isSuccess()) {
            notify = true;
        }
        return notify;
    }
}
