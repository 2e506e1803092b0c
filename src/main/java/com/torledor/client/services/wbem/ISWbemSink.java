/*
 * Proxy for a WBEM sink object over COM automation. Besides the Jawin constructors and interface
 * registration shared with the other wrappers, it offers one call, Cancel, which is dispatched by
 * name.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;

public class ISWbemSink extends DispatchPtr {

    /*
     * GUIDs
     * interface ISWbemSink
     */
    public static final GUID DIID = new GUID("{75718c9f-f029-11d1-A1AC-00C04FB6C223}");
    public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemSink.class);

    public ISWbemSink() {
    }

    public ISWbemSink(String progid) throws COMException {
        super(progid, DIID);
    }

    public ISWbemSink(GUID clsid) throws COMException {
        super(clsid, DIID);
    }

    public ISWbemSink(COMPtr comObject) throws COMException {
        super(comObject);
    }

    public int getIIDToken() {
        return IID_TOKEN;
    }

    /**
     * Sends an empty argument array because the dispatched Cancel call takes no parameters.
     */
    public void Cancel() throws COMException {
        invokeN("Cancel", new Object[]{});
    }
}
