/*
 * Represents one WBEM property through IDispatch. Value is read as an untyped Object and written
 * as a Variant array; the other properties are read only here and cast to String, Boolean or
 * Integer. Qualifiers_ is moved into a new ISWbemQualifierSet through stealUnknown.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;
import org.jawin.Variant;

/** Jawin COM bridge for ISWbemProperty */
public class ISWbemProperty extends DispatchPtr
{
  public static final GUID DIID = new GUID("{1a388f98-d4ba-11d1-8B09-00600806D9B6}");
  public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemProperty.class);

  public int getIIDToken() { return IID_TOKEN; }

  public ISWbemProperty()
  {
  }

  public ISWbemProperty(String progid) throws COMException
  {
    super(progid, DIID);
  }

  public ISWbemProperty(GUID clsid) throws COMException
  {
    super(clsid, DIID);
  }

  public ISWbemProperty(COMPtr comObject) throws COMException
  {
    super(comObject);
  }

  public Object getValue() throws COMException
  {
    // No cast is applied because the reply's type varies; getCIMType returns the integer type code
    // a caller can check before casting.
    return get("Value");
  }

  public void setValue(Variant[] Value) throws COMException
  {
    // The whole Variant array is passed as the single put argument.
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

  public String getOrigin() throws COMException
  {
    return (String)get("Origin");
  }

  public int getCIMType() throws COMException
  {
    return (Integer)get("CIMType");
  }

  public ISWbemQualifierSet getQualifiers_() throws COMException
  {
    ISWbemQualifierSet res = new ISWbemQualifierSet();
    DispatchPtr dispPtr = (DispatchPtr)get("Qualifiers_");
    res.stealUnknown(dispPtr);
    return res;
  }

  public boolean getIsArray() throws COMException
  {
    return (Boolean)get("IsArray");
  }

}
