/*
 * Holds the SWbemMethod class identifier, built from its string form.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemMethod {
	public static final GUID CLSID = new GUID("{04b83d5b-21ae-11d2-8B33-00600806D9B6}");
}
