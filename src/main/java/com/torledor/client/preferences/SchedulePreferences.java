/*
 * Holds backup scheduling settings in the NetBeans root preference node through a lazily created
 * singleton. It covers manual versus scheduled mode, daily or weekly cycle, time, weekday,
 * interval, warnings, notification level, processor-load limit, and last and next start times.
 * Most getters return a fixed default for a missing key, but isBackupManual derives its default
 * from isBackupScheduled and the load limit is clamped on read. Enum settings are stored by
 * constant name and times as local date-time text. The time accessors are synchronized on the
 * singleton while they use the shared formatter.
 */
package com.torledor.client.preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.prefs.Preferences;

import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

public class SchedulePreferences
{

  public static final String PROP_PREFERENCES_SET = "Schedule.preferencesSet";
  
  public static final String PROP_BACKUP_MANUAL = "Schedule.backupManual";
  
  public static final String PROP_BACKUP_SCHEDULED = "Schedule.backupScheduled";
  
  public static final String PROP_BACKUP_AUTOMATIC_LOGIN = "Schedule.backupAutomaticLogin";
  
  public static final String PROP_BACKUP_CYCLE_DAILY = "Schedule.backupCycleDaily";
  
  public static final String PROP_BACKUP_CYCLE_WEEKLY = "Schedule.backupCycleWeekly";
  
  public static final String PROP_BACKUP_TIME = "Schedule.backupTime";
  
  public static final String PROP_BACKUP_DAY_OF_WEEK = "Schedule.backupDayOfWeek";
  
  public static final String PROP_BACKUP_INTERVAL = "Schedule.backupInterval";
  
  public static final String PROP_BACKUP_SUSPEND = "Schedule.backupSuspend";
  
  public static final String PROP_BACKUP_DAYS_TILL_WARNING = "Schedule.backupDaysTillWarning";
  
  public static final String PROP_BACKUP_NOTIFICATION = "Schedule.backupNotification";
  
  public static final String PROP_BACKUP_AT_START = "Schedule.backupAtStart";
  
  public static final String PROP_BACKUP_MAX_PROCESSOR_LOAD = "Schedule.backupMaxProcessorLoad";
  
  public static final String PROP_LAST_STARTTIME = "Schedule.lastStarttime";
  
  public static final String PROP_NEXT_STARTTIME = "Schedule.nextStarttime";
  
  public static final String PROP_DAYS_WITHOUT_BACKUP = "Schedule.daysWithoutBackup";
  
  private static SchedulePreferences instance;
  
  private Preferences prefs;
  
  private SimpleDateFormat fmtDateTime =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
  
  private SchedulePreferences()
  {
    prefs = NbPreferences.root();
  }
  
  public static synchronized SchedulePreferences getDefault() {
    if (instance == null) {
      instance = new SchedulePreferences();
    }
    return instance;
  }
  
  public boolean isPreferencesSet() 
  {
    return prefs.getBoolean(PROP_PREFERENCES_SET, false);
  }
  
  public void setPreferencesSet(boolean value)
  {
    prefs.putBoolean(PROP_PREFERENCES_SET, value);
  }
  
  /**
   * With no stored manual flag, the default is the inverse of the scheduled flag: scheduled true
   * gives manual false, and a store with neither key gives manual true. Once the key is written,
   * the stored value wins regardless of the scheduled flag.
   */
  public boolean isBackupManual()
  {
    boolean def = false;
    if (!isBackupScheduled()) {
      def = true;
    }
    return prefs.getBoolean(PROP_BACKUP_MANUAL, def);
  }
  
  public void setBackupManual(boolean value) 
  {
    prefs.putBoolean(PROP_BACKUP_MANUAL, value);
  }
  
  public boolean isBackupScheduled()
  {
    return prefs.getBoolean(PROP_BACKUP_SCHEDULED, false);
  }
  
  public void setBackupScheduled(boolean value)
  {
    prefs.putBoolean(PROP_BACKUP_SCHEDULED, value);
  }
  
  /**
   * Also read by ApplicationPreferences: while this is true, the user name and password are kept
   * in the preference store.
   */
  public boolean isBackupAutomaticLogin()
  {
    return prefs.getBoolean(PROP_BACKUP_AUTOMATIC_LOGIN, false);
  }
  
  public void setBackupAutomaticLogin(boolean value)
  {
    prefs.putBoolean(PROP_BACKUP_AUTOMATIC_LOGIN, value);
  }
  
  public int getBackupTime()
  {
    return prefs.getInt(PROP_BACKUP_TIME, 2100);
  }
  
  public void setBackupTime(int value) 
  {
    prefs.putInt(PROP_BACKUP_TIME, value);
  }
  
  /**
   * Defaults to a daily cycle. The daily and weekly flags are separate keys, so nothing here keeps
   * them mutually exclusive.
   */
  public boolean isBackupCycleDaily()
  {
    return prefs.getBoolean(PROP_BACKUP_CYCLE_DAILY, true);
  }
  
  public void setBackupCycleDaily(boolean value) 
  {
    prefs.putBoolean(PROP_BACKUP_CYCLE_DAILY, value);
  }
  
  public boolean isBackupCycleWeekly()
  {
    return prefs.getBoolean(PROP_BACKUP_CYCLE_WEEKLY, false);
  }
  
  public void setBackupCycleWeekly(boolean value) 
  {
    prefs.putBoolean(PROP_BACKUP_CYCLE_WEEKLY, value);
  }
  
  public int getBackupInterval() 
  {
    return prefs.getInt(PROP_BACKUP_INTERVAL, 1);
  }
  
  public void setBackupInterval(int value) 
  {
    prefs.putInt(PROP_BACKUP_INTERVAL, value);
  }
  
  /**
   * Stored as the constant name, so localized labels from toString never reach storage. Defaults
   * to FRIDAY, and stored text that matches no constant makes valueOf throw
   * IllegalArgumentException.
   */
  public BackupDayOfWeek getBackupDayOfWeek()
  {
    return BackupDayOfWeek.valueOf(prefs.get(PROP_BACKUP_DAY_OF_WEEK, BackupDayOfWeek.FRIDAY.name()));
  }
  
  public void setBackupDayOfWeek(BackupDayOfWeek value)
  {
    prefs.put(PROP_BACKUP_DAY_OF_WEEK, value.name());
  }
  
  public boolean isBackupSuspend() 
  {
    return prefs.getBoolean(PROP_BACKUP_SUSPEND, false);
  }
  
  public void setBackupSuspend(boolean value) 
  {
    prefs.putBoolean(PROP_BACKUP_SUSPEND, value);
  }
  
  public boolean isBackupAtStart()
  {
    return prefs.getBoolean(PROP_BACKUP_AT_START, false);
  }
  
  public void setBackupAtStart(boolean value)
  {
    prefs.putBoolean(PROP_BACKUP_AT_START, value);
  }
  
  public int getBackupDaysTillWarning()
  {
    return prefs.getInt(PROP_BACKUP_DAYS_TILL_WARNING, 0);
  }
  
  public void setBackupDaysTillWarning(int value)
  {
    prefs.putInt(PROP_BACKUP_DAYS_TILL_WARNING, value);
  }
  
  /**
   * Same scheme as the weekday: the constant name is stored, ALWAYS is returned when the key is
   * absent, and an unknown name throws IllegalArgumentException.
   */
  public BackupNotification getBackupNotification()
  {
    
    return BackupNotification.valueOf(prefs.get(PROP_BACKUP_NOTIFICATION, BackupNotification.ALWAYS.name()));
  }
  
  public void setBackupNotification(BackupNotification value)
  {
    prefs.put(PROP_BACKUP_NOTIFICATION, value.name());
  }
  
  /**
   * Defaults to 60 and clamps to the range 10 to 100 on read, so a stored 5 returns 10 and a
   * stored 150 returns 100. The setter stores the raw value, so clamping happens only here.
   */
  public int getBackupMaxProcessorLoad()
  {
    int result = prefs.getInt(PROP_BACKUP_MAX_PROCESSOR_LOAD, 60);
    if (result < 10) {
      result = 10;
    }
    if (result > 100) {
      result = 100;
    }
    return result;
  }
  
  public void setBackupMaxProcessorLoad(int value)
  {
    prefs.putInt(PROP_BACKUP_MAX_PROCESSOR_LOAD, value);
  }
  
  /**
   * An empty string counts as unset because setLastStarttime writes "" for null instead of
   * removing the key. Unparseable text is reported and yields null.
   */
  public synchronized Date getLastStarttime()
  {
    Date lastStarttime = null;
    try {
      String value = prefs.get(PROP_LAST_STARTTIME, null);
      if ((value != null) && (!value.equals(""))) {
        lastStarttime = fmtDateTime.parse(value);
      }
    } catch (ParseException ex) {
      Exceptions.printStackTrace(ex);
    }
    return lastStarttime;
  }
  
  public synchronized void setLastStarttime(Date lastStarttime)
  {
    // An empty string marks "no last start", which getLastStarttime maps back to null.
    prefs.put(PROP_LAST_STARTTIME, (lastStarttime != null) ? fmtDateTime.format(lastStarttime) : "");
  }
  
  /**
   * Only a missing key is skipped here. Unparseable text is reported through
   * Exceptions.printStackTrace and also yields null.
   */
  public synchronized Date getNextStarttime()
  {
    Date nextStarttime = null;
    
    try
    {
      String value = prefs.get(PROP_NEXT_STARTTIME, null);
      if (value != null) {
        nextStarttime = fmtDateTime.parse(value);
      }
    } catch (ParseException ex) {
      Exceptions.printStackTrace(ex);
    }
    return nextStarttime;
  }
  
  /**
   * Requires a non-null date, since the value is formatted directly.
   */
  public synchronized void setNextStarttime(Date nextStarttime)
  {
    prefs.put(PROP_NEXT_STARTTIME, fmtDateTime.format(nextStarttime));
  }
  
  public int getDaysWithoutBackup()
  {
    return prefs.getInt(PROP_DAYS_WITHOUT_BACKUP, 0);
  }
  
  public void setDaysWithoutBackup(int value)
  {
    prefs.putInt(PROP_DAYS_WITHOUT_BACKUP, value);
  }
}
