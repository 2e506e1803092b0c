/*
 * Holds the SWbemObjectPath class identifier, parsed once from its string.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemObjectPath {
	public static final GUID CLSID = new GUID("{5791bc26-ce9c-11d1-97BF-0000F81E849C}");
}
