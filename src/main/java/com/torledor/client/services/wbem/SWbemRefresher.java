/*
 * Stores the SWbemRefresher class identifier, created when the class initializes.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemRefresher {
	public static final GUID CLSID = new GUID("{d269bf5c-d9c1-11d3-B38F-00105A1F473A}");
}
