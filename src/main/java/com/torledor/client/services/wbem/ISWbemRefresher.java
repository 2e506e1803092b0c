/*
 * Drives a WBEM refresher through IDispatch: Add and AddEnum register an instance path or a class
 * name and return the resulting ISWbemRefreshableItem, Item fetches an entry by integer index,
 * Remove and DeleteAll take entries out, and Refresh is invoked with a flags value. Item, Add and
 * AddEnum build their result the same way, filling a new typed wrapper from the returned
 * DispatchPtr through stealUnknown. AutoReconnect is a readable and writable boolean.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IUnknown;
import org.jawin.IdentityManager;

/** Jawin COM bridge for ISWbemRefresher */
public class ISWbemRefresher extends DispatchPtr
{
  public static final GUID DIID = new GUID("{14d8250e-d9c2-11d3-B38F-00105A1F473A}");
  public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemRefresher.class);

  public int getIIDToken() { return IID_TOKEN; }

  public ISWbemRefresher()
  {
  }

  public ISWbemRefresher(String progid) throws COMException
  {
    super(progid, DIID);
  }

  public ISWbemRefresher(GUID clsid) throws COMException
  {
    super(clsid, DIID);
  }

  public ISWbemRefresher(COMPtr comObject) throws COMException
  {
    super(comObject);
  }

  public IUnknown get_NewEnum() throws COMException
  {
    return (IUnknown)get("_NewEnum");
  }

  public ISWbemRefreshableItem Item(int iIndex) throws COMException
  {
    ISWbemRefreshableItem res = new ISWbemRefreshableItem();
    DispatchPtr dispPtr = (DispatchPtr)this.invokeN("Item", new Object[] { new Integer(iIndex) });
    res.stealUnknown(dispPtr);
    return res;
  }

  public int getCount() throws COMException
  {
    return (Integer)get("Count");
  }

  public ISWbemRefreshableItem Add(Object[] objWbemServices, String bsInstancePath, int iFlags, DispatchPtr objWbemNamedValueSet) throws COMException
  {
    ISWbemRefreshableItem res = new ISWbemRefreshableItem();
    // The services array and the named value set are passed as given; only the flags int is boxed,
    // and the order services, path, flags, value set must be kept.
    DispatchPtr dispPtr = (DispatchPtr)this.invokeN("Add", new Object[] { objWbemServices, bsInstancePath, new Integer(iFlags), objWbemNamedValueSet });
    res.stealUnknown(dispPtr);
    return res;
  }

  public ISWbemRefreshableItem AddEnum(Object[] objWbemServices, String bsClassName, int iFlags, DispatchPtr objWbemNamedValueSet) throws COMException
  {
    ISWbemRefreshableItem res = new ISWbemRefreshableItem();
    // Same shape as Add, but sends a class name in place of an instance path.
    DispatchPtr dispPtr = (DispatchPtr)this.invokeN("AddEnum", new Object[] { objWbemServices, bsClassName, new Integer(iFlags), objWbemNamedValueSet });
    res.stealUnknown(dispPtr);
    return res;
  }

  public void Remove(int iIndex, int iFlags) throws COMException
  {
    // Index first and flags second, both boxed as Integer.
    this.invokeN("Remove", new Object[] { new Integer(iIndex), new Integer(iFlags) });
  }

  public void Refresh(int iFlags) throws COMException
  {
    this.invokeN("Refresh", new Object[] { new Integer(iFlags) });
  }

  public boolean getAutoReconnect() throws COMException
  {
    return (Boolean)get("AutoReconnect");
  }

  public void setAutoReconnect(boolean AutoReconnect) throws COMException
  {
    this.put("AutoReconnect", AutoReconnect);
  }

  public void DeleteAll() throws COMException
  {
    this.invokeN("DeleteAll", new Object[] {});
  }

}
