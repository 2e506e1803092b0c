/*
 * Wraps a WBEM property collection: Item and Add return new ISWbemProperty wrappers filled from
 * the DispatchPtr each call yields, Remove deletes by name, and Count and _NewEnum size and walk
 * the set. Every name-based call passes the name first and an integer flags value last.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IUnknown;
import org.jawin.IdentityManager;

/** Jawin COM bridge for ISWbemPropertySet */
public class ISWbemPropertySet extends DispatchPtr
{
  public static final GUID DIID = new GUID("{dea0a7b2-d4ba-11d1-8B09-00600806D9B6}");
  public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemPropertySet.class);

  public int getIIDToken() { return IID_TOKEN; }

  public ISWbemPropertySet()
  {
  }

  public ISWbemPropertySet(String progid) throws COMException
  {
    super(progid, DIID);
  }

  public ISWbemPropertySet(GUID clsid) throws COMException
  {
    super(clsid, DIID);
  }

  public ISWbemPropertySet(COMPtr comObject) throws COMException
  {
    super(comObject);
  }

  public IUnknown get_NewEnum() throws COMException
  {
    return (IUnknown)get("_NewEnum");
  }

  public ISWbemProperty Item(String strName, int iFlags) throws COMException
  {
    ISWbemProperty res = new ISWbemProperty();
    DispatchPtr dispPtr = (DispatchPtr)this.invokeN("Item", new Object[] { strName, new Integer(iFlags) });
    res.stealUnknown(dispPtr);
    return res;
  }

  public int getCount() throws COMException
  {
    return (Integer)get("Count");
  }

  public ISWbemProperty Add(String strName, int iCimType, boolean bIsArray, int iFlags) throws COMException
  {
    ISWbemProperty res = new ISWbemProperty();
    // Arguments go positionally as name, CIM type code, array flag and flags, each primitive
    // boxed; swapping the two ints would still compile but send the wrong values.
    DispatchPtr dispPtr = (DispatchPtr)this.invokeN("Add", new Object[] { strName, new Integer(iCimType), new Boolean(bIsArray), new Integer(iFlags) });
    res.stealUnknown(dispPtr);
    return res;
  }

  public void Remove(String strName, int iFlags) throws COMException
  {
    this.invokeN("Remove", new Object[] { strName, new Integer(iFlags) });
  }

}
