/*
 * Stand-in for the Jawin Windows COM bridge (org.jawin): an IDispatch pointer whose members are
 * called by name. There is no COM here, so creating a COM object throws COMException and an
 * unbound pointer answers every call with COMException.
 */
package org.jawin;

public class DispatchPtr extends COMPtr {

    public DispatchPtr() {
    }

    public DispatchPtr(COMPtr comObject) throws COMException {
        super(comObject);
    }

    public DispatchPtr(String progid, GUID iid) throws COMException {
        throw new COMException("COM is not available on this platform: " + progid);
    }

    public DispatchPtr(GUID clsid, GUID iid) throws COMException {
        throw new COMException("COM is not available on this platform: " + clsid);
    }

    public Object get(String name) throws COMException {
        throw new COMException("COM is not available on this platform");
    }

    public void put(String name, Object value) throws COMException {
        throw new COMException("COM is not available on this platform");
    }

    public Object invokeN(String name, Object[] args) throws COMException {
        throw new COMException("COM is not available on this platform");
    }

    public void stealUnknown(DispatchPtr other) throws COMException {
        throw new COMException("COM is not available on this platform");
    }
}
