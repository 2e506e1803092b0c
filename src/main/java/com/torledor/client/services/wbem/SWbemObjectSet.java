/*
 * Stores a single GUID constant for the SWbemObjectSet class identifier.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemObjectSet {
	public static final GUID CLSID = new GUID("{04b83d61-21ae-11d2-8B33-00600806D9B6}");
}
