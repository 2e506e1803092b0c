/*
 * Backup kinds, MANUAL or AUTOMATIC, written to XML as constant names.
 */
package com.torledor.transfer;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BackupType")
@XmlEnum
public enum BackupType {

    MANUAL,
    AUTOMATIC;

    public String value() {
        return name();
    }

    /**
     * Unknown names throw IllegalArgumentException.
     */
    public static BackupType fromValue(String v) {
        return valueOf(v);
    }

}
