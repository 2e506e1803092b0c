/*
 * Stand-in for the Jawin Windows COM bridge (org.jawin): a pointer to a COM object. There is no
 * COM here, so no pointer is ever bound and every call on it throws COMException.
 */
package org.jawin;

public class COMPtr {

    public COMPtr() {
    }

    public COMPtr(COMPtr comObject) throws COMException {
        throw new COMException("COM is not available on this platform");
    }

    public int getIIDToken() {
        return 0;
    }

    public COMPtr queryInterface(Class<?> type) throws COMException {
        throw new COMException("COM is not available on this platform");
    }
}
