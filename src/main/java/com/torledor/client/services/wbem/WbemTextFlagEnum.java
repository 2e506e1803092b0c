/*
 * Holds a single text flag int whose value is 1.
 */
package com.torledor.client.services.wbem;

public class WbemTextFlagEnum {
  public static final int wbemTextFlagNoFlavors    = 1;
}
