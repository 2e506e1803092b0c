/*
 * Holds one connect option flag, the single bit 128 (0x80).
 */
package com.torledor.client.services.wbem;

public class WbemConnectOptionsEnum {
  public static final int wbemConnectFlagUseMaxWait = 128;
}
