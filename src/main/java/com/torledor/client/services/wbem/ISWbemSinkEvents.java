/*
 * Proxy for a WBEM sink's event interface that lets Java invoke each notification method on the
 * wrapped COM object by name. OnObjectReady, OnCompleted, OnProgress and OnObjectPut each pack
 * their arguments in COM order, pass them through invokeN and return nothing. Object[] parameters
 * go in as single elements of the argument array rather than being spread out.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;

public class ISWbemSinkEvents extends DispatchPtr {

    /*
     * GUIDs
     * interface ISWbemSinkEvents
     */
    public static final GUID DIID = new GUID("{75718ca0-f029-11d1-A1AC-00C04FB6C223}");
    public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemSinkEvents.class);

    public ISWbemSinkEvents() {
    }

    public ISWbemSinkEvents(String progid) throws COMException {
        super(progid, DIID);
    }

    public ISWbemSinkEvents(GUID clsid) throws COMException {
        super(clsid, DIID);
    }

    public ISWbemSinkEvents(COMPtr comObject) throws COMException {
        super(comObject);
    }

    public int getIIDToken() {
        return IID_TOKEN;
    }

    public void OnObjectReady(Object[] objWbemObject, Object[] objWbemAsyncContext) throws COMException {
        invokeN("OnObjectReady", new Object[]{objWbemObject,
                objWbemAsyncContext});
    }

    public void OnCompleted(int iHResult, Object[] objWbemErrorObject, Object[] objWbemAsyncContext)
            throws COMException {
        // Boxes the result code to Integer and sends it first, ahead of the error object and the
        // context.
        invokeN("OnCompleted", new Object[]{new Integer(iHResult),
                objWbemErrorObject, objWbemAsyncContext});
    }

    public void OnProgress(int iUpperBound, int iCurrent, String strMessage, Object[] objWbemAsyncContext)
            throws COMException {
        // Boxes both the upper bound and the current position; the message string and then the
        // context follow them.
        invokeN("OnProgress", new Object[]{new Integer(iUpperBound),
                new Integer(iCurrent), strMessage, objWbemAsyncContext});
    }

    public void OnObjectPut(Object[] objWbemObjectPath, Object[] objWbemAsyncContext) throws COMException {
        invokeN("OnObjectPut", new Object[]{objWbemObjectPath,
                objWbemAsyncContext});
    }
}
