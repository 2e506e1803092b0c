/*
 * Holds a single Jawin GUID constant identifying the SWbemEventSource class.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemEventSource {
	public static final GUID CLSID = new GUID("{04b83d58-21ae-11d2-8B33-00600806D9B6}");
}
