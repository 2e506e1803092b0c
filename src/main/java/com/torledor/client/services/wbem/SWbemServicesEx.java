/*
 * Holds the SWbemServicesEx class identifier, parsed once into a GUID.
 */
package com.torledor.client.services.wbem;

import org.jawin.GUID;

public class SWbemServicesEx {
	public static final GUID CLSID = new GUID("{62e522dc-8cf3-40a8-8B2E-37D595651E40}");
}
