/*
 * Kinds of logged operation held in Log.operation; XML text is each constant's name.
 */
package com.torledor.transfer;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OperationType")
@XmlEnum
public enum OperationType {

    BACKUP,
    RESTORE,
    DELETE;

    public String value() {
        return name();
    }

    /**
     * Non-matching text throws IllegalArgumentException.
     */
    public static OperationType fromValue(String v) {
        return valueOf(v);
    }

}
