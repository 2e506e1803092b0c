/*
 * Wraps a late-bound COM dispatch interface for an object under its own DIID. It forwards each
 * call by member name through invokeN, or through get for properties. It repeats the whole member
 * set of ISWbemObject and adds Refresh_, getSystemProperties_, GetText_ and SetFromText_. Calls
 * that yield another dispatch object fill an empty typed wrapper via stealUnknown. Those returning
 * a single object wrap it as ISWbemObject, not ISWbemObjectEx, so extended members are not
 * reachable through the returned wrapper. Async_ variants pass sink and context pointers
 * positionally and return nothing.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;

public class ISWbemObjectEx extends DispatchPtr {

	public static final GUID DIID = new GUID("{269ad56a-8a67-4129-BC8C-0506DCFE9880}");
	/**
	 * Registered when the class loads, under a DIID distinct from ISWbemObject's, so the two proxy
	 * classes get separate tokens.
	 */
	public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemObjectEx.class);

	/**
	 * Creates a wrapper with no interface yet; the methods here use it only as a stealUnknown
	 * target.
	 */
	public ISWbemObjectEx() {
		super();
	}

	/**
	 * Creates a COM object from the ProgID and asks it for this DIID; this may throw COMException.
	 */
	public ISWbemObjectEx(String progid) throws COMException {
		super(progid, DIID);
	}

	public ISWbemObjectEx(GUID clsid) throws COMException {
		super(clsid, DIID);
	}

	/**
	 * Adopts an existing COM pointer instead of creating an object.
	 */
	public ISWbemObjectEx(COMPtr comObject) throws COMException {
		super(comObject);
	}

	public int getIIDToken() {
		return IID_TOKEN;
	}

	// Methods

	public ISWbemObjectPath Put_(/*int*/ int iFlags, DispatchPtr objWbemNamedValueSet) throws
			COMException {
		ISWbemObjectPath res = new ISWbemObjectPath();
		// A non-DispatchPtr return from invokeN makes the cast throw ClassCastException before
		// stealUnknown runs.
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("Put_", new Object[] {iFlags, objWbemNamedValueSet});
		res.stealUnknown(dispPtr);
		return res;
	}

	public void PutAsync_(DispatchPtr objWbemSink, /*int*/ int iFlags, DispatchPtr objWbemNamedValueSet,
			DispatchPtr objWbemAsyncContext) throws
			COMException {
		// invokeN passes arguments positionally, so the array order must follow the member's
		// parameter order; nothing is returned.
		super.invokeN("PutAsync_", new Object[] {objWbemSink, iFlags, objWbemNamedValueSet, objWbemAsyncContext});
	}

	public void Delete_(/*int*/ int iFlags, DispatchPtr objWbemNamedValueSet) throws
			COMException {
		super.invokeN("Delete_", new Object[] {iFlags, objWbemNamedValueSet});
	}

	public void DeleteAsync_(DispatchPtr objWbemSink, /*int*/ int iFlags, DispatchPtr objWbemNamedValueSet,
			DispatchPtr objWbemAsyncContext) throws
			COMException {
		super.invokeN("DeleteAsync_", new Object[] {objWbemSink, iFlags, objWbemNamedValueSet, objWbemAsyncContext});
	}

	public ISWbemObjectSet Instances_(/*int*/ int iFlags, DispatchPtr objWbemNamedValueSet) throws
			COMException {
		ISWbemObjectSet res = new ISWbemObjectSet();
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("Instances_", new Object[] {iFlags, objWbemNamedValueSet});
		res.stealUnknown(dispPtr);
		return res;
	}

	public void InstancesAsync_(DispatchPtr objWbemSink, /*int*/ int iFlags, DispatchPtr objWbemNamedValueSet,
			DispatchPtr objWbemAsyncContext) throws COMException {
		super.invokeN("InstancesAsync_", new Object[] {objWbemSink, iFlags, objWbemNamedValueSet, objWbemAsyncContext});
	}

	public ISWbemObjectSet Subclasses_(/*int*/ int iFlags, DispatchPtr objWbemNamedValueSet) throws
			COMException {
		ISWbemObjectSet res = new ISWbemObjectSet();
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("Subclasses_", new Object[] {iFlags, objWbemNamedValueSet});
		res.stealUnknown(dispPtr);
		return res;
	}

	public void SubclassesAsync_(DispatchPtr objWbemSink, /*int*/ int iFlags, DispatchPtr objWbemNamedValueSet,
			DispatchPtr objWbemAsyncContext) throws COMException {
		super.invokeN("SubclassesAsync_", new Object[] {objWbemSink, iFlags, objWbemNamedValueSet, objWbemAsyncContext});
	}

	public ISWbemObjectSet Associators_(String strAssocClass, String strResultClass, String strResultRole,
			String strRole, boolean bClassesOnly, boolean bSchemaOnly, String strRequiredAssocQualifier,
			String strRequiredQualifier, /*int*/int iFlags, DispatchPtr objWbemNamedValueSet) throws
			COMException {
		ISWbemObjectSet res = new ISWbemObjectSet();
		// Ten arguments in fixed order: association class, result class, result role, role, two
		// booleans, two qualifiers, flags, value set. Same-typed strings can be swapped silently.
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("Associators_", new Object[] {strAssocClass, strResultClass,
				strResultRole, strRole, bClassesOnly, bSchemaOnly, strRequiredAssocQualifier, strRequiredQualifier,
				iFlags, objWbemNamedValueSet});
		res.stealUnknown(dispPtr);
		return res;
	}

	public void AssociatorsAsync_(DispatchPtr objWbemSink, String strAssocClass, String strResultClass,
			String strResultRole, String strRole, boolean bClassesOnly, boolean bSchemaOnly,
			String strRequiredAssocQualifier, String strRequiredQualifier, /*int*/int iFlags,
			DispatchPtr objWbemNamedValueSet, DispatchPtr objWbemAsyncContext) throws COMException {
		super.invokeN("AssociatorsAsync_", new Object[] {objWbemSink, strAssocClass, strResultClass, strResultRole,
				strRole, bClassesOnly, bSchemaOnly, strRequiredAssocQualifier, strRequiredQualifier, iFlags,
				objWbemNamedValueSet, objWbemAsyncContext});
	}

	public ISWbemObjectSet References_(String strResultClass, String strRole, boolean bClassesOnly,
			boolean bSchemaOnly, String strRequiredQualifier, /*int*/int iFlags,
			DispatchPtr objWbemNamedValueSet) throws COMException {
		ISWbemObjectSet res = new ISWbemObjectSet();
		// Seven arguments; the result class comes first here, unlike in Associators_.
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("References_", new Object[] {strResultClass, strRole,
				bClassesOnly, bSchemaOnly, strRequiredQualifier, iFlags, objWbemNamedValueSet});
		res.stealUnknown(dispPtr);
		return res;
	}

	public void ReferencesAsync_(DispatchPtr objWbemSink, String strResultClass, String strRole,
			boolean bClassesOnly, boolean bSchemaOnly, String strRequiredQualifier, /*int*/int iFlags,
			DispatchPtr objWbemNamedValueSet, DispatchPtr objWbemAsyncContext) throws COMException {
		super.invokeN("ReferencesAsync_", new Object[] {objWbemSink, strResultClass, strRole, bClassesOnly,
				bSchemaOnly, strRequiredQualifier, iFlags, objWbemNamedValueSet, objWbemAsyncContext});
	}

	public ISWbemObject ExecMethod_(String strMethodName, DispatchPtr objWbemInParameters,
			/*int*/int iFlags, DispatchPtr objWbemNamedValueSet) throws COMException {
		ISWbemObject res = new ISWbemObject();
		// The method name comes first and the in-parameters object second; the result is wrapped
		// as ISWbemObject.
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("ExecMethod_", new Object[] {strMethodName,
				objWbemInParameters, iFlags, objWbemNamedValueSet});
		res.stealUnknown(dispPtr);
		return res;
	}

	public void ExecMethodAsync_(DispatchPtr objWbemSink, String strMethodName, DispatchPtr objWbemInParameters,
			/*int*/int iFlags, DispatchPtr objWbemNamedValueSet, DispatchPtr objWbemAsyncContext) throws
			COMException {
		super.invokeN("ExecMethodAsync_", new Object[] {objWbemSink, strMethodName, objWbemInParameters, iFlags,
				objWbemNamedValueSet, objWbemAsyncContext});
	}

	public ISWbemObject Clone_() throws COMException {
		// The returned pointer goes into an ISWbemObject, so the copy exposes only the base member
		// set through this wrapper.
		ISWbemObject res = new ISWbemObject();
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("Clone_", new Object[] {});
		res.stealUnknown(dispPtr);
		return res;
	}

	public String GetObjectText_(/*int*/int iFlags) throws COMException {
		// A non-string return makes this cast throw ClassCastException.
		return (String) super.invokeN("GetObjectText_", new Object[] {iFlags});
	}

	public ISWbemObject SpawnDerivedClass_(/*int*/int iFlags) throws COMException {
		ISWbemObject res = new ISWbemObject();
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("SpawnDerivedClass_", new Object[] {iFlags});
		res.stealUnknown(dispPtr);
		return res;
	}

	public ISWbemObject SpawnInstance_(/*int*/int iFlags) throws COMException {
		ISWbemObject res = new ISWbemObject();
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("SpawnInstance_", new Object[] {iFlags});
		res.stealUnknown(dispPtr);
		return res;
	}

	public boolean CompareTo_(DispatchPtr objWbemObject, /*int*/int iFlags) throws COMException {
		// Unboxing throws NullPointerException on null and ClassCastException for non-Boolean
		// results.
		return (Boolean) super.invokeN("CompareTo_", new Object[] {objWbemObject, iFlags});
	}

	// Properties

	public ISWbemQualifierSet getQualifiers_() throws COMException {
		ISWbemQualifierSet res = new ISWbemQualifierSet();
		DispatchPtr dispPtr = (DispatchPtr) this.get("Qualifiers_");
		res.stealUnknown(dispPtr);
		return res;
	}

	public ISWbemPropertySet getProperties_() throws COMException {
		ISWbemPropertySet res = new ISWbemPropertySet();
		DispatchPtr dispPtr = (DispatchPtr) this.get("Properties_");
		res.stealUnknown(dispPtr);
		return res;
	}

	public ISWbemMethodSet getMethods_() throws COMException {
		ISWbemMethodSet res = new ISWbemMethodSet();
		DispatchPtr dispPtr = (DispatchPtr) this.get("Methods_");
		res.stealUnknown(dispPtr);
		return res;
	}

	public Object getDerivation_() throws COMException {
		// Left uncast, so the caller decides the type.
		return this.get("Derivation_");
	}

	public ISWbemObjectPath getPath_() throws COMException {
		ISWbemObjectPath res = new ISWbemObjectPath();
		DispatchPtr dispPtr = (DispatchPtr) this.get("Path_");
		res.stealUnknown(dispPtr);
		return res;
	}

	public ISWbemSecurity getSecurity_() throws COMException {
		ISWbemSecurity res = new ISWbemSecurity();
		DispatchPtr dispPtr = (DispatchPtr) this.get("Security_");
		res.stealUnknown(dispPtr);
		return res;
	}

	public void Refresh_(/*int*/int iFlags, DispatchPtr objWbemNamedValueSet) throws COMException {
		// Sends flags and the value set positionally and ignores any returned value.
		super.invokeN("Refresh_", new Object[] {iFlags, objWbemNamedValueSet});
	}

	public ISWbemPropertySet getSystemProperties_() throws COMException {
		ISWbemPropertySet res = new ISWbemPropertySet();
		// Read the same way as getProperties_, but from the SystemProperties_ member.
		DispatchPtr dispPtr = (DispatchPtr) this.get("SystemProperties_");
		res.stealUnknown(dispPtr);
		return res;
	}

	public String GetText_(/*int*/int iObjectTextFormat, /*int*/int iFlags, DispatchPtr objWbemNamedValueSet) throws
			COMException {
		// Three positional arguments: format, then flags, then value set; the result is cast to
		// String, and any other type throws ClassCastException.
		return (String) super.invokeN("GetText_", new Object[] {iObjectTextFormat, iFlags, objWbemNamedValueSet});
	}

	public void SetFromText_(String bsText, /*int*/int iObjectTextFormat, /*int*/int iFlags,
			DispatchPtr objWbemNamedValueSet) throws COMException {
		// The text comes first, then format, flags and value set; nothing is returned to the
		// caller.
		super.invokeN("SetFromText_", new Object[] {bsText, iObjectTextFormat, iFlags, objWbemNamedValueSet});
	}

}
