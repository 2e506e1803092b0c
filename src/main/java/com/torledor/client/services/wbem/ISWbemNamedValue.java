package com.torledor.client.services.wbem;

/**
 * One name and value pair. The name is read-only here, while the value can be read and written.
 */
public class ISWbemNamedValue
    extends org.jawin.DispatchPtr
{
    public static final org.jawin.GUID DIID = new org.jawin.GUID("{76a64164-cb41-11d1-8B02-00600806D9B6}");
    public static final int IID_TOKEN = org.jawin.IdentityManager.registerProxy(DIID, ISWbemNamedValue.class);

    public ISWbemNamedValue()
    {
    }

    /**
     * To create a smartPtr using a query interface (disp)
     */
    public ISWbemNamedValue(org.jawin.COMPtr comObject)
        throws org.jawin.COMException
    {
        super(comObject);
    }

    /**
     * For creating an instance of the COM object defined by the given progid.
     */
    public ISWbemNamedValue(String progid)
        throws org.jawin.COMException
    {
        super(progid, DIID);
    }

    /**
     * For creating an instance of the COM object defined by the given clsid
     */
    public ISWbemNamedValue(org.jawin.GUID clsid)
        throws org.jawin.COMException
    {
        super(clsid, DIID);
    }

    public int getIIDToken()
    {
        return IID_TOKEN;
    }

    /**
     * public get_Value
     * C++ sig: HRESULT get_Value([out,retval] VARIANT* varValue);
     */
    public Object getValue()
        throws org.jawin.COMException
    {
        // The VARIANT comes back uncast, so callers check its runtime type.
        return get("Value");
    }

    /**
     * public set_Value
     * C++ sig: HRESULT put_Value([in] VARIANT varValue);
     */
    public void setValue(org.jawin.Variant[] Value)
        throws org.jawin.COMException
    {
        // The Variant array is handed to put as given.
        put("Value", Value);
    }

    /**
     * public get_Name
     * C++ sig: HRESULT get_Name([out,retval] BSTR* strName);
     */
    public String getName()
        throws org.jawin.COMException
    {
        return (String)get("Name");
    }
}
