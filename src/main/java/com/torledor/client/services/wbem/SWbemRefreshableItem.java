/*
 * Holds the SWbemRefreshableItem class identifier as a Jawin GUID.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemRefreshableItem {
	public static final GUID CLSID = new GUID("{8c6854bc-de4b-11d3-B390-00105A1F473A}");
}
