/*
 * Wraps a WBEM object path COM object through Jawin's IDispatch-based DispatchPtr, turning each
 * Java getter, setter or action into a by-name property get, property put or method call. Getters
 * cast the untyped reply to the Java type, so a reply of another type fails with
 * ClassCastException and a null boolean reply fails with NullPointerException on unboxing. Keys
 * and Security_ come back as untyped DispatchPtr values that are handed to a fresh, unbound typed
 * wrapper through stealUnknown. The class registers itself for its interface identifier once, when
 * it is first loaded.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;

/** Jawin COM bridge for ISWbemObjectPath */
public class ISWbemObjectPath extends DispatchPtr
{
  public static final GUID DIID = new GUID("{5791bc27-ce9c-11d1-97BF-0000F81E849C}");
  /**
   * Runs during class initialization, so the mapping from DIID to this class exists before any
   * instance does; getIIDToken returns the resulting token.
   */
  public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemObjectPath.class);

  public int getIIDToken() { return IID_TOKEN; }

  /**
   * Leaves the wrapper unbound; getKeys and the similar methods in this package create wrappers
   * this way and then fill them with stealUnknown.
   */
  public ISWbemObjectPath()
  {
  }

  public ISWbemObjectPath(String progid) throws COMException
  {
    super(progid, DIID);
  }

  public ISWbemObjectPath(GUID clsid) throws COMException
  {
    super(clsid, DIID);
  }

  public ISWbemObjectPath(COMPtr comObject) throws COMException
  {
    super(comObject);
  }

  public String getPath() throws COMException
  {
    return (String)get("Path");
  }

  public void setPath(String Path) throws COMException
  {
    this.put("Path", Path);
  }

  public String getRelPath() throws COMException
  {
    return (String)get("RelPath");
  }

  public void setRelPath(String RelPath) throws COMException
  {
    this.put("RelPath", RelPath);
  }

  public String getServer() throws COMException
  {
    return (String)get("Server");
  }

  public void setServer(String Server) throws COMException
  {
    this.put("Server", Server);
  }

  public String getNamespace() throws COMException
  {
    return (String)get("Namespace");
  }

  public void setNamespace(String Namespace) throws COMException
  {
    this.put("Namespace", Namespace);
  }

  public String getParentNamespace() throws COMException
  {
    return (String)get("ParentNamespace");
  }

  public String getDisplayName() throws COMException
  {
    return (String)get("DisplayName");
  }

  public void setDisplayName(String DisplayName) throws COMException
  {
    this.put("DisplayName", DisplayName);
  }

  public void setClass(String Class) throws COMException
  {
    this.put("Class", Class);
  }

  public boolean getIsClass() throws COMException
  {
    // The cast is followed by unboxing, so a null reply raises NullPointerException rather than
    // yielding false.
    return (Boolean)get("IsClass");
  }

  public void SetAsClass() throws COMException
  {
    // Passes an empty argument array, so the COM method is called with no parameters and its
    // result is discarded.
    this.invokeN("SetAsClass", new Object[] {});
  }

  public boolean getIsSingleton() throws COMException
  {
    return (Boolean)get("IsSingleton");
  }

  public void SetAsSingleton() throws COMException
  {
    this.invokeN("SetAsSingleton", new Object[] {});
  }

  /**
   * Reads Keys as an untyped DispatchPtr and moves it into a new ISWbemNamedValueSet; a reply that
   * is not a DispatchPtr fails at the cast.
   */
  public ISWbemNamedValueSet getKeys() throws COMException
  {
    ISWbemNamedValueSet res = new ISWbemNamedValueSet();
    DispatchPtr dispPtr = (DispatchPtr)get("Keys");
    res.stealUnknown(dispPtr);
    return res;
  }

  public ISWbemSecurity getSecurity_() throws COMException
  {
    ISWbemSecurity res = new ISWbemSecurity();
    DispatchPtr dispPtr = (DispatchPtr)get("Security_");
    res.stealUnknown(dispPtr);
    return res;
  }

  public String getLocale() throws COMException
  {
    return (String)get("Locale");
  }

  public void setLocale(String Locale) throws COMException
  {
    this.put("Locale", Locale);
  }

  public String getAuthority() throws COMException
  {
    return (String)get("Authority");
  }

  public void setAuthority(String Authority) throws COMException
  {
    this.put("Authority", Authority);
  }

}
