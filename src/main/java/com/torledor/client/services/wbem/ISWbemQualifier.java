/*
 * Wraps one WBEM qualifier through IDispatch. Value is read untyped and written as a Variant
 * array; the subclass-propagation, instance-propagation and overridable flags are readable and
 * writable booleans, while Name, IsLocal and IsAmended are read only here. Each boolean getter
 * casts and then unboxes, so a null reply throws NullPointerException.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;
import org.jawin.Variant;

/** Jawin COM bridge for ISWbemQualifier */
public class ISWbemQualifier extends DispatchPtr
{
  public static final GUID DIID = new GUID("{79b05932-d3b7-11d1-8B06-00600806D9B6}");
  public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemQualifier.class);

  public int getIIDToken() { return IID_TOKEN; }

  public ISWbemQualifier()
  {
  }

  public ISWbemQualifier(String progid) throws COMException
  {
    super(progid, DIID);
  }

  public ISWbemQualifier(GUID clsid) throws COMException
  {
    super(clsid, DIID);
  }

  public ISWbemQualifier(COMPtr comObject) throws COMException
  {
    super(comObject);
  }

  public Object getValue() throws COMException
  {
    return get("Value");
  }

  public void setValue(Variant[] Value) throws COMException
  {
    // The Variant array is sent as one put argument, unlike the booleans below, which are
    // autoboxed.
    this.put("Value", Value);
  }

  public String getName() throws COMException
  {
    return (String)get("Name");
  }

  public boolean getIsLocal() throws COMException
  {
    return (Boolean)get("IsLocal");
  }

  public boolean getPropagatesToSubclass() throws COMException
  {
    return (Boolean)get("PropagatesToSubclass");
  }

  public void setPropagatesToSubclass(boolean PropagatesToSubclass) throws COMException
  {
    // The boolean is autoboxed before put, matching the Boolean the getter casts back.
    this.put("PropagatesToSubclass", PropagatesToSubclass);
  }

  public boolean getPropagatesToInstance() throws COMException
  {
    return (Boolean)get("PropagatesToInstance");
  }

  public void setPropagatesToInstance(boolean PropagatesToInstance) throws COMException
  {
    this.put("PropagatesToInstance", PropagatesToInstance);
  }

  public boolean getIsOverridable() throws COMException
  {
    return (Boolean)get("IsOverridable");
  }

  public void setIsOverridable(boolean IsOverridable) throws COMException
  {
    this.put("IsOverridable", IsOverridable);
  }

  public boolean getIsAmended() throws COMException
  {
    return (Boolean)get("IsAmended");
  }

}
