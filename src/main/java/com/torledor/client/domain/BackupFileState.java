/*
 * Status of a single BackupFile, set through setStatus or setState.
 */
package com.torledor.client.domain;

public enum BackupFileState {
    ALLREADY_BACKUPPED,
    NEW,
    CHANGED,
    DELETED
}
