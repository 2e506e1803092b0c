/*
 * Per-file backup states, written to XML as each constant's exact name.
 */
package com.torledor.transfer;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BackupFileState")
@XmlEnum
public enum BackupFileState {

    ALLREADY_BACKUPPED,
    NEW,
    CHANGED,
    DELETED;

    public String value() {
        return name();
    }

    /**
     * Text not matching a constant exactly throws IllegalArgumentException.
     */
    public static BackupFileState fromValue(String v) {
        return valueOf(v);
    }

}
