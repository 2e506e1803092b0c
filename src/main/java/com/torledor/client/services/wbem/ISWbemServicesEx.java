/*
 * Wraps the extended WBEM services interface over COM automation as a Jawin DispatchPtr proxy. It
 * offers the same Get, Delete, query, association, notification and method-execution calls as the
 * base services wrapper, plus Put and PutAsync. Each call boxes its int and boolean arguments,
 * lays all values out in the COM method's positional order and dispatches them by name with
 * invokeN. Synchronous calls transfer the returned pointer into a typed wrapper with stealUnknown.
 * Async calls return nothing and rely on the sink passed as their first argument.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;

public class ISWbemServicesEx extends DispatchPtr {

    /*
     * GUIDs
     * interface ISWbemServicesEx
     */
    public static final GUID DIID = new GUID("{d2f68443-85dc-427e-91D8-366554CC754C}");
    /**
     * DIID must remain above this field because static initializers run top to bottom. The token
     * returned by registerProxy ties this class to that GUID for Jawin and is what getIIDToken
     * returns.
     */
    public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemServicesEx.class);

    /**
     * Produces an unattached proxy, the same state the result wrappers below start in before
     * stealUnknown gives them an interface.
     */
    public ISWbemServicesEx() {
    }

    public ISWbemServicesEx(String progid) throws COMException {
        // Instantiates the COM class named by the ProgID and requests the DIID interface; any
        // failure is raised as COMException.
        super(progid, DIID);
    }

    public ISWbemServicesEx(GUID clsid) throws COMException {
        // Like the ProgID constructor, but identifies the class by GUID.
        super(clsid, DIID);
    }

    public ISWbemServicesEx(COMPtr comObject) throws COMException {
        // Adopts a COM pointer obtained elsewhere rather than creating an object.
        super(comObject);
    }

    public int getIIDToken() {
        return IID_TOKEN;
    }

    /**
     * Fetches one object by path. The path, boxed flags and named value set are sent in that
     * order, and the resulting pointer is moved into a new ISWbemObject.
     */
    public ISWbemObject Get(String strObjectPath, int iFlags, DispatchPtr objWbemNamedValueSet) throws COMException {
        ISWbemObject res = new ISWbemObject();
        // The result must be an automation object; anything else fails this cast with
        // ClassCastException.
        DispatchPtr dispPtr = (DispatchPtr) (invokeN("Get", new Object[]{strObjectPath,
                new Integer(iFlags), objWbemNamedValueSet}));
        // Transfers the interface held by dispPtr into res. Skipping it would hand back a wrapper
        // with no COM object behind it.
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * Same lookup without waiting. The sink comes first and the async context last; the outcome is
     * delivered to the sink, not returned.
     */
    public void GetAsync(DispatchPtr objWbemSink, String strObjectPath, int iFlags, DispatchPtr objWbemNamedValueSet,
                         DispatchPtr objWbemAsyncContext) throws COMException {
        invokeN("GetAsync", new Object[]{objWbemSink, strObjectPath,
                new Integer(iFlags), objWbemNamedValueSet, objWbemAsyncContext});
    }

    /**
     * Has no return value; errors from the deletion reach the caller only as COMException.
     */
    public void Delete(String strObjectPath, int iFlags, DispatchPtr objWbemNamedValueSet) throws COMException {
        invokeN("Delete", new Object[]{strObjectPath, new Integer(iFlags),
                objWbemNamedValueSet});
    }

    public void DeleteAsync(DispatchPtr objWbemSink, String strObjectPath, int iFlags, DispatchPtr objWbemNamedValueSet,
                            DispatchPtr objWbemAsyncContext) throws COMException {
        invokeN("DeleteAsync", new Object[]{objWbemSink, strObjectPath,
                new Integer(iFlags), objWbemNamedValueSet, objWbemAsyncContext});
    }

    /**
     * Mirrors Get, except that the pointer is wrapped as an ISWbemObjectSet, the collection type
     * also returned by the other query methods here.
     */
    public ISWbemObjectSet InstancesOf(String strClass, int iFlags, DispatchPtr objWbemNamedValueSet)
            throws COMException {
        ISWbemObjectSet res = new ISWbemObjectSet();
        DispatchPtr dispPtr = (DispatchPtr) (invokeN("InstancesOf", new Object[]{strClass, new Integer(
                iFlags), objWbemNamedValueSet}));
        res.stealUnknown(dispPtr);
        return res;
    }

    public void InstancesOfAsync(DispatchPtr objWbemSink, String strClass, int iFlags, DispatchPtr objWbemNamedValueSet,
                                 DispatchPtr objWbemAsyncContext) throws COMException {
        invokeN("InstancesOfAsync", new Object[]{objWbemSink, strClass,
                new Integer(iFlags), objWbemNamedValueSet, objWbemAsyncContext});
    }

    public ISWbemObjectSet SubclassesOf(String strSuperclass, int iFlags, DispatchPtr objWbemNamedValueSet)
            throws COMException {
        ISWbemObjectSet res = new ISWbemObjectSet();
        DispatchPtr dispPtr = (DispatchPtr) (invokeN("SubclassesOf", new Object[]{strSuperclass,
                new Integer(iFlags), objWbemNamedValueSet}));
        res.stealUnknown(dispPtr);
        return res;
    }

    public void SubclassesOfAsync(DispatchPtr objWbemSink, String strSuperclass, int iFlags,
                                  DispatchPtr objWbemNamedValueSet, DispatchPtr objWbemAsyncContext) throws COMException {
        invokeN("SubclassesOfAsync", new Object[]{objWbemSink, strSuperclass,
                new Integer(iFlags), objWbemNamedValueSet, objWbemAsyncContext});
    }

    /**
     * Keeps the query text, then the language, then the flags. Positions are all that bind Java
     * values to COM parameters, so this order must match the COM method exactly.
     */
    public ISWbemObjectSet ExecQuery(String strQuery, String strQueryLanguage, int iFlags, DispatchPtr objWbemNamedValueSet)
            throws COMException {
        ISWbemObjectSet res = new ISWbemObjectSet();
        DispatchPtr dispPtr = (DispatchPtr) (invokeN("ExecQuery", new Object[]{strQuery, strQueryLanguage, new Integer(
                iFlags), objWbemNamedValueSet}));
        res.stealUnknown(dispPtr);
        return res;
    }

    public void ExecQueryAsync(DispatchPtr objWbemSink, String strQuery, String strQueryLanguage, int lFlags,
                               DispatchPtr objWbemNamedValueSet, DispatchPtr objWbemAsyncContext) throws COMException {
        invokeN("ExecQueryAsync", new Object[]{objWbemSink, strQuery, strQueryLanguage,
                new Integer(lFlags), objWbemNamedValueSet, objWbemAsyncContext});
    }

    /**
     * Sends eleven positional values, booleans boxed as Boolean. Several String parameters sit
     * side by side, so a reordering would compile and still bind to the wrong COM parameters.
     */
    public ISWbemObjectSet AssociatorsOf(String strObjectPath, String strAssocClass, String strResultClass,
                                         String strResultRole, String strRole, boolean bClassesOnly, boolean bSchemaOnly,
                                         String strRequiredAssocQualifier, String strRequiredQualifier, int iFlags,
                                         DispatchPtr objWbemNamedValueSet) throws COMException {
        ISWbemObjectSet res = new ISWbemObjectSet();
        DispatchPtr dispPtr = (DispatchPtr) (invokeN("AssociatorsOf", new Object[]{strObjectPath,
                strAssocClass, strResultClass, strResultRole, strRole, new Boolean(bClassesOnly),
                new Boolean(bSchemaOnly), strRequiredAssocQualifier, strRequiredQualifier,
                new Integer(iFlags), objWbemNamedValueSet}));
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * Repeats the AssociatorsOf values with the sink prepended and the async context appended, for
     * thirteen arguments.
     */
    public void AssociatorsOfAsync(DispatchPtr objWbemSink, String strObjectPath, String strAssocClass,
                                   String strResultClass, String strResultRole, String strRole, boolean bClassesOnly,
                                   boolean bSchemaOnly, String strRequiredAssocQualifier, String strRequiredQualifier,
                                   int iFlags, DispatchPtr objWbemNamedValueSet, DispatchPtr objWbemAsyncContext)
            throws COMException {
        invokeN("AssociatorsOfAsync",
                new Object[]{objWbemSink, strObjectPath, strAssocClass,
                        strResultClass, strResultRole, strRole, new Boolean(bClassesOnly),
                        new Boolean(bSchemaOnly), strRequiredAssocQualifier,
                        strRequiredQualifier, new Integer(iFlags),
                        objWbemNamedValueSet, objWbemAsyncContext});
    }

    /**
     * Like AssociatorsOf but with eight values: the association class, result role and association
     * qualifier are absent.
     */
    public ISWbemObjectSet ReferencesTo(String strObjectPath, String strResultClass, String strRole,
                                        boolean bClassesOnly, boolean bSchemaOnly, String strRequiredQualifier, int iFlags,
                                        DispatchPtr objWbemNamedValueSet) throws COMException {
        ISWbemObjectSet res = new ISWbemObjectSet();
        DispatchPtr dispPtr = (DispatchPtr) (invokeN("ReferencesTo", new Object[]{strObjectPath,
                strResultClass, strRole, new Boolean(bClassesOnly), new Boolean(bSchemaOnly),
                strRequiredQualifier, new Integer(iFlags), objWbemNamedValueSet}));
        res.stealUnknown(dispPtr);
        return res;
    }

    public void ReferencesToAsync(DispatchPtr objWbemSink, String strObjectPath, String strResultClass, String strRole,
                                  boolean bClassesOnly, boolean bSchemaOnly, String strRequiredQualifier, int iFlags,
                                  DispatchPtr objWbemNamedValueSet, DispatchPtr objWbemAsyncContext) throws COMException {
        invokeN("ReferencesToAsync",
                new Object[]{objWbemSink, strObjectPath, strResultClass,
                        strRole, new Boolean(bClassesOnly),
                        new Boolean(bSchemaOnly), strRequiredQualifier, new Integer(
                        iFlags), objWbemNamedValueSet, objWbemAsyncContext});
    }

    /**
     * Laid out like ExecQuery, but the returned pointer is held as an ISWbemEventSource.
     */
    public ISWbemEventSource ExecNotificationQuery(String strQuery, String strQueryLanguage, int iFlags,
                                                   DispatchPtr objWbemNamedValueSet) throws COMException {
        ISWbemEventSource res = new ISWbemEventSource();
        DispatchPtr dispPtr = (DispatchPtr) (invokeN("ExecNotificationQuery", new Object[]{strQuery,
                strQueryLanguage, new Integer(iFlags), objWbemNamedValueSet}));
        res.stealUnknown(dispPtr);
        return res;
    }

    public void ExecNotificationQueryAsync(DispatchPtr objWbemSink, String strQuery, String strQueryLanguage,
                                           int iFlags, DispatchPtr objWbemNamedValueSet, DispatchPtr objWbemAsyncContext)
            throws COMException {
        invokeN("ExecNotificationQueryAsync", new Object[]{objWbemSink, strQuery,
                strQueryLanguage, new Integer(iFlags), objWbemNamedValueSet,
                objWbemAsyncContext});
    }

    /**
     * Places the input-parameters object between the method name and the flags, and returns the
     * resulting pointer as an ISWbemObject.
     */
    public ISWbemObject ExecMethod(String strObjectPath, String strMethodName, DispatchPtr objWbemInParameters,
                                   int iFlags, DispatchPtr objWbemNamedValueSet) throws COMException {
        ISWbemObject res = new ISWbemObject();
        DispatchPtr dispPtr = (DispatchPtr) (invokeN("ExecMethod", new Object[]{strObjectPath,
                strMethodName, objWbemInParameters, new Integer(iFlags),
                objWbemNamedValueSet}));
        res.stealUnknown(dispPtr);
        return res;
    }

    public void ExecMethodAsync(DispatchPtr objWbemSink, String strObjectPath, String strMethodName,
                                DispatchPtr objWbemInParameters, int iFlags, DispatchPtr objWbemNamedValueSet,
                                DispatchPtr objWbemAsyncContext) throws COMException {
        invokeN("ExecMethodAsync",
                new Object[]{objWbemSink, strObjectPath, strMethodName,
                        objWbemInParameters, new Integer(iFlags), objWbemNamedValueSet,
                        objWbemAsyncContext});
    }

    /**
     * Uses get to read the Security_ property, then moves the pointer into an ISWbemSecurity.
     */
    public ISWbemSecurity getSecurity_() throws COMException {
        ISWbemSecurity res = new ISWbemSecurity();
        DispatchPtr dispPtr = (DispatchPtr) (get("Security_"));
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * Takes objWbemObject as an Object[] and places the whole array as the first element of the
     * argument array, so invokeN sees three arguments. The returned pointer becomes an
     * ISWbemObjectPath.
     */
    public ISWbemObjectPath Put(Object[] objWbemObject, int iFlags, DispatchPtr objWbemNamedValueSet)
            throws COMException {
        ISWbemObjectPath res = new ISWbemObjectPath();
        DispatchPtr dispPtr = (DispatchPtr) (invokeN("Put", new Object[]{objWbemObject, new Integer(
                iFlags), objWbemNamedValueSet}));
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * Both the sink and the object arrive as Object[] here, unlike the DispatchPtr sinks of the
     * other async calls. Each array is passed as a single argument.
     */
    public void PutAsync(Object[] objWbemSink, Object[] objWbemObject, int iFlags, DispatchPtr objWbemNamedValueSet,
                         DispatchPtr objWbemAsyncContext) throws COMException {
        invokeN("PutAsync", new Object[]{objWbemSink, objWbemObject, new Integer(
                iFlags), objWbemNamedValueSet, objWbemAsyncContext});
    }
}
