package com.torledor.client.services.wbem;

/**
 * Entry point whose ConnectServer returns the services wrapper. Members are resolved by name at
 * run time.
 */
public class ISWbemLocator
    extends org.jawin.DispatchPtr
{
    public static final org.jawin.GUID DIID = new org.jawin.GUID("{76a6415b-cb41-11d1-8B02-00600806D9B6}");
    public static final int IID_TOKEN = org.jawin.IdentityManager.registerProxy(DIID, ISWbemLocator.class);

    public ISWbemLocator()
    {
    }

    /**
     * To create a smartPtr using a query interface (disp)
     */
    public ISWbemLocator(org.jawin.COMPtr comObject)
        throws org.jawin.COMException
    {
        super(comObject);
    }

    /**
     * For creating an instance of the COM object defined by the given progid.
     */
    public ISWbemLocator(String progid)
        throws org.jawin.COMException
    {
        super(progid, DIID);
    }

    /**
     * For creating an instance of the COM object defined by the given clsid
     */
    public ISWbemLocator(org.jawin.GUID clsid)
        throws org.jawin.COMException
    {
        super(clsid, DIID);
    }

    public int getIIDToken()
    {
        return IID_TOKEN;
    }

    /**
     * public ConnectServer
     * C++ sig: HRESULT ConnectServer([in] BSTR strServer, [in] BSTR strNamespace, [in] BSTR strUser, [in] BSTR strPassword, [in] BSTR strLocale, [in] BSTR strAuthority, [in] enum WbemSecurityFlagEnum iSecurityFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [out,retval] struct ISWbemServices** objWbemServices);
     */
    public ISWbemServices ConnectServer(String strServer, String strNamespace, String strUser, String strPassword, String strLocale, String strAuthority, int iSecurityFlags, org.jawin.DispatchPtr objWbemNamedValueSet)
        throws org.jawin.COMException
    {
        ISWbemServices res = new ISWbemServices();
        // Eight positional arguments follow the C++ signature order. Six are Strings, so swapping
        // two of them compiles but connects with the wrong values. All strings, credentials
        // included, are passed through as given.
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("ConnectServer", new Object[] {strServer,strNamespace,strUser,strPassword,strLocale,strAuthority,new Integer(iSecurityFlags),objWbemNamedValueSet});
        // The generic result pointer is handed to an ISWbemServices wrapper so callers get its
        // typed methods.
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
