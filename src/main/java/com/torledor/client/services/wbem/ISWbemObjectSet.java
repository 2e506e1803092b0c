/*
 * Wraps a WBEM object collection: Count and _NewEnum read properties, Item looks an entry up by
 * object path, and Security_ exposes the collection's security settings. Both object results are
 * moved from an untyped DispatchPtr into a new typed wrapper through stealUnknown.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IUnknown;
import org.jawin.IdentityManager;

/** Jawin COM bridge for ISWbemObjectSet */
public class ISWbemObjectSet extends DispatchPtr
{
  public static final GUID DIID = new GUID("{76a6415f-cb41-11d1-8B02-00600806D9B6}");
  public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemObjectSet.class);

  public int getIIDToken() { return IID_TOKEN; }

  public ISWbemObjectSet()
  {
  }

  public ISWbemObjectSet(String progid) throws COMException
  {
    super(progid, DIID);
  }

  public ISWbemObjectSet(GUID clsid) throws COMException
  {
    super(clsid, DIID);
  }

  public ISWbemObjectSet(COMPtr comObject) throws COMException
  {
    super(comObject);
  }

  public IUnknown get_NewEnum() throws COMException
  {
    return (IUnknown)get("_NewEnum");
  }

  public ISWbemObject Item(String strObjectPath, int iFlags) throws COMException
  {
    ISWbemObject res = new ISWbemObject();
    // Positional order matters: the path goes first and the flags second, boxed as an Integer, so
    // Item(path, 0) sends {path, 0}.
    DispatchPtr dispPtr = (DispatchPtr)this.invokeN("Item", new Object[] { strObjectPath, new Integer(iFlags) });
    res.stealUnknown(dispPtr);
    return res;
  }

  public int getCount() throws COMException
  {
    return (Integer)get("Count");
  }

  public ISWbemSecurity getSecurity_() throws COMException
  {
    ISWbemSecurity res = new ISWbemSecurity();
    DispatchPtr dispPtr = (DispatchPtr)get("Security_");
    res.stealUnknown(dispPtr);
    return res;
  }

}
