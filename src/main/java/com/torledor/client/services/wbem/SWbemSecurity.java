/*
 * Holds the SWbemSecurity class identifier as one static GUID constant.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemSecurity {
	public static final GUID CLSID = new GUID("{b54d66e9-2287-11d2-8B33-00600806D9B6}");
}
