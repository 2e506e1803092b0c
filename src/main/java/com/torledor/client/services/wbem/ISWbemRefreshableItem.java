/*
 * Represents one entry of an ISWbemRefresher: Index and IsSet are read as primitives, while
 * Refresher, Object and ObjectSet each come back as an untyped DispatchPtr that is moved into a
 * new typed wrapper through stealUnknown. Remove invokes the COM method with only a flags value.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;

/** Jawin COM bridge for ISWbemRefreshableItem */
public class ISWbemRefreshableItem extends DispatchPtr
{
  public static final GUID DIID = new GUID("{5ad4bf92-daab-11d3-B38F-00105A1F473A}");
  public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemRefreshableItem.class);

  public int getIIDToken() { return IID_TOKEN; }

  public ISWbemRefreshableItem()
  {
  }

  public ISWbemRefreshableItem(String progid) throws COMException
  {
    super(progid, DIID);
  }

  public ISWbemRefreshableItem(GUID clsid) throws COMException
  {
    super(clsid, DIID);
  }

  public ISWbemRefreshableItem(COMPtr comObject) throws COMException
  {
    super(comObject);
  }

  public int getIndex() throws COMException
  {
    return (Integer)get("Index");
  }

  /**
   * Returns a new wrapper on each call, so two calls give two distinct Java objects even when they
   * address the same refresher.
   */
  public ISWbemRefresher getRefresher() throws COMException
  {
    ISWbemRefresher res = new ISWbemRefresher();
    DispatchPtr dispPtr = (DispatchPtr)get("Refresher");
    res.stealUnknown(dispPtr);
    return res;
  }

  public boolean getIsSet() throws COMException
  {
    return (Boolean)get("IsSet");
  }

  /**
   * A reply that is not a DispatchPtr fails at the cast before any wrapper is filled.
   */
  public ISWbemObjectEx getObject() throws COMException
  {
    ISWbemObjectEx res = new ISWbemObjectEx();
    DispatchPtr dispPtr = (DispatchPtr)get("Object");
    res.stealUnknown(dispPtr);
    return res;
  }

  public ISWbemObjectSet getObjectSet() throws COMException
  {
    ISWbemObjectSet res = new ISWbemObjectSet();
    DispatchPtr dispPtr = (DispatchPtr)get("ObjectSet");
    res.stealUnknown(dispPtr);
    return res;
  }

  public void Remove(int iFlags) throws COMException
  {
    this.invokeN("Remove", new Object[] { new Integer(iFlags) });
  }

}
