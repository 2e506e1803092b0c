/*
 * Stand-in for the Jawin Windows COM bridge (org.jawin): the IEnumVARIANT interface pointer.
 */
package org.jawin;

public class IEnumVariant extends COMPtr {

    public int Next(int count, DispatchPtr[] items) throws COMException {
        throw new COMException("COM is not available on this platform");
    }
}
