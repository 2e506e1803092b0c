/*
 * Lists change-flag ints: 0, 1 and 2 are plain consecutive values, while 32, 64, 128 and 65536 are
 * single bits that can be OR-ed onto them.
 */
package com.torledor.client.services.wbem;

public class WbemChangeFlagEnum {
	public static final int wbemChangeFlagCreateOrUpdate = 0;
	public static final int wbemChangeFlagUpdateOnly = 1;
	public static final int wbemChangeFlagCreateOnly = 2;
	/**
	 * Shares the value 0 with wbemChangeFlagCreateOrUpdate, so both can't be case labels in one
	 * switch.
	 */
	public static final int wbemChangeFlagUpdateCompatible = 0;
	public static final int wbemChangeFlagUpdateSafeMode = 32;
	public static final int wbemChangeFlagUpdateForceMode = 64;
	public static final int wbemChangeFlagStrongValidation = 128;
	public static final int wbemChangeFlagAdvisory = 65536;
}
