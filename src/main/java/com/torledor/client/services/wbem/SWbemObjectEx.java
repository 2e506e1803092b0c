/*
 * Keeps the SWbemObjectEx class identifier in a static final GUID.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemObjectEx {
	public static final GUID CLSID = new GUID("{d6bdafb2-9435-491f-BB87-6AA0F0BC31A2}");
}
