package com.torledor.client.services.wbem;

/**
 * Wrapper for the event source dispatch interface. Member names passed to invokeN and get must
 * match the COM names exactly.
 */
public class ISWbemEventSource
    extends org.jawin.DispatchPtr
{
    public static final org.jawin.GUID DIID = new org.jawin.GUID("{27d54d92-0ebe-11d2-8B22-00600806D9B6}");
    public static final int IID_TOKEN = org.jawin.IdentityManager.registerProxy(DIID, ISWbemEventSource.class);

    public ISWbemEventSource()
    {
    }

    /**
     * To create a smartPtr using a query interface (disp)
     */
    public ISWbemEventSource(org.jawin.COMPtr comObject)
        throws org.jawin.COMException
    {
        super(comObject);
    }

    /**
     * For creating an instance of the COM object defined by the given progid.
     */
    public ISWbemEventSource(String progid)
        throws org.jawin.COMException
    {
        super(progid, DIID);
    }

    /**
     * For creating an instance of the COM object defined by the given clsid
     */
    public ISWbemEventSource(org.jawin.GUID clsid)
        throws org.jawin.COMException
    {
        super(clsid, DIID);
    }

    public int getIIDToken()
    {
        return IID_TOKEN;
    }

    /**
     * public NextEvent
     * C++ sig: HRESULT NextEvent([in] long iTimeoutMs, [out,retval] struct ISWbemObject** objWbemObject);
     */
    public ISWbemObject NextEvent(int iTimeoutMs)
        throws org.jawin.COMException
    {
        // The typed result is created first so it can take over the returned pointer. If invokeN
        // throws, this empty wrapper is simply dropped.
        ISWbemObject res = new ISWbemObject();
        // The timeout goes as a boxed Integer, in milliseconds per the C++ signature.
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("NextEvent", new Object[] {new Integer(iTimeoutMs)});
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public get_Security_
     * C++ sig: HRESULT get_Security_([out,retval] struct ISWbemSecurity** objWbemSecurity);
     */
    public ISWbemSecurity getSecurity_()
        throws org.jawin.COMException
    {
        ISWbemSecurity res = new ISWbemSecurity();
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) get("Security_");
        res.stealUnknown(dispPtr);
        return res;
    }
}
