/*
 * Holds one timeout constant, -1, a negative value that no nonnegative timeout can equal.
 */
package com.torledor.client.services.wbem;

public class WbemTimeout {
	public static final int wbemTimeoutInfinite = -1;
}
