/*
 * Keeps the SWbemPrivilegeSet class identifier, built once at class load.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemPrivilegeSet {
	public static final GUID CLSID = new GUID("{26ee67be-5804-11d2-8B4A-00600806D9B6}");
}
