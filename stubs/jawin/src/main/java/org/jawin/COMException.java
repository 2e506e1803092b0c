/*
 * Stand-in for the Jawin Windows COM bridge (org.jawin), which no registry serves and which works
 * only on Windows. There is no COM here: creating a COM object throws this exception.
 */
package org.jawin;

public class COMException extends Exception {

    private static final long serialVersionUID = 1L;

    public COMException(String message) {
        super(message);
    }
}
