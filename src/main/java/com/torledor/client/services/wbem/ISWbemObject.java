/*
 * Wraps a late-bound COM dispatch interface for a single object. Each Java method maps onto a
 * dispatch member of the same name through invokeN, and each getter maps onto a property read
 * through get. Synchronous calls that yield another dispatch object create an empty typed wrapper
 * (ISWbemObjectPath, ISWbemObjectSet, ISWbemObject or one of the set types) and pass it the
 * returned pointer with stealUnknown. Each Async_ variant forwards its sink and context as
 * DispatchPtr values in the positional argument array and returns nothing to the caller.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;

public class ISWbemObject extends DispatchPtr {

	public static final GUID DIID = new GUID("{76a6415a-cb41-11d1-8B02-00600806D9B6}");
	/**
	 * Evaluated once when the class loads, this registers DIID against this class with
	 * IdentityManager; getIIDToken reports the resulting token.
	 */
	public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemObject.class);

	/**
	 * Leaves the wrapper without an interface; the methods below create such instances only as
	 * targets for stealUnknown.
	 */
	public ISWbemObject() {
		super();
	}

	/**
	 * Creates a new COM object from the ProgID and requests the DIID interface on it; failure may
	 * be thrown as COMException.
	 */
	public ISWbemObject(String progid) throws COMException {
		super(progid, DIID);
	}

	public ISWbemObject(GUID clsid) throws COMException {
		super(clsid, DIID);
	}

	/**
	 * Wraps an existing COM pointer instead of creating a new object.
	 */
	public ISWbemObject(COMPtr comObject) throws COMException {
		super(comObject);
	}

	public int getIIDToken() {
		return IID_TOKEN;
	}

	// Methods

	public ISWbemObjectPath Put_(/*int*/ int iFlags, DispatchPtr objWbemNamedValueSet) throws
			COMException {
		ISWbemObjectPath res = new ISWbemObjectPath();
		// The cast throws ClassCastException if the member returns anything other than a
		// DispatchPtr. The int flags are autoboxed to Integer inside the argument array.
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("Put_", new Object[] {iFlags, objWbemNamedValueSet});
		res.stealUnknown(dispPtr);
		return res;
	}

	public void PutAsync_(DispatchPtr objWbemSink, /*int*/ int iFlags, DispatchPtr objWbemNamedValueSet,
			DispatchPtr objWbemAsyncContext) throws
			COMException {
		// invokeN passes the array positionally, so its order must match the dispatch member's
		// parameter order; any result is discarded.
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
		// Ten positional arguments: four class or role name strings, the two boolean filters, the
		// two qualifier strings, then flags and the value set. Swapping two same-typed strings
		// would still compile but would send the wrong values.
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
		// Same pattern as Associators_ with seven arguments; note that the result class comes
		// before the role here.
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
		// The input parameters object goes second, after the method name, and the returned
		// dispatch pointer is wrapped as an ISWbemObject.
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
		ISWbemObject res = new ISWbemObject();
		DispatchPtr dispPtr = (DispatchPtr) super.invokeN("Clone_", new Object[] {});
		res.stealUnknown(dispPtr);
		return res;
	}

	public String GetObjectText_(/*int*/int iFlags) throws COMException {
		// The cast assumes the member returns a string; any other type throws ClassCastException.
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
		// Unboxing the result throws NullPointerException on a null return, and ClassCastException
		// if the value is not a Boolean.
		return (Boolean) super.invokeN("CompareTo_", new Object[] {objWbemObject, iFlags});
	}

	// Properties

	public ISWbemQualifierSet getQualifiers_() throws COMException {
		ISWbemQualifierSet res = new ISWbemQualifierSet();
		// Properties are read with get rather than invokeN, and they use the same
		// empty-wrapper-then-stealUnknown steps.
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
		// Returns the raw Object from get with no cast, so the caller decides how to interpret the
		// value.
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

}
