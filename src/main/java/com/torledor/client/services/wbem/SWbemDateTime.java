/*
 * Holds the SWbemDateTime class identifier as one static Jawin GUID.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemDateTime {
	public static final GUID CLSID = new GUID("{47dfbe54-cf76-11d3-B38F-00105A1F473A}");
}
