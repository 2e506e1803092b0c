/*
 * Holds the SWbemQualifier class identifier, parsed from its string form.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemQualifier {
	public static final GUID CLSID = new GUID("{04b83d5f-21ae-11d2-8B33-00600806D9B6}");
}
