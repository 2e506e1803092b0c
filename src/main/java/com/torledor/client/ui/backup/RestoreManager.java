/*
 * Runs one file restore at a time in a RestoreWorker and reports on it to the user. startTask
 * moves the shared instance from WAITING to RUNNING and starts the tray animation and the worker.
 * It listens to the worker's property events: state messages update the progress dialog, and the
 * result event ends the task. Ending stops the animation and shows an interrupted, success or
 * failure tray message. It then returns to WAITING, notifies observers on success and, depending
 * on the notification preference, shows the status dialog.
 */
package com.torledor.client.ui.backup;

import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.preferences.BackupNotification;
import com.torledor.client.preferences.SchedulePreferences;
import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.backup.views.BackupController;
import com.torledor.client.ui.backup.views.RestoreDialogController;
import com.torledor.client.ui.backup.views.RestoreProgressController;
import com.torledor.client.ui.backup.views.RestoreStatusController;
import com.torledor.client.ui.backup.worker.RestoreWorker;
import com.torledor.client.ui.errordisplayer.MessageDisplayer;
import com.torledor.client.ui.trayicon.TrayIconManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Observable;

import org.openide.util.NbBundle;

public class RestoreManager extends Observable implements PropertyChangeListener {

    public static enum State {

        WAITING, RUNNING
    };
    private static RestoreManager instance;
    private static final String INTERRUPTED_MESSAGE_CAPTION =
            "TrayIcon_Restore_Interrupted_Message.caption"; //NOI18N
    private static final String INTERRUPTED_MESSAGE_TEXT =
            "TrayIcon_Restore_Interrupted_Message.text"; //NOI18N
    private static final String SUCCESS_MESSAGE_CAPTION =
            "TrayIcon_Restore_Success_Message.caption"; //NOI18N
    private static final String SUCCESS_MESSAGE_TEXT =
            "TrayIcon_Restore_Success_Message.text"; //NOI18N
    private static final String FAILED_MESSAGE_CAPTION =
            "TrayIcon_Restore_Failed_Message.caption"; //NOI18N
    private static final String FAILED_MESSAGE_TEXT =
            "TrayIcon_Restore_Failed_Message.text"; //NOI18N
    private RestoreProgressController progressController;
    private RestoreStatusController statusController;
    private RestoreDialogController restoreDialogController;
    private RestoreWorker worker;
    private State state = State.WAITING;

    private RestoreManager() {
        progressController = new RestoreProgressController();
        statusController = new RestoreStatusController();
        restoreDialogController = new RestoreDialogController();
    }

    /**
     * Creates the single instance lazily. Synchronized, so concurrent first calls cannot create
     * two.
     */
    public static synchronized RestoreManager getDefault() {
        if (instance == null) {
            instance = new RestoreManager();
        }
        return instance;
    }

    public boolean isRunning() {
        return state.equals(State.RUNNING);
    }

    /**
     * Ignored while a restore runs. The progress dialog opens only while the application window is
     * visible, and openDialog can show it later.
     */
    public void startTask(String restoreDir, List<BackupFile> backupFiles, String logText) {
        if (state.equals(State.WAITING)) {
            state = State.RUNNING;
            TrayIconManager trayIconManager = TrayIconManager.getDefault();
            trayIconManager.startTrayIconAnimation();
            worker = new RestoreWorker(restoreDir, backupFiles, logText);
            worker.addPropertyChangeListener(this);
            worker.execute();
            ApplicationManager applicationManager = ApplicationManager.getDefault();
            if (applicationManager.isApplicationVisible()) {
                openDialog();
            }
        }
    }

    /**
     * Does nothing while waiting. State stays RUNNING until the worker's result event arrives.
     */
    public void interruptTask() {
        if (state.equals(State.RUNNING)) {
            worker.interrupt();
        }
    }

    public void openDialog() {
        if (state.equals(State.RUNNING)) {
            progressController.openDialog();
        } else {
            statusController.openDialog();
        }
    }

    /**
     * Delegates directly, whatever the running state.
     */
    public void openRestoreDialog(BackupController backupController) {
        restoreDialogController.openDialog(backupController);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        if (property.equals("RestoreWorker.stateMessage")) {
            BackupStateMessage message = (BackupStateMessage) evt.getNewValue();
            updateProgress(message);
        }
        if (property.equals("RestoreWorker.result")) {
            RestoreWorker.Result result = (RestoreWorker.Result) evt.getNewValue();
            finishTask(result);
        }
    }

    private void updateProgress(BackupStateMessage message) {
        progressController.updateRestoreProgress(message);
    }

    private void finishTask(RestoreWorker.Result result) {
        progressController.closeDialog();
        //show system tray info
        TrayIconManager trayIconManager = TrayIconManager.getDefault();
        trayIconManager.stopTrayIconAnimation();
        String caption = null;
        String text = null;
        // Interruption is checked first, so an interrupted restore gets the interruption message
        // whatever its success flag says.
        if (result.isInterrupted()) {
            caption = NbBundle.getMessage(TrayIconManager.class, INTERRUPTED_MESSAGE_CAPTION);
            text = NbBundle.getMessage(TrayIconManager.class, INTERRUPTED_MESSAGE_TEXT);
        } else if (result.isSuccess()) {
            caption = NbBundle.getMessage(TrayIconManager.class, SUCCESS_MESSAGE_CAPTION);
            text = NbBundle.getMessage(TrayIconManager.class, SUCCESS_MESSAGE_TEXT);
        } else {
            caption = NbBundle.getMessage(TrayIconManager.class, FAILED_MESSAGE_CAPTION);
            text = NbBundle.getMessage(TrayIconManager.class, FAILED_MESSAGE_TEXT);
        }
        trayIconManager.displayInfoMessage(caption, text);

        // The state resets before observers run, so they already see isRunning as false.
        worker.removePropertyChangeListener(this);
        state = State.WAITING;
        //notify backup/delete listeners only in case of success
        if (result.isSuccess()) {
            setChanged();
            notifyObservers();
        }
        if (isNotification(result)) {
            statusController.updateRestoreStatus(result);
            statusController.openDialog();
            if (!result.isSuccess()) {
                MessageDisplayer.displayErrorMessage(result.getException());
            }
        }
    }

    private boolean isNotification(RestoreWorker.Result result) {
        boolean notify = false;
        SchedulePreferences prefs = SchedulePreferences.getDefault();
        BackupNotification notification = prefs.getBackupNotification();
        if (notification.equals(BackupNotification.ALWAYS)) {
            notify = true;
        }
        // Unlike deletion, ONLY_ERROR here also reports interrupted restores. ALWAYS reports every
        // result.
        if (notification.equals(BackupNotification.ONLY_ERROR) && (!result.isSuccess() || result.isInterrupted())) {
            notify = true;
        }
        return notify;
    }
}
