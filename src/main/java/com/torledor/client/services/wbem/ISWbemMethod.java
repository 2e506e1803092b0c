package com.torledor.client.services.wbem;

/**
 * Read-only view of one method definition. Only getters are exposed, matching the get_-only C++
 * signatures.
 */
public class ISWbemMethod
    extends org.jawin.DispatchPtr
{
    public static final org.jawin.GUID DIID = new org.jawin.GUID("{422e8e90-d955-11d1-8B09-00600806D9B6}");
    public static final int IID_TOKEN = org.jawin.IdentityManager.registerProxy(DIID, ISWbemMethod.class);

    public ISWbemMethod()
    {
    }

    /**
     * To create a smartPtr using a query interface (disp)
     */
    public ISWbemMethod(org.jawin.COMPtr comObject)
        throws org.jawin.COMException
    {
        super(comObject);
    }

    /**
     * For creating an instance of the COM object defined by the given progid.
     */
    public ISWbemMethod(String progid)
        throws org.jawin.COMException
    {
        super(progid, DIID);
    }

    /**
     * For creating an instance of the COM object defined by the given clsid
     */
    public ISWbemMethod(org.jawin.GUID clsid)
        throws org.jawin.COMException
    {
        super(clsid, DIID);
    }

    public int getIIDToken()
    {
        return IID_TOKEN;
    }

    /**
     * public get_Name
     * C++ sig: HRESULT get_Name([out,retval] BSTR* strName);
     */
    public String getName()
        throws org.jawin.COMException
    {
        // The result is cast to String, so a non-String result throws ClassCastException.
        return (String)get("Name");
    }

    /**
     * public get_Origin
     * C++ sig: HRESULT get_Origin([out,retval] BSTR* strOrigin);
     */
    public String getOrigin()
        throws org.jawin.COMException
    {
        return (String)get("Origin");
    }

    /**
     * public get_InParameters
     * C++ sig: HRESULT get_InParameters([out,retval] struct ISWbemObject** objWbemInParametersClass);
     */
    public ISWbemObject getInParameters()
        throws org.jawin.COMException
    {
        // The in-parameter and out-parameter definitions are wrapped the same way: an empty
        // ISWbemObject first, then stealUnknown on the returned pointer.
        ISWbemObject res = new ISWbemObject();
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) get("InParameters");
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public get_OutParameters
     * C++ sig: HRESULT get_OutParameters([out,retval] struct ISWbemObject** objWbemOutParametersClass);
     */
    public ISWbemObject getOutParameters()
        throws org.jawin.COMException
    {
        ISWbemObject res = new ISWbemObject();
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) get("OutParameters");
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public get_Qualifiers_
     * C++ sig: HRESULT get_Qualifiers_([out,retval] struct ISWbemQualifierSet** objWbemQualifierSet);
     */
    public ISWbemQualifierSet getQualifiers_()
        throws org.jawin.COMException
    {
        // The qualifier set comes back as its own typed wrapper over the returned pointer.
        ISWbemQualifierSet res = new ISWbemQualifierSet();
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) get("Qualifiers_");
        res.stealUnknown(dispPtr);
        return res;
    }
}
