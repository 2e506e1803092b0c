/*
 * Holds four impersonation level ints numbered 1 to 4; no constant uses 0, so a zero matches none
 * of them.
 */
package com.torledor.client.services.wbem;

public class WbemImpersonationLevelEnum {
	public static final int wbemImpersonationLevelAnonymous = 1;
	public static final int wbemImpersonationLevelIdentify = 2;
	public static final int wbemImpersonationLevelImpersonate = 3;
	public static final int wbemImpersonationLevelDelegate = 4;
}
