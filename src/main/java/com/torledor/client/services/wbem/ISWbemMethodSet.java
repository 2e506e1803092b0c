package com.torledor.client.services.wbem;

import org.jawin.IUnknown;

/**
 * Collection of ISWbemMethod entries, reached by name through Item or by enumeration through
 * get_NewEnum.
 */
public class ISWbemMethodSet
    extends org.jawin.DispatchPtr
{
    public static final org.jawin.GUID DIID = new org.jawin.GUID("{c93ba292-d955-11d1-8B09-00600806D9B6}");
    public static final int IID_TOKEN = org.jawin.IdentityManager.registerProxy(DIID, ISWbemMethodSet.class);

    public ISWbemMethodSet()
    {
    }

    /**
     * To create a smartPtr using a query interface (disp)
     */
    public ISWbemMethodSet(org.jawin.COMPtr comObject)
        throws org.jawin.COMException
    {
        super(comObject);
    }

    /**
     * For creating an instance of the COM object defined by the given progid.
     */
    public ISWbemMethodSet(String progid)
        throws org.jawin.COMException
    {
        super(progid, DIID);
    }

    /**
     * For creating an instance of the COM object defined by the given clsid
     */
    public ISWbemMethodSet(org.jawin.GUID clsid)
        throws org.jawin.COMException
    {
        super(clsid, DIID);
    }

    public int getIIDToken()
    {
        return IID_TOKEN;
    }

    /**
     * public get__NewEnum
     * C++ sig: HRESULT get__NewEnum([out,retval] IUnknown** ppNewEnum);
     */
    public IUnknown get_NewEnum()
        throws org.jawin.COMException
    {
        // The property name has one leading underscore although the C++ accessor is get__NewEnum.
        // The result is cast to IUnknown, not wrapped.
        return (IUnknown)get("_NewEnum");
    }

    /**
     * public Item
     * C++ sig: HRESULT Item([in] BSTR strName, [in] enum WbemMethodFlagEnum iFlags, [out,retval] struct ISWbemMethod** objWbemMethod);
     */
    public ISWbemMethod Item(String strName, int iFlags)
        throws org.jawin.COMException
    {
        ISWbemMethod res = new ISWbemMethod();
        // The lookup is by name and flags, both passed by position.
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("Item", new Object[] {strName,new Integer(iFlags)});
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public get_Count
     * C++ sig: HRESULT get_Count([out,retval] long* iCount);
     */
    public int getCount()
        throws org.jawin.COMException
    {
        // Count is unboxed from Integer, so a null result throws NullPointerException.
        return ((Integer)get("Count")).intValue();
    }
}
