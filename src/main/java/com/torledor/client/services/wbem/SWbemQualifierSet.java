/*
 * Keeps one static final GUID for the SWbemQualifierSet class identifier.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemQualifierSet {
	public static final GUID CLSID = new GUID("{04b83d5e-21ae-11d2-8B33-00600806D9B6}");
}
