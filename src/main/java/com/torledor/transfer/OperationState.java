/*
 * Two-value outcome used by Log.state, mapped to XML by constant name.
 */
package com.torledor.transfer;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OperationState")
@XmlEnum
public enum OperationState {

    SUCCESS,
    FAILED;

    public String value() {
        return name();
    }

    /**
     * Unmatched text throws IllegalArgumentException.
     */
    public static OperationState fromValue(String v) {
        return valueOf(v);
    }

}
