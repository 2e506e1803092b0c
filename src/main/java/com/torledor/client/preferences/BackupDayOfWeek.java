/*
 * Weekdays for a weekly backup; toString shows a label looked up in the resource bundle under
 * "Enum.BackupDayOfWeek." plus the constant name.
 */
package com.torledor.client.preferences;

import org.openide.util.NbBundle;

public enum BackupDayOfWeek {

  MONDAY,
  TUESDAY,
  WEDNESDAY,
  THURSDAY,
  FRIDAY,
  SATURDAY,
  SUNDAY;

  private static final String ENUM_BACKUP_DAY_OF_WEEK = "Enum.BackupDayOfWeek.";

  @Override
  public String toString() {
    return NbBundle.getMessage(BackupDayOfWeek.class, ENUM_BACKUP_DAY_OF_WEEK + name());
  }
}
