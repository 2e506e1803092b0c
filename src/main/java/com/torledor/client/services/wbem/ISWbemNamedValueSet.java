/*
 * Wraps a late-bound COM dispatch interface for a collection of named values, forwarding each Java
 * call by member name through invokeN or get. Calls that return another dispatch object first
 * build an empty ISWbemNamedValue or ISWbemNamedValueSet, then hand it the returned pointer with
 * stealUnknown, so callers get typed wrappers.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IUnknown;
import org.jawin.IdentityManager;
import org.jawin.Variant;

public class ISWbemNamedValueSet extends DispatchPtr {

	public static final GUID DIID = new GUID("{cf2376ea-ce8c-11d1-8B05-00600806D9B6}");
	/**
	 * Registering at class load ties DIID to this class in IdentityManager; getIIDToken reports
	 * the token it returns.
	 */
	public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemNamedValueSet.class);

	public ISWbemNamedValueSet() {
		super();
	}

	public ISWbemNamedValueSet(String progid) throws COMException {
		super(progid, DIID);
	}

	public ISWbemNamedValueSet(GUID clsid) throws COMException {
		super(clsid, DIID);
	}

	public ISWbemNamedValueSet(COMPtr comObject) throws COMException {
		super(comObject);
	}

	public int getIIDToken() {
		return IID_TOKEN;
	}

	public IUnknown get_NewEnum() throws COMException {
		return (IUnknown)this.get("_NewEnum");
	}

	// Methods

	public ISWbemNamedValue Item(String strName, int iFlags) throws COMException {
		ISWbemNamedValue res = new ISWbemNamedValue();
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("Item", new Object[] {strName, iFlags});
		res.stealUnknown(dispPtr);
		return res;
	}

	public int getCount() throws COMException {
		// The unboxing cast throws NullPointerException if the property comes back null, and
		// ClassCastException if it is not an Integer.
		return (Integer)this.get("Count");
	}

	public ISWbemNamedValue Add(String strName, Variant[] varValue, int iFlags) throws COMException {
		ISWbemNamedValue res = new ISWbemNamedValue();
		// The whole Variant array goes as the single second argument; it is not spread across
		// several arguments.
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("Add", new Object[] {strName, varValue, iFlags});
		res.stealUnknown(dispPtr);
		return res;
	}

	public void Remove(String strName, /*int flags*/int iFlags) throws COMException {
		super.invokeN("Remove", new Object[] {strName, iFlags});
	}

	public ISWbemNamedValueSet Clone() throws COMException {
		ISWbemNamedValueSet res = new ISWbemNamedValueSet();
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("Clone", new Object[] {});
		res.stealUnknown(dispPtr);
		return res;
	}

	public void DeleteAll() throws COMException {
		super.invokeN("DeleteAll", new Object[] {});
	}

}
