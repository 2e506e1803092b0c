/*
 * Records the outcome of the latest backup run in the NetBeans root preference node through a
 * lazily created singleton. It stores success and interruption flags, start and end times, file
 * and size counters, and condition flags. Every getter returns a fixed default when its key is
 * absent, so a fresh store reads as a successful run with zero counts and no times. Times are kept
 * as local date-time text without a zone, written and parsed with one shared formatter.
 */
package com.torledor.client.preferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.prefs.Preferences;

import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

public class BackupStatusPreferences {

  public static final String PROP_PREFERENCES_SET = "BackupStatus.prefencesSet";
  public static final String PROP_SUCCESS = "BackupStatus.success";
  public static final String PROP_INTERRUPTED = "BackupStatus.interrupted";
  public static final String PROP_STARTTIME = "BackupStatus.starttime";
  public static final String PROP_ENDTIME = "BackupStatus.endtime";
  public static final String PROP_FILES_TRANSFERRED = "BackupStatus.filesTransferred";
  public static final String PROP_FILES_TOTAL = "BackupStatus.filesTotal";
  public static final String PROP_SIZE_TRANSFERRED = "BackupStatus.sizeTRansferred";
  public static final String PROP_SIZE_TOTAL = "BackupStatus.sizeTotal";
  public static final String PROP_CPU_NOT_STARTED = "BackupStatus.cpuNotStarted";
  public static final String PROP_NOT_SELECTED = "BackupStatus.notSelected";
  public static final String PROP_EFFECTIVE_DAYS_WITHOU_BACKUP = "BackupStatus.effectiveFDaysWithoutBackup";
  private static BackupStatusPreferences instance;
  private Preferences prefs;
  /**
   * The same pattern is used for writing and parsing, so stored times round-trip at second
   * precision. Milliseconds are dropped when a time is written.
   */
  private SimpleDateFormat fmtDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

  private BackupStatusPreferences() {
    prefs = NbPreferences.root();
  }

  public static synchronized BackupStatusPreferences getDefault() {
    if (instance == null) {
      instance = new BackupStatusPreferences();
    }
    return instance;
  }

  public boolean isPreferencesSet() {
    return prefs.getBoolean(PROP_PREFERENCES_SET, false);
  }

  public void setPreferencesSet(boolean value) {
    prefs.putBoolean(PROP_PREFERENCES_SET, value);
  }

  /**
   * Defaults to true, so a store with no recorded status reads as success rather than failure.
   */
  public boolean isSuccess() {
    return prefs.getBoolean(PROP_SUCCESS, true);
  }

  public void setSuccess(boolean value) {
    prefs.putBoolean(PROP_SUCCESS, value);
  }

  public boolean isInterrupted() {
    return prefs.getBoolean(PROP_INTERRUPTED, false);
  }

  public void setInterrupted(boolean value) {
    prefs.putBoolean(PROP_INTERRUPTED, value);
  }

  /**
   * An absent key yields null. Text that does not match the pattern is reported through
   * Exceptions.printStackTrace and also yields null, so callers must handle null either way.
   */
  public Date getStarttime() {
    Date starttime = null;
    try {
      String value = prefs.get(PROP_STARTTIME, null);
      if (value != null) {
        starttime = fmtDateTime.parse(value);
      }
    } catch (ParseException ex) {
      Exceptions.printStackTrace(ex);
    }
    return starttime;
  }

  /**
   * Passing null deletes the key, which makes getStarttime return null again.
   */
  public void setStarttime(Date starttime) {
    if (starttime != null) {
      prefs.put(PROP_STARTTIME, fmtDateTime.format(starttime));
    } else {
      prefs.remove(PROP_STARTTIME);
    }
  }

  /**
   * Same parsing and null rules as getStarttime.
   */
  public Date getEndtime() {
    Date endtime = null;
    try {
      String value = prefs.get(PROP_ENDTIME, null);
      if (value != null) {
        endtime = fmtDateTime.parse(value);
      }
    } catch (ParseException ex) {
      Exceptions.printStackTrace(ex);
    }
    return endtime;
  }

  /**
   * Null clears the stored end time.
   */
  public void setEndtime(Date endtime) {
    if (endtime != null) {
      prefs.put(PROP_ENDTIME, fmtDateTime.format(endtime));
    } else {
      prefs.remove(PROP_ENDTIME);
    }
  }

  public int getFilesTransferred() {
    return prefs.getInt(PROP_FILES_TRANSFERRED, 0);
  }

  public void setFilesTransferred(int filesTransferred) {
    prefs.putInt(PROP_FILES_TRANSFERRED, filesTransferred);
  }

  public int getFilesTotal() {
    return prefs.getInt(PROP_FILES_TOTAL, 0);
  }

  public void setFilesTotal(int filesTotal) {
    prefs.putInt(PROP_FILES_TOTAL, filesTotal);
  }

  /**
   * Sizes are stored as long values, unlike the int file counters.
   */
  public long getSizeTransferred() {
    return prefs.getLong(PROP_SIZE_TRANSFERRED, 0l);
  }

  public void setSizeTransferred(long sizeTransferred) {
    prefs.putLong(PROP_SIZE_TRANSFERRED, sizeTransferred);
  }

  public long getSizeTotal() {
    return prefs.getLong(PROP_SIZE_TOTAL, 0l);
  }

  public void setSizeTotal(long sizeTotal) {
    prefs.putLong(PROP_SIZE_TOTAL, sizeTotal);
  }

  public boolean isCpuNotStarted() {
    return prefs.getBoolean(PROP_CPU_NOT_STARTED, false);
  }

  public void setCpuNotStarted(boolean value) {
    prefs.putBoolean(PROP_CPU_NOT_STARTED, value);
  }

  public boolean isNotSelected() {
    return prefs.getBoolean(PROP_NOT_SELECTED, false);
  }

  public void setNotSelected(boolean value) {
    prefs.putBoolean(PROP_NOT_SELECTED, value);
  }

  /**
   * Defaults to 0 when never written.
   */
  public int getEffectiveDaysWithoutBackup() {
    return prefs.getInt(PROP_EFFECTIVE_DAYS_WITHOU_BACKUP, 0);
  }

  public void setEffectiveDaysWithoutBackup(int value) {
    prefs.putInt(PROP_EFFECTIVE_DAYS_WITHOU_BACKUP, value);
  }
}
