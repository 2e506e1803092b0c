/*
 * Stores the SWbemLocator class identifier as a static final GUID.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemLocator {
	public static final GUID CLSID = new GUID("{76a64158-cb41-11d1-8B02-00600806D9B6}");
}
