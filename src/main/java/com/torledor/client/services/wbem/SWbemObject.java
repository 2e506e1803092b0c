/*
 * Holds the SWbemObject class identifier as one Jawin GUID.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemObject {
	public static final GUID CLSID = new GUID("{04b83d62-21ae-11d2-8B33-00600806D9B6}");
}
