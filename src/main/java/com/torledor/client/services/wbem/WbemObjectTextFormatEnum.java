/*
 * Gives the two object text format choices as the ints 1 and 2.
 */
package com.torledor.client.services.wbem;

public class WbemObjectTextFormatEnum {
	public static final int wbemObjectTextFormatCIMDTD20 = 1;
	public static final int wbemObjectTextFormatWMIDTD20 = 2;
}
