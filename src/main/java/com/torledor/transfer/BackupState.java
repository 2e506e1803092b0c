/*
 * Overall backup run states, serialized to XML as the constant names.
 */
package com.torledor.transfer;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BackupState")
@XmlEnum
public enum BackupState {

    IN_PROGRESS,
    SUCCESS,
    FAILED;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive; unknown text throws IllegalArgumentException.
     */
    public static BackupState fromValue(String v) {
        return valueOf(v);
    }

}
