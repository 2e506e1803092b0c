/*
 * Stand-in for the Jawin Windows COM bridge (org.jawin): a COM GUID kept as its text.
 */
package org.jawin;

public class GUID {

    private final String value;

    public GUID(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
