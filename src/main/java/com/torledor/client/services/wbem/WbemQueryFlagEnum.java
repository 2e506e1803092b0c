/*
 * Gives three query flag values, 0, 1 and 2, with the deep setting as the zero default.
 */
package com.torledor.client.services.wbem;

public class WbemQueryFlagEnum {
	public static final int wbemQueryFlagDeep = 0;
	public static final int wbemQueryFlagShallow = 1;
	public static final int wbemQueryFlagPrototype = 2;
}
