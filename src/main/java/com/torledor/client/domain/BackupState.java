/*
 * Status of a whole Backup: in progress, succeeded or failed.
 */
package com.torledor.client.domain;

public enum BackupState {
    IN_PROGRESS,
    SUCCESS,
    FAILED
}
