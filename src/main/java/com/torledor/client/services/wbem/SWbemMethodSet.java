/*
 * Keeps one Jawin GUID constant naming the SWbemMethodSet class identifier.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemMethodSet {
	public static final GUID CLSID = new GUID("{04b83d5a-21ae-11d2-8B33-00600806D9B6}");
}
