/*
 * Manages the qualifiers returned by ISWbemProperty.getQualifiers_: Item looks one up by name, Add
 * creates one from a name, a Variant array value and three booleans, Remove deletes by name, and
 * Count and _NewEnum size and walk the set. Item and Add return new ISWbemQualifier wrappers
 * filled from the DispatchPtr the call yields.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IUnknown;
import org.jawin.IdentityManager;
import org.jawin.Variant;

/** Jawin COM bridge for ISWbemQualifierSet */
public class ISWbemQualifierSet extends DispatchPtr
{
  public static final GUID DIID = new GUID("{9b16ed16-d3df-11d1-8B08-00600806D9B6}");
  public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemQualifierSet.class);

  public int getIIDToken() { return IID_TOKEN; }

  public ISWbemQualifierSet()
  {
  }

  public ISWbemQualifierSet(String progid) throws COMException
  {
    super(progid, DIID);
  }

  public ISWbemQualifierSet(GUID clsid) throws COMException
  {
    super(clsid, DIID);
  }

  public ISWbemQualifierSet(COMPtr comObject) throws COMException
  {
    super(comObject);
  }

  public IUnknown get_NewEnum() throws COMException
  {
    return (IUnknown)get("_NewEnum");
  }

  public ISWbemQualifier Item(String Name, int iFlags) throws COMException
  {
    ISWbemQualifier res = new ISWbemQualifier();
    DispatchPtr dispPtr = (DispatchPtr)this.invokeN("Item", new Object[] { Name, new Integer(iFlags) });
    res.stealUnknown(dispPtr);
    return res;
  }

  public int getCount() throws COMException
  {
    return (Integer)get("Count");
  }

  public ISWbemQualifier Add(String strName, Variant[] varVal, boolean bPropagatesToSubclass, boolean bPropagatesToInstance, boolean bIsOverridable, int iFlags) throws COMException
  {
    ISWbemQualifier res = new ISWbemQualifier();
    // Six positional arguments: name, value array, propagate-to-subclass, propagate-to-instance,
    // overridable and flags; the three booleans cannot be told apart by type, so their order must
    // match the parameters exactly.
    DispatchPtr dispPtr = (DispatchPtr)this.invokeN("Add", new Object[] { strName, varVal, new Boolean(bPropagatesToSubclass), new Boolean(bPropagatesToInstance), new Boolean(bIsOverridable), new Integer(iFlags) });
    res.stealUnknown(dispPtr);
    return res;
  }

  public void Remove(String strName, int iFlags) throws COMException
  {
    this.invokeN("Remove", new Object[] { strName, new Integer(iFlags) });
  }

}
