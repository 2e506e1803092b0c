/*
 * Whether a backup was started manually or automatically; Backup and Log both store it.
 */
package com.torledor.client.domain;

public enum BackupType {
    MANUAL,
    AUTOMATIC
}
