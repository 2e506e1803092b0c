/*
 * Kind of operation a Log records: backup, restore or delete.
 */
package com.torledor.client.domain;

public enum OperationType {
    BACKUP,
    RESTORE,
    DELETE
}
