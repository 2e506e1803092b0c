/*
 * Keeps the SWbemLastError class identifier, parsed once into a Jawin GUID.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemLastError {
	public static final GUID CLSID = new GUID("{c2feeeac-cfcd-11d1-8B05-00600806D9B6}");
}
