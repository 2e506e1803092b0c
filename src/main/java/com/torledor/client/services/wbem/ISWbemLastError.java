package com.torledor.client.services.wbem;

import org.jawin.DispatchPtr;

/**
 * Exposes object operations, such as put, delete, queries, method calls and cloning, through
 * late-bound dispatch. Every call resolves its member by name at run time, so a misspelled name
 * fails only when invoked.
 */
public class ISWbemLastError
    extends org.jawin.DispatchPtr
{
    /**
     * Dispatch interface ID. It is used when creating by progid or clsid and is registered with
     * the IdentityManager below.
     */
    public static final org.jawin.GUID DIID = new org.jawin.GUID("{d962db84-d4bb-11d1-8B09-00600806D9B6}");
    /**
     * Registered once at class load, and getIIDToken returns this token for every instance.
     */
    public static final int IID_TOKEN = org.jawin.IdentityManager.registerProxy(DIID, ISWbemLastError.class);

    /**
     * Empty wrapper that can be filled later through stealUnknown.
     */
    public ISWbemLastError()
    {
    }

    /**
     * To create a smartPtr using a query interface (disp)
     */
    public ISWbemLastError(org.jawin.COMPtr comObject)
        throws org.jawin.COMException
    {
        super(comObject);
    }

    /**
     * For creating an instance of the COM object defined by the given progid.
     */
    public ISWbemLastError(String progid)
        throws org.jawin.COMException
    {
        super(progid, DIID);
    }

    /**
     * For creating an instance of the COM object defined by the given clsid
     */
    public ISWbemLastError(org.jawin.GUID clsid)
        throws org.jawin.COMException
    {
        super(clsid, DIID);
    }

    public int getIIDToken()
    {
        return IID_TOKEN;
    }

    /**
     * public Put_
     * C++ sig: HRESULT Put_([in] enum WbemChangeFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [out,retval] struct ISWbemObjectPath** objWbemObjectPath);
     */
    public ISWbemObjectPath Put_(int iFlags, DispatchPtr objWbemNamedValueSet)
        throws org.jawin.COMException
    {
        // The typed result wrapper is built first. It then takes over the DispatchPtr returned by
        // invokeN, so the caller gets ISWbemObjectPath methods on that COM object.
        ISWbemObjectPath res = new ISWbemObjectPath();
        // invokeN passes arguments by position, so their order must match the C++ signature.
        // iFlags is boxed as Integer, and the named value set is passed through unchanged, null
        // included.
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("Put_", new Object[] {new Integer(iFlags),objWbemNamedValueSet});
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public PutAsync_
     * C++ sig: HRESULT PutAsync_([in] LPDISPATCH objWbemSink, [in] enum WbemChangeFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [in] struct ISWbemAsyncContext* objWbemAsyncContext);
     */
    public void PutAsync_(org.jawin.DispatchPtr objWbemSink, int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet, org.jawin.DispatchPtr objWbemAsyncContext)
        throws org.jawin.COMException
    {
        // The sink comes first, as in the C++ signature, and this call returns no value of its
        // own.
        invokeN("PutAsync_", new Object[] {objWbemSink,new Integer(iFlags),objWbemNamedValueSet,objWbemAsyncContext});
    }

    /**
     * public Delete_
     * C++ sig: HRESULT Delete_([in] enum WbemChangeFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet);
     */
    public void Delete_(int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet)
        throws org.jawin.COMException
    {
        // The call is synchronous and has no result. A failure surfaces only as the COMException.
        invokeN("Delete_", new Object[] {new Integer(iFlags),objWbemNamedValueSet});
    }

    /**
     * public DeleteAsync_
     * C++ sig: HRESULT DeleteAsync_([in] LPDISPATCH objWbemSink, [in] enum WbemChangeFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [in] struct ISWbemAsyncContext* objWbemAsyncContext);
     */
    public void DeleteAsync_(org.jawin.DispatchPtr objWbemSink, int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet, org.jawin.DispatchPtr objWbemAsyncContext)
        throws org.jawin.COMException
    {
        invokeN("DeleteAsync_", new Object[] {objWbemSink,new Integer(iFlags),objWbemNamedValueSet,objWbemAsyncContext});
    }

    /**
     * public Instances_
     * C++ sig: HRESULT Instances_([in] enum WbemQueryFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [out,retval] struct ISWbemObjectSet** objWbemObjectSet);
     */
    public ISWbemObjectSet Instances_(int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet)
        throws org.jawin.COMException
    {
        ISWbemObjectSet res = new ISWbemObjectSet();
        // get_ accessors below use get, while methods like this one use invokeN with an argument
        // array.
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("Instances_", new Object[] {new Integer(iFlags),objWbemNamedValueSet});
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public InstancesAsync_
     * C++ sig: HRESULT InstancesAsync_([in] LPDISPATCH objWbemSink, [in] enum WbemQueryFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [in] struct ISWbemAsyncContext* objWbemAsyncContext);
     */
    public void InstancesAsync_(org.jawin.DispatchPtr objWbemSink, int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet, org.jawin.DispatchPtr objWbemAsyncContext)
        throws org.jawin.COMException
    {
        // This follows the same shape as the other async calls: sink first, async context last.
        invokeN("InstancesAsync_", new Object[] {objWbemSink,new Integer(iFlags),objWbemNamedValueSet,objWbemAsyncContext});
    }

    /**
     * public Subclasses_
     * C++ sig: HRESULT Subclasses_([in] enum WbemQueryFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [out,retval] struct ISWbemObjectSet** objWbemObjectSet);
     */
    public ISWbemObjectSet Subclasses_(int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet)
        throws org.jawin.COMException
    {
        ISWbemObjectSet res = new ISWbemObjectSet();
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("Subclasses_", new Object[] {new Integer(iFlags),objWbemNamedValueSet});
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public SubclassesAsync_
     * C++ sig: HRESULT SubclassesAsync_([in] LPDISPATCH objWbemSink, [in] enum WbemQueryFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [in] struct ISWbemAsyncContext* objWbemAsyncContext);
     */
    public void SubclassesAsync_(org.jawin.DispatchPtr objWbemSink, int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet, org.jawin.DispatchPtr objWbemAsyncContext)
        throws org.jawin.COMException
    {
        invokeN("SubclassesAsync_", new Object[] {objWbemSink,new Integer(iFlags),objWbemNamedValueSet,objWbemAsyncContext});
    }

    /**
     * public Associators_
     * C++ sig: HRESULT Associators_([in] BSTR strAssocClass, [in] BSTR strResultClass, [in] BSTR strResultRole, [in] BSTR strRole, [in] boolean bClassesOnly, [in] boolean bSchemaOnly, [in] BSTR strRequiredAssocQualifier, [in] BSTR strRequiredQualifier, [in] enum WbemQueryFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [out,retval] struct ISWbemObjectSet** objWbemObjectSet);
     */
    public ISWbemObjectSet Associators_(String strAssocClass, String strResultClass, String strResultRole, String strRole, boolean bClassesOnly, boolean bSchemaOnly, String strRequiredAssocQualifier, String strRequiredQualifier, int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet)
        throws org.jawin.COMException
    {
        ISWbemObjectSet res = new ISWbemObjectSet();
        // There are ten positional arguments: four Strings, two booleans, two Strings, the flags
        // and the named value set. Swapping two String parameters still compiles, so check the
        // order against the C++ signature by hand.
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("Associators_", new Object[] {strAssocClass,strResultClass,strResultRole,strRole,new Boolean(bClassesOnly),new Boolean(bSchemaOnly),strRequiredAssocQualifier,strRequiredQualifier,new Integer(iFlags),objWbemNamedValueSet});
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public AssociatorsAsync_
     * C++ sig: HRESULT AssociatorsAsync_([in] LPDISPATCH objWbemSink, [in] BSTR strAssocClass, [in] BSTR strResultClass, [in] BSTR strResultRole, [in] BSTR strRole, [in] boolean bClassesOnly, [in] boolean bSchemaOnly, [in] BSTR strRequiredAssocQualifier, [in] BSTR strRequiredQualifier, [in] enum WbemQueryFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [in] struct ISWbemAsyncContext* objWbemAsyncContext);
     */
    public void AssociatorsAsync_(org.jawin.DispatchPtr objWbemSink, String strAssocClass, String strResultClass, String strResultRole, String strRole, boolean bClassesOnly, boolean bSchemaOnly, String strRequiredAssocQualifier, String strRequiredQualifier, int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet, org.jawin.DispatchPtr objWbemAsyncContext)
        throws org.jawin.COMException
    {
        // The order is the same as Associators_, with the sink added at the front and the async
        // context at the end, twelve arguments in all.
        invokeN("AssociatorsAsync_", new Object[] {objWbemSink,strAssocClass,strResultClass,strResultRole,strRole,new Boolean(bClassesOnly),new Boolean(bSchemaOnly),strRequiredAssocQualifier,strRequiredQualifier,new Integer(iFlags),objWbemNamedValueSet,objWbemAsyncContext});
    }

    /**
     * public References_
     * C++ sig: HRESULT References_([in] BSTR strResultClass, [in] BSTR strRole, [in] boolean bClassesOnly, [in] boolean bSchemaOnly, [in] BSTR strRequiredQualifier, [in] enum WbemQueryFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [out,retval] struct ISWbemObjectSet** objWbemObjectSet);
     */
    public ISWbemObjectSet References_(String strResultClass, String strRole, boolean bClassesOnly, boolean bSchemaOnly, String strRequiredQualifier, int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet)
        throws org.jawin.COMException
    {
        ISWbemObjectSet res = new ISWbemObjectSet();
        // There are seven positional arguments. strResultClass and strRole are both Strings, so
        // swapping them compiles silently.
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("References_", new Object[] {strResultClass,strRole,new Boolean(bClassesOnly),new Boolean(bSchemaOnly),strRequiredQualifier,new Integer(iFlags),objWbemNamedValueSet});
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public ReferencesAsync_
     * C++ sig: HRESULT ReferencesAsync_([in] LPDISPATCH objWbemSink, [in] BSTR strResultClass, [in] BSTR strRole, [in] boolean bClassesOnly, [in] boolean bSchemaOnly, [in] BSTR strRequiredQualifier, [in] enum WbemQueryFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [in] struct ISWbemAsyncContext* objWbemAsyncContext);
     */
    public void ReferencesAsync_(org.jawin.DispatchPtr objWbemSink, String strResultClass, String strRole, boolean bClassesOnly, boolean bSchemaOnly, String strRequiredQualifier, int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet, org.jawin.DispatchPtr objWbemAsyncContext)
        throws org.jawin.COMException
    {
        invokeN("ReferencesAsync_", new Object[] {objWbemSink,strResultClass,strRole,new Boolean(bClassesOnly),new Boolean(bSchemaOnly),strRequiredQualifier,new Integer(iFlags),objWbemNamedValueSet,objWbemAsyncContext});
    }

    /**
     * public ExecMethod_
     * C++ sig: HRESULT ExecMethod_([in] BSTR strMethodName, [in] LPDISPATCH objWbemInParameters, [in] enum WbemMethodFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [out,retval] struct ISWbemObject** objWbemOutParameters);
     */
    public ISWbemObject ExecMethod_(String strMethodName, org.jawin.DispatchPtr objWbemInParameters, int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet)
        throws org.jawin.COMException
    {
        ISWbemObject res = new ISWbemObject();
        // The in-parameters object is passed as a dispatch pointer, and the out-parameters object
        // comes back wrapped as ISWbemObject.
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("ExecMethod_", new Object[] {strMethodName,objWbemInParameters,new Integer(iFlags),objWbemNamedValueSet});
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public ExecMethodAsync_
     * C++ sig: HRESULT ExecMethodAsync_([in] LPDISPATCH objWbemSink, [in] BSTR strMethodName, [in] LPDISPATCH objWbemInParameters, [in] enum WbemMethodFlagEnum iFlags, [in] struct ISWbemNamedValueSet* objWbemNamedValueSet, [in] struct ISWbemAsyncContext* objWbemAsyncContext);
     */
    public void ExecMethodAsync_(org.jawin.DispatchPtr objWbemSink, String strMethodName, org.jawin.DispatchPtr objWbemInParameters, int iFlags, org.jawin.DispatchPtr objWbemNamedValueSet, org.jawin.DispatchPtr objWbemAsyncContext)
        throws org.jawin.COMException
    {
        invokeN("ExecMethodAsync_", new Object[] {objWbemSink,strMethodName,objWbemInParameters,new Integer(iFlags),objWbemNamedValueSet,objWbemAsyncContext});
    }

    /**
     * public Clone_
     * C++ sig: HRESULT Clone_([out,retval] struct ISWbemObject** objWbemObject);
     */
    public ISWbemObject Clone_()
        throws org.jawin.COMException
    {
        ISWbemObject res = new ISWbemObject();
        // An empty argument array is passed because Clone_ takes no in-parameters.
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("Clone_", new Object[] {});
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public GetObjectText_
     * C++ sig: HRESULT GetObjectText_([in] enum WbemObjectTextFormatEnum iFlags, [out,retval] BSTR* strObjectText);
     */
    public String GetObjectText_(int iFlags)
        throws org.jawin.COMException
    {
        // iFlags selects the text format, and the BSTR result is cast to String.
        return (String)invokeN("GetObjectText_", new Object[] {new Integer(iFlags)});
    }

    /**
     * public SpawnDerivedClass_
     * C++ sig: HRESULT SpawnDerivedClass_([in] enum WbemSpawnFlagEnum iFlags, [out,retval] struct ISWbemObject** objWbemObject);
     */
    public ISWbemObject SpawnDerivedClass_(int iFlags)
        throws org.jawin.COMException
    {
        ISWbemObject res = new ISWbemObject();
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("SpawnDerivedClass_", new Object[] {new Integer(iFlags)});
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public SpawnInstance_
     * C++ sig: HRESULT SpawnInstance_([in] enum WbemSpawnFlagEnum iFlags, [out,retval] struct ISWbemObject** objWbemObject);
     */
    public ISWbemObject SpawnInstance_(int iFlags)
        throws org.jawin.COMException
    {
        ISWbemObject res = new ISWbemObject();
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) invokeN("SpawnInstance_", new Object[] {new Integer(iFlags)});
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public CompareTo_
     * C++ sig: HRESULT CompareTo_([in] LPDISPATCH objWbemObject, [in] enum WbemComparisonFlagEnum iFlags, [out,retval] boolean* bResult);
     */
    public boolean CompareTo_(org.jawin.DispatchPtr objWbemObject, int iFlags)
        throws org.jawin.COMException
    {
        // A null or non-Boolean result throws at run time instead of reading as false.
        return ((Boolean)invokeN("CompareTo_", new Object[] {objWbemObject,new Integer(iFlags)})).booleanValue();
    }

    /**
     * public get_Qualifiers_
     * C++ sig: HRESULT get_Qualifiers_([out,retval] struct ISWbemQualifierSet** objWbemQualifierSet);
     */
    public ISWbemQualifierSet getQualifiers_()
        throws org.jawin.COMException
    {
        ISWbemQualifierSet res = new ISWbemQualifierSet();
        // This is a property read, so it uses get with the name including its trailing underscore.
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) get("Qualifiers_");
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public get_Properties_
     * C++ sig: HRESULT get_Properties_([out,retval] struct ISWbemPropertySet** objWbemPropertySet);
     */
    public ISWbemPropertySet getProperties_()
        throws org.jawin.COMException
    {
        ISWbemPropertySet res = new ISWbemPropertySet();
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) get("Properties_");
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public get_Methods_
     * C++ sig: HRESULT get_Methods_([out,retval] struct ISWbemMethodSet** objWbemMethodSet);
     */
    public ISWbemMethodSet getMethods_()
        throws org.jawin.COMException
    {
        ISWbemMethodSet res = new ISWbemMethodSet();
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) get("Methods_");
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public get_Derivation_
     * C++ sig: HRESULT get_Derivation_([out,retval] VARIANT* strClassNameArray);
     */
    public Object getDerivation_()
        throws org.jawin.COMException
    {
        // The VARIANT is returned as the raw Object from get, uncast. Callers must check its
        // runtime type themselves.
        return get("Derivation_");
    }

    /**
     * public get_Path_
     * C++ sig: HRESULT get_Path_([out,retval] struct ISWbemObjectPath** objWbemObjectPath);
     */
    public ISWbemObjectPath getPath_()
        throws org.jawin.COMException
    {
        ISWbemObjectPath res = new ISWbemObjectPath();
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) get("Path_");
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * public get_Security_
     * C++ sig: HRESULT get_Security_([out,retval] struct ISWbemSecurity** objWbemSecurity);
     */
    public ISWbemSecurity getSecurity_()
        throws org.jawin.COMException
    {
        ISWbemSecurity res = new ISWbemSecurity();
        org.jawin.DispatchPtr dispPtr = (org.jawin.DispatchPtr) get("Security_");
        res.stealUnknown(dispPtr);
        return res;
    }
}
