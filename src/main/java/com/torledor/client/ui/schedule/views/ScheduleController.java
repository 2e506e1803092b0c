/*
 * Binds the schedule settings panel's model to the stored schedule preferences. load() marks the
 * model as transferring and starts a SwingWorker that fetches the preferences and, in done(),
 * copies every field into the model. save() marks it transferring and starts a worker that copies
 * the model back, refreshes credentials and tells the backup manager the schedule changed. While
 * transferring is true every public setter ignores its input, so panel events fired during a
 * transfer are not taken as user edits. Each accepted edit marks the model modified and reruns the
 * validity check, which also runs after loading.
 */
package com.torledor.client.ui.schedule.views;

import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.preferences.BackupDayOfWeek;
import com.torledor.client.preferences.BackupStatusPreferences;
import com.torledor.client.preferences.SchedulePreferences;
import com.torledor.client.ui.backup.BackupManager;
import com.torledor.client.ui.backup.actions.BackupNewAction;
import com.torledor.client.ui.schedule.ScheduleModel;

import java.awt.event.ActionEvent;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class ScheduleController {

    /**
     * Resource key of the message shown when a scheduled backup is chosen without automatic login;
     * it is read from the bundle of SchedulePanel, not of this class.
     */
    private static final String KEY_ERR001 = "SchedulePanel.cbBackupAutomaticLogin.ERR001"; //NOI18N

    private ScheduleModel model;

    private BackupNewAction backupAction;

    /**
     * Reads the preferences off the event thread, then applies them in done(), which SwingWorker
     * runs on the event dispatch thread.
     */
    private class SchedulePreferencesLoader extends SwingWorker<SchedulePreferences, String> {

        @Override
        protected SchedulePreferences doInBackground() throws Exception {

            SchedulePreferences prefs = SchedulePreferences.getDefault();
            return prefs;

        }

        @Override
        protected void done() {

            try {

                // get() returns what doInBackground returned, or throws ExecutionException
                // wrapping whatever it threw.
                SchedulePreferences prefs = get();

                // The model's own setters are used here, not this controller's, because the
                // controller's setters ignore input while transferring is still true.
                model.setBackupManual(prefs.isBackupManual());
                model.setBackupScheduled(prefs.isBackupScheduled());
                model.setBackupAutomaticLogin(prefs.isBackupAutomaticLogin());
                model.setBackupTime(prefs.getBackupTime());
                model.setBackupCycleDaily(prefs.isBackupCycleDaily());
                model.setBackupCycleWeekly(prefs.isBackupCycleWeekly());
                model.setBackupInterval(prefs.getBackupInterval());
                model.setBackupDayOfWeek(prefs.getBackupDayOfWeek());
                model.setBackupSuspend(prefs.isBackupSuspend());
                model.setBackupDaysTillWarning(prefs.getBackupDaysTillWarning());

                // Transferring is cleared only after all ten fields are set, and modified is
                // cleared last, so the loaded values become the unchanged baseline.
                model.setTransferring(false);
                model.setModified(false);

                // Validates the loaded state, so for example scheduled true with automatic login
                // false shows the error as soon as loading ends.
                checkValidity();

            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }

        }


    }

    /**
     * Writes the model into the preferences in the background; done() clears the transfer flags
     * and notifies the backup manager on the event thread.
     */
    private class SchedulePreferencesUpdater extends SwingWorker<SchedulePreferences, String> {

        @Override
        protected SchedulePreferences doInBackground() throws Exception {

            SchedulePreferences prefs = SchedulePreferences.getDefault();

            prefs.setBackupManual(model.isBackupManual());
            prefs.setBackupScheduled(model.isBackupScheduled());
            prefs.setBackupAutomaticLogin(model.isBackupAutomaticLogin());
            prefs.setBackupTime(model.getBackupTime());
            prefs.setBackupCycleDaily(model.isBackupCycleDaily());
            prefs.setBackupCycleWeekly(model.isBackupCycleWeekly());
            prefs.setBackupInterval(model.getBackupInterval());
            prefs.setBackupDayOfWeek(model.getBackupDayOfWeek());
            prefs.setBackupSuspend(model.isBackupSuspend());
            prefs.setBackupDaysTillWarning(model.getBackupDaysTillWarning());

            // Credentials are updated as part of every save, after the schedule fields are
            // written.
            ApplicationPreferences applicationPreferences = ApplicationPreferences.getDefault();
            applicationPreferences.updateCredentials();

            return prefs;

        }

        @Override
        protected void done() {

            try {

                SchedulePreferences prefs = get();

                model.setTransferring(false);
                model.setModified(false);

                // Called only after the preferences are written, so the manager is told of the
                // change once the saved configuration is in place.
                BackupManager.getDefault().changeScheduleConfiguration();

            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }

        }


    }

    public ScheduleController(ScheduleModel m) {
        this.model = m;
        this.backupAction = new BackupNewAction();
    }

    /**
     * Sets transferring before the worker starts, so setter calls made while loading are dropped
     * until done() clears the flag.
     */
    public void load() {

        model.setTransferring(true);

        SchedulePreferencesLoader loader = new SchedulePreferencesLoader();

        loader.execute();

    }

    public void save() {

        model.setTransferring(true);

        SchedulePreferencesUpdater updater = new SchedulePreferencesUpdater();

        // Runs on the caller's thread before the worker starts, using the model's current values:
        // manual true, or suspend false, clears the last start time and sets effective days
        // without backup to 0, while scheduled with suspend true leaves both unchanged.
        if (model.isBackupManual() || !model.isBackupSuspend()) {
            SchedulePreferences.getDefault().setLastStarttime(null);
            BackupStatusPreferences.getDefault().setEffectiveDaysWithoutBackup(0);
        }
        
        updater.execute();

    }

    /**
     * Delegates to the single BackupNewAction created in the constructor.
     */
    public void backup(ActionEvent evt) {
        backupAction.actionPerformed(evt);
    }

    public void setBackupManual(boolean newValue) {

        if (!model.isTransferring()) {

            model.setBackupManual(newValue);
            
            // Manual and scheduled are kept exclusive only when one is switched on; switching one
            // off does not switch the other on, so both can be false.
            if (newValue) {
                model.setBackupScheduled(false);
            }

            model.setModified(true);
            checkValidity();

        }

    }

    public void setBackupScheduled(boolean newValue) {

        if (!model.isTransferring()) {

            model.setBackupScheduled(newValue);

            if (newValue) {
                model.setBackupManual(false);
            }

            model.setModified(true);
            checkValidity();

        }

    }

    public void setBackupAutomaticLogin(boolean newValue) {

        if (!model.isTransferring()) {

            model.setBackupAutomaticLogin(newValue);

            model.setModified(true);
            checkValidity();

        }

    }

    public void setBackupTimeHour(int newValue) {

        if (!model.isTransferring()) {

            model.setBackupTimeHour(newValue);

            model.setModified(true);
            checkValidity();

        }

    }

    public void setBackupTimeMinute(int newValue) {

        if (!model.isTransferring()) {

            model.setBackupTimeMinute(newValue);

            model.setModified(true);
            checkValidity();

        }

    }

    /**
     * Same rule as manual and scheduled: turning daily on turns weekly off, and turning it off
     * leaves weekly as it is.
     */
    public void setBackupCycleDaily(boolean newValue) {

        if (!model.isTransferring()) {

            model.setBackupCycleDaily(newValue);

            if (newValue) {
                model.setBackupCycleWeekly(false);
            }

            model.setModified(true);
            checkValidity();

        }

    }

    public void setBackupCycleWeekly(boolean newValue) {

        if (!model.isTransferring()) {

            model.setBackupCycleWeekly(newValue);

            if (newValue) {
                model.setBackupCycleDaily(false);
            }

            model.setModified(true);
            checkValidity();

        }

    }

    public void setBackupInterval(int newValue) {

        if (!model.isTransferring()) {

            model.setBackupInterval(newValue);

            model.setModified(true);
            checkValidity();

        }

    }

    public void setBackupDayOfWeek(BackupDayOfWeek newValue) {

        if (!model.isTransferring()) {

            model.setBackupDayOfWeek(newValue);

            model.setModified(true);
            checkValidity();

        }

    }

    public void setBackupSuspend(boolean newValue) {

        if (!model.isTransferring()) {

            model.setBackupSuspend(newValue);

            model.setModified(true);
            checkValidity();

        }

    }

    public void setBackupDaysTillWarning(int newValue) {

        if (!model.isTransferring()) {

            model.setBackupDaysTillWarning(newValue);

            model.setModified(true);
            checkValidity();

        }

    }

    /**
     * The only rule checked is that scheduled backups need automatic login; any other state clears
     * the message and marks the model valid, e.g. manual with automatic login off is valid.
     */
    private void checkValidity() {

        if (model.isBackupScheduled() && !model.isBackupAutomaticLogin()) {
            model.setMessage(NbBundle.getMessage(SchedulePanel.class, KEY_ERR001));
            model.setValid(false);
        } else {
            model.setMessage(null);
            model.setValid(true);
        }

    }

}
