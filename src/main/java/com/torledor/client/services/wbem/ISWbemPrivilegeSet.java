/*
 * Manages a collection of ISWbemPrivilege entries. Item, Add and AddAsString each return a new
 * typed privilege wrapper built from the untyped DispatchPtr the COM call yields, while Remove and
 * DeleteAll return nothing. Item, Add and Remove address privileges by integer identifier; only
 * AddAsString takes a string name. Count and _NewEnum let callers size or walk the set.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IUnknown;
import org.jawin.IdentityManager;

/** Jawin COM bridge for ISWbemPrivilegeSet */
public class ISWbemPrivilegeSet extends DispatchPtr
{
  public static final GUID DIID = new GUID("{26ee67bf-5804-11d2-8B4A-00600806D9B6}");
  public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemPrivilegeSet.class);

  public int getIIDToken() { return IID_TOKEN; }

  public ISWbemPrivilegeSet()
  {
  }

  public ISWbemPrivilegeSet(String progid) throws COMException
  {
    super(progid, DIID);
  }

  public ISWbemPrivilegeSet(GUID clsid) throws COMException
  {
    super(clsid, DIID);
  }

  public ISWbemPrivilegeSet(COMPtr comObject) throws COMException
  {
    super(comObject);
  }

  public IUnknown get_NewEnum() throws COMException
  {
    return (IUnknown)get("_NewEnum");
  }

  public ISWbemPrivilege Item(int iPrivilege) throws COMException
  {
    ISWbemPrivilege res = new ISWbemPrivilege();
    DispatchPtr dispPtr = (DispatchPtr)this.invokeN("Item", new Object[] { new Integer(iPrivilege) });
    res.stealUnknown(dispPtr);
    return res;
  }

  public int getCount() throws COMException
  {
    return (Integer)get("Count");
  }

  public ISWbemPrivilege Add(int iPrivilege, boolean bIsEnabled) throws COMException
  {
    ISWbemPrivilege res = new ISWbemPrivilege();
    // Both arguments are boxed explicitly, identifier first and enabled flag second; the returned
    // entry is a new wrapper, not one cached by this object.
    DispatchPtr dispPtr = (DispatchPtr)this.invokeN("Add", new Object[] { new Integer(iPrivilege), new Boolean(bIsEnabled) });
    res.stealUnknown(dispPtr);
    return res;
  }

  public void Remove(int iPrivilege) throws COMException
  {
    this.invokeN("Remove", new Object[] { new Integer(iPrivilege) });
  }

  public void DeleteAll() throws COMException
  {
    // Passes an empty argument array, so the call carries no parameters.
    this.invokeN("DeleteAll", new Object[] {});
  }

  public ISWbemPrivilege AddAsString(String strPrivilege, boolean bIsEnabled) throws COMException
  {
    ISWbemPrivilege res = new ISWbemPrivilege();
    DispatchPtr dispPtr = (DispatchPtr)this.invokeN("AddAsString", new Object[] { strPrivilege, new Boolean(bIsEnabled) });
    res.stealUnknown(dispPtr);
    return res;
  }

}
