/*
 * Holds the SWbemPrivilege class identifier as a Jawin GUID constant.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemPrivilege {
	public static final GUID CLSID = new GUID("{26ee67bc-5804-11d2-8B4A-00600806D9B6}");
}
