/*
 * Holds the security settings returned by the Security_ properties of other wrappers:
 * impersonation and authentication levels are read and written as integers, and Privileges is
 * moved into a new ISWbemPrivilegeSet through stealUnknown.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;

/** Jawin COM bridge for ISWbemSecurity */
public class ISWbemSecurity extends DispatchPtr
{
  public static final GUID DIID = new GUID("{b54d66e6-2287-11d2-8B33-00600806D9B6}");
  public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemSecurity.class);

  public int getIIDToken() { return IID_TOKEN; }

  public ISWbemSecurity()
  {
  }

  public ISWbemSecurity(String progid) throws COMException
  {
    super(progid, DIID);
  }

  public ISWbemSecurity(GUID clsid) throws COMException
  {
    super(clsid, DIID);
  }

  public ISWbemSecurity(COMPtr comObject) throws COMException
  {
    super(comObject);
  }

  public int getImpersonationLevel() throws COMException
  {
    return (Integer)get("ImpersonationLevel");
  }

  public void setImpersonationLevel(int ImpersonationLevel) throws COMException
  {
    // The int is autoboxed to Integer before put; nothing checks its range on the Java side, so
    // any value reaches the COM object.
    this.put("ImpersonationLevel", ImpersonationLevel);
  }

  public int getAuthenticationLevel() throws COMException
  {
    return (Integer)get("AuthenticationLevel");
  }

  public void setAuthenticationLevel(int AuthenticationLevel) throws COMException
  {
    this.put("AuthenticationLevel", AuthenticationLevel);
  }

  public ISWbemPrivilegeSet getPrivileges() throws COMException
  {
    ISWbemPrivilegeSet res = new ISWbemPrivilegeSet();
    // Each call returns a new ISWbemPrivilegeSet wrapper; the set is not cached in this class.
    DispatchPtr dispPtr = (DispatchPtr)get("Privileges");
    res.stealUnknown(dispPtr);
    return res;
  }

}
