/*
 * Notification levels for backups, labelled through the resource bundle key
 * "Enum.BackupNotification." plus the constant name.
 */
package com.torledor.client.preferences;

import org.openide.util.NbBundle;

public enum BackupNotification {
  NEVER,
  ONLY_ERROR,
  ALWAYS;

  private static final String ENUM_BACKUP_NOTIFICATION = "Enum.BackupNotification.";

  @Override
  public String toString() {
    return NbBundle.getMessage(BackupNotification.class, ENUM_BACKUP_NOTIFICATION + name());
  }
}
