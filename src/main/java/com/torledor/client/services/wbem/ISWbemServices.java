/*
 * Wraps a WBEM scripting services object, reached over COM automation, in a typed Java proxy built
 * on Jawin's DispatchPtr. Every call packs its Java arguments into an Object array in the exact
 * positional order the COM method expects, boxing int and boolean values, and dispatches the array
 * by name through invokeN. Synchronous calls move the returned dispatch pointer into a new,
 * unattached result wrapper through stealUnknown, so the caller gets back an ISWbemObject,
 * ISWbemObjectSet, ISWbemEventSource or ISWbemSecurity. The Async variants return nothing and take
 * a sink pointer first, so their results come back through that sink rather than through a return
 * value.
 */
package com.torledor.client.services.wbem;

import org.jawin.COMException;
import org.jawin.COMPtr;
import org.jawin.DispatchPtr;
import org.jawin.GUID;
import org.jawin.IdentityManager;

public class ISWbemServices extends DispatchPtr {

    /*
     * GUIDs
     * dispinterface ISWbemServices
     */
    public static final GUID DIID = new GUID("{76a6415c-cb41-11d1-8B02-00600806D9B6}");
    /**
     * Static initializers run in textual order, so DIID must stay declared above this line.
     * registerProxy links the interface GUID to this class in Jawin's IdentityManager, and the
     * token it returns is what getIIDToken reports.
     */
    public static final int IID_TOKEN = IdentityManager.registerProxy(DIID, ISWbemServices.class);

    /**
     * Creates a proxy that is not yet attached to any COM object. The methods below build their
     * result wrappers in this same state before stealUnknown fills them.
     */
    public ISWbemServices() {
    }

    public ISWbemServices(String progid) throws COMException {
        // Creates the COM object registered under the ProgID and asks it for the DIID interface;
        // failures surface as COMException.
        super(progid, DIID);
    }

    public ISWbemServices(GUID clsid) throws COMException {
        // Same as the ProgID form, but the object is located by its class GUID.
        super(clsid, DIID);
    }

    public ISWbemServices(COMPtr comObject) throws COMException {
        // Wraps a COM pointer the caller already holds instead of creating a new object.
        super(comObject);
    }

    public int getIIDToken() {
        return IID_TOKEN;
    }

    /**
     * Looks up one object by path and waits for the result. The three values go out in COM order
     * (path, flags, named value set), and the pointer that comes back is moved into a new
     * ISWbemObject.
     */
    public ISWbemObject Get(String strObjectPath, int iFlags, DispatchPtr objWbemNamedValueSet) throws COMException {
        ISWbemObject res = new ISWbemObject();
        // The cast assumes the call yields an automation object; any other result type raises
        // ClassCastException here, before res is touched.
        DispatchPtr dispPtr = (DispatchPtr) (invokeN("Get", new Object[]{strObjectPath,
                new Integer(iFlags), objWbemNamedValueSet}));
        // Moves the interface from the raw DispatchPtr into res. Without this step the method
        // would return a wrapper still attached to nothing.
        res.stealUnknown(dispPtr);
        return res;
    }

    /**
     * Starts the same lookup without waiting. Nothing is returned; the sink passed first receives
     * the outcome, and this method forwards the context object unchanged.
     */
    public void GetAsync(DispatchPtr objWbemSink, String strObjectPath, int iFlags, DispatchPtr objWbemNamedValueSet,
                         DispatchPtr objWbemAsyncContext) throws COMException {
        invokeN("GetAsync", new Object[]{objWbemSink, strObjectPath,
                new Integer(iFlags), objWbemNamedValueSet, objWbemAsyncContext});
    }

    /**
     * Returns nothing, so a failed deletion shows up only as a COMException thrown from invokeN.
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
     * Follows the Get pattern but wraps the returned pointer in an ISWbemObjectSet. SubclassesOf,
     * ExecQuery, AssociatorsOf and ReferencesTo return the same collection type.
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
     * The query language travels as its own argument, between the query text and the flags.
     * Swapping any two positions would shift every later COM parameter, with no compile-time
     * error.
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
     * Sends eleven values in this fixed order, with the two switches boxed as Boolean. Reordering
     * the several adjacent String parameters would silently bind them to the wrong COM parameters.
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
     * Carries the same eleven values as AssociatorsOf, framed by the sink in front and the async
     * context at the end, thirteen in all.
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
     * Works like AssociatorsOf but sends eight values: it has no association class, result role or
     * association qualifier.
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
     * Uses the same argument layout as ExecQuery, but places the returned pointer in an
     * ISWbemEventSource instead of a collection.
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
     * Passes the input-parameters object third, between the method name and the flags. The
     * returned pointer becomes an ISWbemObject, as in Get.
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
     * Reads the Security_ property through get instead of invoking a method. It then moves the
     * returned pointer into an ISWbemSecurity, as the query methods do.
     */
    public ISWbemSecurity getSecurity_() throws COMException {
        ISWbemSecurity res = new ISWbemSecurity();
        DispatchPtr dispPtr = (DispatchPtr) (get("Security_"));
        res.stealUnknown(dispPtr);
        return res;
    }
}
