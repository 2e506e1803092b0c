/*
 * Holds comparison flag ints: IncludeAll is 0 and each other constant is a distinct power of two
 * from 1 to 32, so any mix can be OR-ed, e.g. IgnoreQualifiers | IgnoreCase = 17.
 */
package com.torledor.client.services.wbem;

public class WbemComparisonFlagEnum {
	public static final int wbemComparisonFlagIncludeAll = 0;
	public static final int wbemComparisonFlagIgnoreQualifiers = 1;
	public static final int wbemComparisonFlagIgnoreObjectSource = 2;
	public static final int wbemComparisonFlagIgnoreDefaultValues = 4;
	public static final int wbemComparisonFlagIgnoreClass = 8;
	public static final int wbemComparisonFlagIgnoreCase = 16;
	public static final int wbemComparisonFlagIgnoreFlavor = 32;
}
