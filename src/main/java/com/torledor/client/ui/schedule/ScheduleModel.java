package com.torledor.client.ui.schedule;

import com.torledor.client.preferences.BackupDayOfWeek;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Schedule model.
 */
public class ScheduleModel {

    /**
     * Property name transferring.
     */
    public static final String PROP_TRANSFERRING = "ScheduleModel.transferring";
    /**
     * Property name modified.
     */
    public static final String PROP_MODIFIED = "ScheduleModel.modified";
    /**
     * Property name valid.
     */
    public static final String PROP_VALID = "ScheduleModel.valid";
    /**
     * Property name message.
     */
    public static final String PROP_MESSAGE = "ScheduleModel.message";
    /**
     * Property name backup manual.
     */
    public static final String PROP_BACKUP_MANUAL = "ScheduleModel.backupManual";
    /**
     * Property name backup scheduled.
     */
    public static final String PROP_BACKUP_SCHEDULED = "ScheduleModel.backupScheduled";
    /**
     * Property name backup automatic login.
     */
    public static final String PROP_BACKUP_AUTOMATIC_LOGIN = "ScheduleModel.backupAutomaticLogin";
    /**
     * Property name backup time.
     */
    public static final String PROP_BACKUP_TIME = "ScheduleModel.backupTime";
    /**
     * Property name backup cycle daily.
     */
    public static final String PROP_BACKUP_CYCLE_DAILY = "ScheduleModel.backupCycleDaily";
    /**
     * Property name backup cycle weekly.
     */
    public static final String PROP_BACKUP_CYCLE_WEEKLY = "ScheduleModel.backupCycleWeekly";
    /**
     * Property name backup interval.
     */
    public static final String PROP_BACKUP_INTERVAL = "ScheduleModel.backupInterval";
    /**
     * Property name backup day of week.
     */
    public static final String PROP_BACKUP_DAY_OF_WEEK = "ScheduleModel.backupDayOfWeek";
    /**
     * Property name backup suspend.
     */
    public static final String PROP_BACKUP_SUSPEND = "ScheduleModel.backupSuspend";
    /**
     * Property name backup days till warning.
     */
    public static final String PROP_BACKUP_DAYS_TILL_WARNING = "ScheduleModel.backupDaysTillWarning";
    /**
     * Property change support.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Transferring flag.
     */
    private boolean transferring = false;
    /**
     * Modified flag.
     */
    private boolean modified = false;
    /**
     * Valid flag.
     */
    private boolean valid = true;
    /**
     * Message.
     */
    private String message = null;
    /**
     * Backup manual flag.
     */
    private boolean backupManual = false;
    /**
     * Backup scheduled flag.
     */
    private boolean backupScheduled = false;
    /**
     * Backup automatic login flag.
     */
    private boolean backupAutomaticLogin = false;
    /**
     * Backup time.
     */
    private int backupTime = 0;
    /**
     * Backup cycle daily flag.
     */
    private boolean backupCycleDaily = false;
    /**
     * Backup cycle weekly flag.
     */
    private boolean backupCycleWeekly = false;
    /**
     * Backup interval.
     */
    private int backupInterval = 0;
    /**
     * Backup day of week.
     */
    private BackupDayOfWeek backupDayOfWeek = BackupDayOfWeek.MONDAY;
    /**
     * Backup suspend flag.
     */
    private boolean backupSuspend = false;
    /**
     * Backup days till warning.
     */
    private int backupDaysTillWarning = 0;

    /**
     * Adds a PropertyChangeListener.
     *
     * @param listener the PropertyChangeListener to be added.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners are notified only while transferring is false; see firePropertyChange.
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes the PropertyChangeListener.
     *
     * @param listener the PropertyChangeListener to be removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Getter for flag transferring. If the model is transferring data from or to the application preferences.
     *
     * @return The value.
     */
    public boolean isTransferring() {
        return transferring;
    }

    /**
     * Setter for flag transferring. If the model is transferring data from or to the application preferences.
     *
     * @param newValue The new value.
     */
    public void setTransferring(boolean newValue) {
        // The field is set before the event check reads it. Switching transferring on fires
        // nothing, and switching it off fires one event with old true and new false.
        boolean oldValue = transferring;
        transferring = newValue;
        // The field is already updated when listeners run, so they can read the new value through
        // the getter.
        firePropertyChange(PROP_TRANSFERRING, oldValue, newValue);
    }

    /**
     * Getter for flag modified. If the model was modified after transfer from application preferences.
     *
     * @return The value.
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Setter for flag modified. If the model was modified after transfer from application preferences.
     *
     * @param newValue The new value.
     */
    public void setModified(boolean newValue) {
        // PropertyChangeSupport fires no event when the old and new values are equal, so setting
        // the same flag twice notifies only once.
        boolean oldValue = modified;
        modified = newValue;
        firePropertyChange(PROP_MODIFIED, oldValue, newValue);
    }

    /**
     * Getter for flag valid. If the model is in a valid state (e.g. all input must be valid).
     *
     * @return The value.
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * Setter for flag valid. If the model is in a valid state (e.g. all input must be valid).
     *
     * @param newValue The new value.
     */
    public void setValid(boolean newValue) {
        boolean oldValue = valid;
        valid = newValue;
        firePropertyChange(PROP_VALID, oldValue, newValue);
    }

    /**
     * Getter for message. A message for the user (e.g. invalid input).
     *
     * @return The value.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Setter for message. A message for the user (e.g. invalid input).
     *
     * @param newValue The new value.
     */
    public void setMessage(String newValue) {
        // Null is accepted. PropertyChangeSupport only skips equal values that are non-null, so
        // replacing null with null still fires an event.
        String oldValue = message;
        message = newValue;
        firePropertyChange(PROP_MESSAGE, oldValue, newValue);
    }

    /**
     * Getter for flag backup manual. If backup is done manually launched.
     *
     * @return The value.
     */
    public boolean isBackupManual() {
        return backupManual;
    }

    /**
     * Setter for flag backup manual. If backup is done manually launched
     *
     * @param newValue The new value.
     */
    public void setBackupManual(boolean newValue) {
        boolean oldValue = backupManual;
        backupManual = newValue;
        firePropertyChange(PROP_BACKUP_MANUAL, oldValue, newValue);
    }

    /**
     * Getter for flag backup scheduled. If backup is scheduled.
     *
     * @return The value.
     */
    public boolean isBackupScheduled() {
        return backupScheduled;
    }

    /**
     * Setter for flag backup scheduled. If backup is scheduled.
     *
     * @param newValue The new value.
     */
    public void setBackupScheduled(boolean newValue) {
        boolean oldValue = backupScheduled;
        backupScheduled = newValue;
        firePropertyChange(PROP_BACKUP_SCHEDULED, oldValue, newValue);
    }

    /**
     * Getter for flag backup automatic login. If a login is performed automatically if necessary.
     *
     * @return The value.
     */
    public boolean isBackupAutomaticLogin() {
        return backupAutomaticLogin;
    }

    /**
     * Setter for flag backup automatic login. If a login is performed automatically if necessary.
     *
     * @param newValue The new value.
     */
    public void setBackupAutomaticLogin(boolean newValue) {
        boolean oldValue = backupAutomaticLogin;
        backupAutomaticLogin = newValue;
        firePropertyChange(PROP_BACKUP_AUTOMATIC_LOGIN, oldValue, newValue);
    }

    /**
     * Getter for backup time. Backup time.
     *
     * @return The value.
     */
    public int getBackupTime() {
        return backupTime;
    }

    /**
     * Setter for backup time. Backup time.
     *
     * @param newValue The new value.
     */
    public void setBackupTime(int newValue) {
        // Stored as hour * 100 + minute, e.g. 14:30 is 1430. No range check is made here.
        int oldValue = backupTime;
        backupTime = newValue;
        firePropertyChange(PROP_BACKUP_TIME, oldValue, newValue);
    }

    /**
     * Getter for hour of backup time. Hour of backup time.  
     * 
     * @return The value.
     */
    public int getBackupTimeHour() {
        // Integer division drops the minutes, e.g. 1430 / 100 = 14.
        int hour = backupTime / 100;
        return hour;
    }
    
        /**
     * Setter for hour of backup time. Hour of backup time.  
     * 
     * @param newValue The new value.
     */
    public void setBackupTimeHour(int newValue) {
        // The current minute is kept, e.g. 1430 with hour 9 becomes 930. Only one event fires, for
        // the whole backup time.
        int time = newValue * 100 + getBackupTimeMinute();
        setBackupTime(time);
    }
    
    /**
     * Getter for minute of backup time. Minute of backup time.  
     * 
     * @return The value.
     */
    public int getBackupTimeMinute() {
        // The remainder gives the minute, e.g. 1430 % 100 = 30. A negative time gives a negative
        // minute, since Java's remainder takes the dividend's sign.
        int minute = backupTime % 100;
        return minute;
    }
    
    /**
     * Setter for minute of backup time. Minute of backup time.  
     * 
     * @param newValue The new value.
     */
    public void setBackupTimeMinute(int newValue) {
        // The current hour is kept. A minute of 100 or more carries into the hour, e.g. hour 9
        // with minute 130 stores 1030, which reads back as 10:30.
        int time = getBackupTimeHour() * 100 + newValue;
        setBackupTime(time);
    }
    
    /**
     * Getter for flag backup cycle daily. If preparations are done daily.
     *
     * @return The value.
     */
    public boolean isBackupCycleDaily() {
        return backupCycleDaily;
    }

    /**
     * Setter for flag backup cycle daily. If backups are prepared daily.
     *
     * @param newValue The new value.
     */
    public void setBackupCycleDaily(boolean newValue) {
        // Daily and weekly are independent flags; setting one here never clears the other.
        boolean oldValue = backupCycleDaily;
        backupCycleDaily = newValue;
        firePropertyChange(PROP_BACKUP_CYCLE_DAILY, oldValue, newValue);
    }

    /**
     * Getter for flag backup cycle weekly. If preparation are done weekly.
     *
     * @return The value.
     */
    public boolean isBackupCycleWeekly() {
        return backupCycleWeekly;
    }

    /**
     * Setter for flag backup cycle weekly. If preparation are done weekly.
     *
     * @param newValue The new value.
     */
    public void setBackupCycleWeekly(boolean newValue) {
        boolean oldValue = backupCycleWeekly;
        backupCycleWeekly = newValue;
        firePropertyChange(PROP_BACKUP_CYCLE_WEEKLY, oldValue, newValue);
    }

    /**
     * Getter for backup interval. Backup interval.
     *
     * @return The value.
     */
    public int getBackupInterval() {
        return backupInterval;
    }

    /**
     * Setter for backup interval. Backup interval.
     *
     * @param newValue The new value.
     */
    public void setBackupInterval(int newValue) {
        int oldValue = backupInterval;
        backupInterval = newValue;
        firePropertyChange(PROP_BACKUP_INTERVAL, oldValue, newValue);
    }

    /**
     * Getter for backup day of week. Backup day of week.
     *
     * @return The value.
     */
    public BackupDayOfWeek getBackupDayOfWeek() {
        return backupDayOfWeek;
    }

    /**
     * Setter for backup day of week. Backup day of week.
     *
     * @param newValue The new value.
     */
    public void setBackupDayOfWeek(BackupDayOfWeek newValue) {
        BackupDayOfWeek oldValue = backupDayOfWeek;
        // Null is accepted and passed to listeners as the new value.
        backupDayOfWeek = newValue;
        firePropertyChange(PROP_BACKUP_DAY_OF_WEEK, oldValue, newValue);
    }

    /**
     * Getter for backup suspend. Backup suspend.
     *
     * @return The value.
     */
    public boolean isBackupSuspend() {
        return backupSuspend;
    }

    /**
     * Setter for backup suspend. Backup suspend.
     *
     * @param newValue The new value.
     */
    public void setBackupSuspend(boolean newValue) {
        boolean oldValue = backupSuspend;
        backupSuspend = newValue;
        firePropertyChange(PROP_BACKUP_SUSPEND, oldValue, newValue);
    }

    /**
     * Getter for backup days till warning. If then a warning is shown, when the last backup lies the given number of days in the past.
     *
     * @return The value.
     */
    public int getBackupDaysTillWarning() {
        return backupDaysTillWarning;
    }

    /**
     * Setter for backup days till warning. If then a warning is shown, when the last backup lies the given number of days in the past.
     *
     * @param newValue The new value.
     */
    public void setBackupDaysTillWarning(int newValue) {
        int oldValue = backupDaysTillWarning;
        backupDaysTillWarning = newValue;
        firePropertyChange(PROP_BACKUP_DAYS_TILL_WARNING, oldValue, newValue);
    }

    /**
     * Fires a property change.
     *
     * @param propertyName The name of the property.
     * @param oldValue The old value.
     * @param newValue The new value.
     */
    private void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        // No property changes on transferring data to model.
        if (!transferring) {
            // The boolean value is boxed by PropertyChangeSupport; equal values fire nothing.
            propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * Fires a property change.
     *
     * @param propertyName The name of the property.
     * @param oldValue The old value.
     * @param newValue The new value.
     */
    private void firePropertyChange(String propertyName, int oldValue, int newValue) {
        // No property changes on transferring data to model.
        if (!transferring) {
            // The int value is boxed by PropertyChangeSupport; equal values fire nothing.
            propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * Fires a property change.
     *
     * @param propertyName The name of the property.
     * @param oldValue The old value.
     * @param newValue The new value.
     */
    private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // No property changes on transferring data to model.
        if (!transferring) {
            // Equal non-null values fire nothing; a change to or from null always fires.
            propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }
}
