/*
 * Stores the SWbemNamedValueSet class identifier, created when the class initializes.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemNamedValueSet {
	public static final GUID CLSID = new GUID("{9aed384e-ce8b-11d1-8B05-00600806D9B6}");
}
