/*
 * Defines seven authentication level ints numbered 0 to 6 in order, with 0 as the default; they
 * are consecutive numbers rather than single bits, so OR-ing two gives another level's number,
 * e.g. 1|2 = 3.
 */
package com.torledor.client.services.wbem;

public class WbemAuthenticationLevelEnum {
	public static final int wbemAuthenticationLevelDefault = 0;
	public static final int wbemAuthenticationLevelNone = 1;
	public static final int wbemAuthenticationLevelConnect = 2;
	public static final int wbemAuthenticationLevelCall = 3;
	public static final int wbemAuthenticationLevelPkt = 4;
	public static final int wbemAuthenticationLevelPktIntegrity = 5;
	public static final int wbemAuthenticationLevelPktPrivacy = 6;
}
