/*
 * Selection flag on BackupSetFolder and BackupSetFile, written to XML by name.
 */
package com.torledor.transfer;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SelectionState")
@XmlEnum
public enum SelectionState {

    NOT_SELECTED,
    SELECTED,
    INHERITED;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive lookup; unknown text throws IllegalArgumentException.
     */
    public static SelectionState fromValue(String v) {
        return valueOf(v);
    }

}
