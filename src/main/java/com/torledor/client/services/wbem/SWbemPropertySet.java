/*
 * Stores the SWbemPropertySet class identifier in a shared Jawin GUID.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemPropertySet {
	public static final GUID CLSID = new GUID("{04b83d5c-21ae-11d2-8B33-00600806D9B6}");
}
