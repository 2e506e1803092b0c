/*
 * Coordinates one backup run at a time for the desktop client. A lazily built singleton holds a
 * WAITING/RUNNING state and starts a BackupWorker for a manual, automatic or resumed backup. It
 * listens to the worker's property events for progress and the final result, then returns to
 * WAITING, shows a tray message and updates the status dialog. It also observes the connection
 * status manager, so a change from disconnected to connected resumes a backup left IN_PROGRESS.
 * Observers of this object are told when a run starts and when one ends successfully, each time
 * with a null argument.
 */
package com.torledor.client.ui.backup;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupSetFolder;
import com.torledor.client.domain.BackupState;
import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.domain.BackupType;
import com.torledor.client.domain.SelectionState;
import com.torledor.client.preferences.BackupNotification;
import com.torledor.client.preferences.BackupStatusPreferences;
import com.torledor.client.preferences.SchedulePreferences;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.LocalPersistenceService;
import com.torledor.client.services.api.SystemInformationService;
import com.torledor.client.services.api.exception.OsNotSupportedException;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.application.ConnectionStatusEvent;
import com.torledor.client.ui.application.ConnectionStatusManager;
import com.torledor.client.ui.backup.timer.BackupTimerWorker;
import com.torledor.client.ui.backup.views.BackupProgressController;
import com.torledor.client.ui.backup.views.BackupStatusController;
import com.torledor.client.ui.backup.worker.BackupWorker;
import com.torledor.client.ui.errordisplayer.MessageDisplayer;
import com.torledor.client.ui.trayicon.TrayIconManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ServiceNotFoundException;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Acts both as an Observable for other UI parts and as a listener on two sources: the property
 * events of the current worker and the updates of the connection status manager.
 */
public class BackupManager extends Observable implements PropertyChangeListener, Observer {
    
    /**
     * Created on first use in getDefault under the class lock; the constructor is private, so this
     * is the only instance.
     */
    private static BackupManager instance;
    /**
     * Resource bundle keys; those from the tray icon messages onward are looked up against
     * TrayIconManager.class, so they must exist in that class's bundle, not in this one.
     */
    private static final String DIALOG_WARNING_DAYS_WITHOUT_BACKUP_TEXT = "BackupManager.DialogWarningDaysWithoutBackup.text";
    private static final String DIALOG_WARNING_NOT_STARTET_BECAUSE_CPU = "BackupManager.DialogWarningNotStartetBecauseCpu.text";
    private static final String DIALOG_WARNING_NO_BACKUP_FILES_SELECTED = "BackupNewAction.DialogWarningNoBackupFilesSelected.text";
    private static final String DIALOG_RESTART_BACKUP_TITLE = "BackupManager.DialogRestartBackup.title";
    private static final String DIALOG_RESTART_BACKUP_TEXT = "BackupManager.DialogRestartBackup.text";
    private static final String DIALOG_DELETE_BACKUP_TITLE = "BackupManager.DialogDeleteBackup.title";
    private static final String DIALOG_DELETE_BACKUP_TEXT = "BackupManager.DialogDeleteBackup.text";
    private static final String INTERRUPTED_MESSAGE_CAPTION = "TrayIcon_Backup_Interrupted_Message.caption";
    private static final String INTERRUPTED_MESSAGE_TEXT = "TrayIcon_Backup_Interrupted_Message.text";
    private static final String SUCCESS_MESSAGE_CAPTION = "TrayIcon_Backup_Success_Message.caption";
    private static final String SUCCESS_MESSAGE_TEXT = "TrayIcon_Backup_Success_Message.text";
    private static final String FAILED_MESSAGE_CAPTION = "TrayIcon_Backup_Failed_Message.caption";
    private static final String FAILED_MESSAGE_TEXT = "TrayIcon_Backup_Failed_Message.text";
    private static final String START_MESSAGE_CAPTION = "TrayIcon_Backup_Start_Message.caption";
    private static final String START_MESSAGE_TEXT = "TrayIcon_Backup_Start_Message.text";
    private static final String RESTART_MESSAGE_CAPTION = "TrayIcon_Backup_Restart_Message.caption";
    private static final String RESTART_MESSAGE_TEXT = "TrayIcon_Backup_Restart_Message.text";
    
    private DataManagementService dataManagementService;
    private LocalPersistenceService localPersistenceService;
    private BackupProgressController progressController;
    private BackupStatusController statusController;
    /**
     * Worker of the latest run; replaced on every start, and finishTask unregisters this manager
     * from it once its result arrives.
     */
    private BackupWorker worker;
    /**
     * Built on the first startBackupTimerWorker call and reused afterwards; stays null until then,
     * which the stop and schedule methods check for.
     */
    private BackupTimerWorker timer;
    /**
     * Gate that allows only one run: every start path requires WAITING and sets RUNNING, and only
     * finishTask sets it back to WAITING.
     */
    private State state;
    /**
     * Kind of the current or last unfinished run. finishTask clears it only after success, so
     * after a failed or interrupted run it still tells checkAutomaticRestartTask which restart
     * path to take.
     */
    private BackupType type;
    /**
     * Last connection state seen. Starting at CONNECTED means a first CONNECTED event does not
     * count as a reconnection.
     */
    private ConnectionStatusEvent.State connectionState;
    private SystemInformationService systemInformationService;
    
    public enum State {
        
        WAITING, RUNNING
    }
    
    @Deprecated
    public enum Type {
        
        NOT_DEFINED, MANUAL, AUTOMATIC
    }
    
    /**
     * If a service lookup throws ServiceNotFoundException, the trace is printed and every field
     * assigned after that point stays null.
     */
    private BackupManager() {
        try {
            // initialize not-static fields
            dataManagementService = DataManagementService.getDefault();
            localPersistenceService = LocalPersistenceService.getDefault();
            progressController = new BackupProgressController();
            statusController = new BackupStatusController();
            state = State.WAITING;
            connectionState = ConnectionStatusEvent.State.CONNECTED;
            // observe connection status manager
            ConnectionStatusManager.getDefault().addObserver(this);
            systemInformationService = SystemInformationService.getDefault();
        } catch (ServiceNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Synchronized, so concurrent first calls still construct a single instance.
     */
    public static synchronized BackupManager getDefault() {
        if (instance == null) {
            instance = new BackupManager();
        }
        return instance;
    }
    
    // class functions
    
    public void startBackupTimerWorker() {
        if (timer == null) {
            timer = new BackupTimerWorker();
        }
        timer.execute();
    }
    
    public void stopBackupTimerWorker() {
        if (timer != null) {
            timer.stopBackupTimerWorker();
        }
    }
    
    public void changeScheduleConfiguration() {
        if (timer != null) {
            timer.changeScheduleConfiguration();
        }
    }
    
    
    /**
     * The day count fills the placeholder of the bundle text. notifyLater queues the dialog and
     * returns at once, while the two methods below block in notify until the user closes theirs.
     */
    public void displayDaysWithoutBackupWarning(int daysWithoutBackup) {
        String text = NbBundle.getMessage(BackupManager.class, DIALOG_WARNING_DAYS_WITHOUT_BACKUP_TEXT, daysWithoutBackup);
        NotifyDescriptor nd = new NotifyDescriptor.Message(text, NotifyDescriptor.INFORMATION_MESSAGE);
        DialogDisplayer.getDefault().notifyLater(nd);
    }
    
    public void displayBackupNotRunningBecauseOfCpuUsage() {
        String text = NbBundle.getMessage(BackupManager.class, DIALOG_WARNING_NOT_STARTET_BECAUSE_CPU);
        NotifyDescriptor nd = new NotifyDescriptor.Message(text, NotifyDescriptor.INFORMATION_MESSAGE);
        DialogDisplayer.getDefault().notify(nd);
    }
    
    public void displayBackupNotRunningBecauseOfNotSelectedFiles() {
        String text = NbBundle.getMessage(BackupManager.class, DIALOG_WARNING_NO_BACKUP_FILES_SELECTED);
        NotifyDescriptor nd = new NotifyDescriptor.Message(text, NotifyDescriptor.INFORMATION_MESSAGE);
        DialogDisplayer.getDefault().notify(nd);
    }
    
    public boolean isRunning() {
        return state.equals(State.RUNNING);
    }
    
    /**
     * Only runs while ApplicationManager reports the application as not running. Just the first
     * IN_PROGRESS backup is handled: the user is asked to resume it, and if not, whether to delete
     * it; either way the loop stops. The result is true whenever such a backup was found, even if
     * the user declined both. Example: for backups [DONE, IN_PROGRESS, IN_PROGRESS] only the
     * second one is offered and the third is left alone.
     */
    public boolean checkRestartTask() throws TorledorException {
        boolean result = false;
        // start task only if app is not running
        if (!ApplicationManager.getDefault().isRunning()) {
            List<Backup> backups = dataManagementService.getBackupList();
            for (Backup backup : backups) {
                // check if backup is not finished
                if (backup.getStatusBackup().equals(BackupState.IN_PROGRESS)) {
                    result = true;
                    // ask continue task
                    Object retval = null;
                    retval = askRestartBackup();
                    // Any answer other than Yes, including closing the dialog, falls through to
                    // the delete question.
                    if (retval.equals(NotifyDescriptor.YES_OPTION)) {
                        restartTask(backup);
                        break;
                    }
                    // ask delete backup
                    retval = askDeleteBackup();
                    if (retval.equals(NotifyDescriptor.YES_OPTION)) {
                        deleteTask(backup);
                    }
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Same search as checkRestartTask, but without asking the user: open error and status dialogs
     * are closed, a tray message is shown and the backup is resumed by the stored type. When type
     * is null, for example after a successful run, the message still appears and true is returned,
     * but neither restart method is called.
     */
    public boolean checkAutomaticRestartTask() throws TorledorException {
        boolean result = false;
        // start task only if app is not running
        if (!ApplicationManager.getDefault().isRunning()) {
            List<Backup> backups = dataManagementService.getBackupList();
            for (Backup backup : backups) {
                // check if backup is not finished
                if (backup.getStatusBackup().equals(BackupState.IN_PROGRESS)) {
                    result = true;
                    // Close current open messages
                    MessageDisplayer.closeErrorMessage();
                    statusController.closeDialog();
                    // Display restart message
                    TrayIconManager trayIconManager = TrayIconManager.getDefault();
                    String caption = NbBundle.getMessage(TrayIconManager.class, RESTART_MESSAGE_CAPTION);
                    String text = NbBundle.getMessage(TrayIconManager.class, RESTART_MESSAGE_TEXT);
                    trayIconManager.displayInfoMessage(caption, text);
                    // Restart backup task
                    if (BackupType.MANUAL.equals(type)) {
                        restartTask(backup);
                    }
                    if (BackupType.AUTOMATIC.equals(type)) {
                        restartAutomaticTask(backup);
                    }
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Modal yes/no question; the returned object is the option the user chose and is compared
     * against NotifyDescriptor.YES_OPTION by the caller.
     */
    private Object askRestartBackup() {
        String title = NbBundle.getMessage(BackupManager.class, DIALOG_RESTART_BACKUP_TITLE);
        String text = NbBundle.getMessage(BackupManager.class, DIALOG_RESTART_BACKUP_TEXT);
        NotifyDescriptor nd = new NotifyDescriptor(text, title, NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.QUESTION_MESSAGE, null, null);
        Object retval = DialogDisplayer.getDefault().notify(nd);
        return retval;
    }
    
    private Object askDeleteBackup() {
        String title = NbBundle.getMessage(BackupManager.class, DIALOG_DELETE_BACKUP_TITLE);
        String text = NbBundle.getMessage(BackupManager.class, DIALOG_DELETE_BACKUP_TEXT);
        NotifyDescriptor nd = new NotifyDescriptor(text, title, NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.QUESTION_MESSAGE, null, null);
        Object retval = DialogDisplayer.getDefault().notify(nd);
        return retval;
    }
    
    /**
     * Ignored unless WAITING. Observers are notified before state becomes RUNNING, so an observer
     * calling isRunning during that notification still sees false. type is left as it is. The
     * progress dialog opens with isReset false, unlike the fresh starts, which pass true.
     */
    private void restartTask(Backup backup) {
        if (state.equals(State.WAITING)) {
            setChanged();
            notifyObservers();
            state = State.RUNNING;
            // start tray icon animation
            TrayIconManager trayIconManager = TrayIconManager.getDefault();
            trayIconManager.startTrayIconAnimation();
            // start worker
            worker = new BackupWorker(backup);
            worker.addPropertyChangeListener(this);
            worker.execute();
            // open process dialog
            ApplicationManager applicationManager = ApplicationManager.getDefault();
            if (applicationManager.isApplicationVisible()) {
                openDialog(false);
            }
        }
    }
    
    /**
     * Same steps as restartTask; it is the path checkAutomaticRestartTask takes for an AUTOMATIC
     * run.
     */
    private void restartAutomaticTask(Backup backup) {
        if (state.equals(State.WAITING)) {
            setChanged();
            notifyObservers();
            state = State.RUNNING;
            // start tray icon animation
            TrayIconManager trayIconManager = TrayIconManager.getDefault();
            trayIconManager.startTrayIconAnimation();
            // start worker
            worker = new BackupWorker(backup);
            worker.addPropertyChangeListener(this);
            worker.execute();
            // open process dialog
            ApplicationManager applicationManager = ApplicationManager.getDefault();
            if (applicationManager.isApplicationVisible()) {
                openDialog(false);
            }
        }
    }
    
    /**
     * The deletion runs through DeleteManager and does not touch this manager's state.
     */
    private void deleteTask(Backup backup) {
        DeleteManager deleteManager = DeleteManager.getDefault();
        deleteManager.startTask(backup);
    }
    
    /**
     * True as soon as one set's root is in any state other than NOT_SELECTED, so a partly selected
     * root counts. An empty set list gives false.
     */
    public boolean hasSelectedFiles() {
        boolean result = false;
        // get backup sets
        List<BackupSet> backupSets = getBackupSets();
        // check selected files
        for (BackupSet backupSet : backupSets) {
            BackupSetFolder root = backupSet.getRoot();
            if (!root.getState().equals(SelectionState.NOT_SELECTED)) {
                // backup sets with selected files found
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * Manual start: type is recorded before the worker starts, so a restart after a connection
     * loss resumes this run through restartTask.
     */
    public void startTask() {
        if (state.equals(State.WAITING)) {
            setChanged();
            notifyObservers();
            state = State.RUNNING;
            // set backup type
            type = BackupType.MANUAL;
            // start tray icon animation
            TrayIconManager.getDefault().startTrayIconAnimation();
            // start worker
            List<BackupSet> backupSets = getBackupSets();
            BackupType backupType = BackupType.MANUAL;
            worker = new BackupWorker(backupSets, backupType);
            worker.addPropertyChangeListener(this);
            worker.execute();
            // open process dialog
            ApplicationManager applicationManager = ApplicationManager.getDefault();
            if (applicationManager.isApplicationVisible()) {
                openDialog(true);
            }
        }
    }
    
    /**
     * Differs from startTask only in the AUTOMATIC type and the tray start message shown before
     * the worker runs.
     */
    public void startAutomaticTask() {
        if (state.equals(State.WAITING)) {
            setChanged();
            notifyObservers();
            state = State.RUNNING;
            // set backup type
            type = BackupType.AUTOMATIC;
            // start tray icon animation
            TrayIconManager trayIconManager = TrayIconManager.getDefault();
            trayIconManager.startTrayIconAnimation();
            // Display start message
            String caption = NbBundle.getMessage(TrayIconManager.class, START_MESSAGE_CAPTION);
            String text = NbBundle.getMessage(TrayIconManager.class, START_MESSAGE_TEXT);
            trayIconManager.displayInfoMessage(caption, text);
            // start worker
            List<BackupSet> backupSets = getBackupSets();
            BackupType backupType = BackupType.AUTOMATIC;
            worker = new BackupWorker(backupSets, backupType);
            worker.addPropertyChangeListener(this);
            worker.execute();
            // open process dialog
            ApplicationManager applicationManager = ApplicationManager.getDefault();
            if (applicationManager.isApplicationVisible()) {
                openDialog(true);
            }
        }
    }
    
    /**
     * Only asks the worker to stop. The run still ends through its result event, where
     * isInterrupted selects the message shown.
     */
    public void interruptTask() {
        if (state.equals(State.RUNNING)) {
            worker.interrupt();
        }
    }
    
    /**
     * Shows the progress dialog during a run and the status dialog otherwise; isReset is only
     * passed to the progress dialog.
     */
    public void openDialog(boolean isReset) {
        if (state.equals(State.RUNNING)) {
            progressController.openDialog(isReset);
        } else {
            statusController.openDialog();
        }
    }
    
    /**
     * Does nothing during a run; otherwise the status is refreshed before the dialog opens, so it
     * shows current values.
     */
    public void openStatusDialog() {
        if (state.equals(State.WAITING)) {
            statusController.updateBackupStatus();
            statusController.openStatusDialog();
        }
    }
    
    /**
     * The property names must match the ones the worker fires, and the new value is cast to the
     * type expected for each name. Events with any other name are ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        // get progress update
        if (property.equals("BackupWorker.stateMessage")) {
            // update backup progress
            BackupStateMessage message = (BackupStateMessage) evt.getNewValue();
            updateProgress(message);
        }
        // get result
        if (property.equals("BackupWorker.result")) {
            // update backup result
            BackupWorker.Result result = (BackupWorker.Result) evt.getNewValue();
            finishTask(result);
        }
    }
    
    /**
     * Only ConnectionStatusEvent arguments are handled. The new state is stored after the
     * reconnection check, so reconnected compares it with the previous one. If the check throws,
     * the error is shown and the stored state stays DISCONNECTED, so the next CONNECTED event
     * tries again.
     */
    @Override
    public void update(Observable o, Object arg) {
        try {
            if (arg instanceof ConnectionStatusEvent) {
                ConnectionStatusEvent event = (ConnectionStatusEvent) arg;
                ConnectionStatusEvent.State curConnectionState = event.getState();
                if (reconnected(curConnectionState)) {
                    // check automatic restart backup task
                    checkAutomaticRestartTask();
                }
                connectionState = curConnectionState;
            }
        } catch (TorledorException ex) {
            // display error message
            MessageDisplayer.displayErrorMessage(ex);
        }
    }
    
    /**
     * True only for a change from DISCONNECTED to CONNECTED. Example: stored DISCONNECTED and new
     * CONNECTED gives true, while stored CONNECTED and new CONNECTED gives false.
     */
    private boolean reconnected(ConnectionStatusEvent.State connectionStatus) {
        boolean result = false;
        // first check first status
        if (ConnectionStatusEvent.State.CONNECTED.equals(connectionStatus)) {
            // check second status
            if (ConnectionStatusEvent.State.DISCONNECTED.equals(connectionState)) {
                result = true;
            }
        }
        return result;
    }
    
    private List<BackupSet> getBackupSets() {
        List<BackupSet> backupSets = null;
        backupSets = localPersistenceService.getBackupSets();
        return backupSets;
    }
    
    private void updateProgress(BackupStateMessage message) {
        progressController.updateBackupProgress(message);
    }
    
    /**
     * Runs once per worker, on its result event. isInterrupted is checked before isSuccess, so an
     * interrupted run always shows the interrupted message. Removing the listener keeps any later
     * event from this worker from reaching this manager.
     */
    private void finishTask(BackupWorker.Result result) {
        progressController.closeDialog();
        // stop tray icon animation
        TrayIconManager trayIconManager = TrayIconManager.getDefault();
        trayIconManager.stopTrayIconAnimation();
        // Display result to user
        String caption = null;
        String text = null;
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
        worker.removePropertyChangeListener(this);
        // change internal state
        state = State.WAITING;
        // notify observers and reset type if backup is successfully
        if (result.isSuccess()) {
            type = null;
            setChanged();
            notifyObservers();
        }
        // set backup status
        statusController.updateBackupStatus(result);
        // check notification properties
        if (isNotification(result)) {
            statusController.openDialog();
            // display all exception messages
            if (!result.isSuccess()) {
                MessageDisplayer.displayErrorMessage(result.getException());
            }
        }
    }
    
    /**
     * ALWAYS gives true. With ONLY_ERROR, a failed or interrupted result gives true; a successful
     * run gives true only if one of its backups is FAILED; a null result also gives true. Any
     * other setting gives false. Example: ONLY_ERROR and a successful run with backups [DONE,
     * FAILED] gives true.
     */
    public boolean isNotification(BackupWorker.Result result) {
        boolean notify = false;
        SchedulePreferences prefs = SchedulePreferences.getDefault();
        BackupNotification notification = prefs.getBackupNotification();
        if (notification.equals(BackupNotification.ALWAYS)) {
            notify = true;
        }
        
        if ((result != null) && (notification.equals(BackupNotification.ONLY_ERROR))) {
            if (result.isSuccess() && (!result.isInterrupted())) {
                for (Backup backup : result.getBackups()) {
                    if (backup.getStatusBackup().equals(BackupState.FAILED)) {
                        notify = true;
                    }
                }
            } else {
                notify = true;
            }
        } else {
            if ((result == null) && (notification.equals(BackupNotification.ONLY_ERROR))) {
                notify = true;
            }
        }
        return notify;
    }
    
    /**
     * The load must not exceed the configured maximum. Example: a maximum of 50 passes at 50 and
     * fails at 51. When the OS is not supported, a warning is logged and true is returned, so
     * backups are not blocked.
     */
    public boolean cpuUsageOk() {
        try {
            int processorLoad = systemInformationService.getCpuUsage();
            SchedulePreferences prefs = SchedulePreferences.getDefault();
            if (processorLoad <= prefs.getBackupMaxProcessorLoad()) {
                return true;
            }
        } catch (OsNotSupportedException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.WARNING, ex.getMessage());
            return true;
        }
        return false;
    }
    
    public BackupStatusController getStatusController() {
        return statusController;
    }
    
    /**
     * The two status flags are kept mutually exclusive: setting one clears the other, here and in
     * setNotSelectedInBackupStatus.
     */
    public synchronized void setCpuNotStartedInBackupStatus() {
        BackupStatusPreferences prefs = BackupStatusPreferences.getDefault();
        // reset status not selected
        prefs.setNotSelected(false);
        // set status not started because of CPU load
        prefs.setCpuNotStarted(true);
    }
    
    public synchronized void setNotSelectedInBackupStatus() {
        BackupStatusPreferences prefs = BackupStatusPreferences.getDefault();
        // set status not selected
        prefs.setNotSelected(true);
        // reset status not started because of CPU load
        prefs.setCpuNotStarted(false);
    }
    
    /**
     * Stores the count as given, without range checks.
     */
    public synchronized void setEffectiveDaysWithoutBackup(int days) {
        BackupStatusPreferences prefs = BackupStatusPreferences.getDefault();
        prefs.setEffectiveDaysWithoutBackup(days);
    }
    
    
}
