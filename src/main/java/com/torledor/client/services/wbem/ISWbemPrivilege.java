/*
 * Exposes one privilege entry by name through IDispatch: IsEnabled can be read and written, while
 * Name, DisplayName and Identifier are read only in this wrapper.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;

/** Jawin COM bridge for ISWbemPrivilege */
public class ISWbemPrivilege extends DispatchPtr
{
  public static final GUID DIID = new GUID("{26ee67bd-5804-11d2-8B4A-00600806D9B6}");
  public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemPrivilege.class);

  public int getIIDToken() { return IID_TOKEN; }

  public ISWbemPrivilege()
  {
  }

  public ISWbemPrivilege(String progid) throws COMException
  {
    super(progid, DIID);
  }

  public ISWbemPrivilege(GUID clsid) throws COMException
  {
    super(clsid, DIID);
  }

  public ISWbemPrivilege(COMPtr comObject) throws COMException
  {
    super(comObject);
  }

  public boolean getIsEnabled() throws COMException
  {
    return (Boolean)get("IsEnabled");
  }

  public void setIsEnabled(boolean IsEnabled) throws COMException
  {
    // The boolean is autoboxed to Boolean before put sends it, matching the Boolean that
    // getIsEnabled casts back.
    this.put("IsEnabled", IsEnabled);
  }

  public String getName() throws COMException
  {
    return (String)get("Name");
  }

  public String getDisplayName() throws COMException
  {
    return (String)get("DisplayName");
  }

  public int getIdentifier() throws COMException
  {
    // Unboxing the Integer reply throws NullPointerException if the property comes back null.
    return (Integer)get("Identifier");
  }

}
