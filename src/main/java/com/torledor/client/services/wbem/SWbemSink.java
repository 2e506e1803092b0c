/*
 * Stores the SWbemSink class identifier as a static final GUID.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemSink {
	public static final GUID CLSID = new GUID("{75718c9a-f029-11d1-A1AC-00C04FB6C223}");
}
