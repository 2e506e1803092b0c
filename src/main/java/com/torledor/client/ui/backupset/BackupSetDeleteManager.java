package com.torledor.client.ui.backupset;

import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.ui.backupset.views.BackupSetDeleteProgressController;
import com.torledor.client.ui.backupset.worker.BackupSetDeleteWorker;
import com.torledor.client.ui.errordisplayer.MessageDisplayer;
import com.torledor.client.ui.trayicon.TrayIconManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;

import org.openide.util.NbBundle;

/**
 * Backupset delete task manager.<br>
 * Is a Singleton class that makes the following:
 * <ul><li>Manages information on the state of the backupset deletion task.</li>
 * <li>Opens the progress indicator dialog.</li>
 * <li>Updates the task status in the progress indicator dialog.</li>
 * <li>Updates task status of the tray icon.</li>
 * </ul>
 *
 */
public class BackupSetDeleteManager extends Observable implements PropertyChangeListener {

    /**
     * WAITING means a new task may start. RUNNING means a deletion is in progress.
     */
    public enum State {

        WAITING, RUNNING
    }
    //Singleton
    private static BackupSetDeleteManager instance;
    //Variables
    /** Progress dialog controller */
    private BackupSetDeleteProgressController progressController;
    /** Task worker */
    private BackupSetDeleteWorker worker;
    /** Tasks state */
    private State state;
    //Constants
    /**
     * Delete message captions
     */
    private static final String INTERRUPTED_MESSAGE_CAPTION =
            "TrayIcon_Delete_Interrupted_Message.caption";
    private static final String INTERRUPTED_MESSAGE_TEXT =
            "TrayIcon_Delete_Interrupted_Message.text";
    private static final String SUCCESS_MESSAGE_CAPTION =
            "TrayIcon_Delete_Success_Message.caption";
    private static final String SUCCESS_MESSAGE_TEXT =
            "TrayIcon_Delete_Success_Message.text";
    private static final String FAILED_MESSAGE_CAPTION =
            "TrayIcon_Delete_Failed_Message.caption";
    private static final String FAILED_MESSAGE_TEXT =
            "TrayIcon_Delete_Failed_Message.text";

    /** Constructor - initialize variables */
    private BackupSetDeleteManager() {
        super();
        progressController = new BackupSetDeleteProgressController();
        state = State.WAITING;
    }

    /**
     * Is a singleton class.<br>
     * To get it use this method.
     * Returns the only instance of BackupSetDeleteManager created
     * @return the only instance of BackupSetDeleteManager created
     */
    public static synchronized BackupSetDeleteManager getDefault() {
        // Lazy creation happens inside a synchronized method, so only one manager is ever created.
        if (instance == null) {
            instance = new BackupSetDeleteManager();
        }
        return instance;
    }

    /**
     * Returns true if task is running.
     * @return task is running
     */
    public boolean isRunning() {
        return state.equals(State.RUNNING);
    }

    /**
     * Start delete task.
     * @param backupSet BackupSet to delete
     */
    public void startTask(BackupSet backupSet) {
        // Only one deletion runs at a time. A call made while a task is running is ignored.
        if (state.equals(State.WAITING)) {
            // The state is set to RUNNING before execute(), so openDialog() below sees the task as
            // running.
            state = State.RUNNING;
            worker = new BackupSetDeleteWorker(backupSet);
            // The listener is attached before execute(), so no state message or result event can
            // be missed.
            worker.addPropertyChangeListener(this);
            worker.execute();
            //Open Dialog
            openDialog();
        }
    }

    /** Open progress dialog. */
    public void openDialog() {
        // The dialog opens only while a task runs, so a later call after completion does nothing.
        if (state.equals(State.RUNNING)) {
            progressController.openDialog();
        }
    }

    /**
     * Property change.<br>
     * Takes the BackupStateMessage from property change, delete result or exception.
     * @param evt Property change from delete state
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();

        //Forward state message to the progres dialog
        if (property.equals(BackupSetDeleteWorker.PROP_STATE_MESSAGE)) {
            // These events come from the worker's process() and done(), which run on the event
            // dispatch thread.
            BackupStateMessage message = (BackupStateMessage) evt.getNewValue();
            updateProgress(message);
        }

        //Obtain delete result to do the needed actions
        if (property.equals(BackupSetDeleteWorker.PROP_RESULT)) {
            BackupSetDeleteWorker.Result result = (BackupSetDeleteWorker.Result) evt.getNewValue();
            finishTask(result);
        }
    }

    /**
     * Propagates the delete state to the progress dialog.
     * @param message BackupStateMessage
     */
    private void updateProgress(BackupStateMessage message) {
        progressController.updateDeleteProgress(message);
    }

    /**
     * Cleaning the state of the associated elements of the task.
     * @param result delete result
     */
    private void finishTask(BackupSetDeleteWorker.Result result) {
        //Hide progress dialog
        progressController.closeDialog();

        //Shows the final result
        TrayIconManager trayIconManager = TrayIconManager.getDefault();
        // The tray animation is stopped whether the deletion succeeded or failed.
        trayIconManager.stopTrayIconAnimation();
        String caption = null;
        String text = null;
        // The caption and text are read from TrayIconManager's resource bundle.
        if (result.isSuccess()) {
            caption =
                    NbBundle.getMessage(TrayIconManager.class,
                    SUCCESS_MESSAGE_CAPTION);
            text =
                    NbBundle.getMessage(TrayIconManager.class,
                    SUCCESS_MESSAGE_TEXT);
        } else {
            caption =
                    NbBundle.getMessage(TrayIconManager.class,
                    FAILED_MESSAGE_CAPTION);
            text =
                    NbBundle.getMessage(TrayIconManager.class,
                    FAILED_MESSAGE_TEXT);
        }
        trayIconManager.displayInfoMessage(caption, text);

        //Finalize the task.
        worker.removePropertyChangeListener(this);
        // The state returns to WAITING before the error display and the observer notification.
        // Observers therefore see isRunning() as false, and a new task can start.
        state = State.WAITING;

        //Display error
        if (!result.isSuccess()) {
            //Shows error message
            MessageDisplayer.displayErrorMessage(
                    result.getException());
        }

        //Notify change to observers
        setChanged();
        // Observers are notified once per finished task, after the state has been reset.
        notifyObservers();
    }
}
