/*
 * Holds the SWbemProperty class identifier as one static GUID.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemProperty {
	public static final GUID CLSID = new GUID("{04b83d5d-21ae-11d2-8B33-00600806D9B6}");
}
