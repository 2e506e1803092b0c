/*
 * Names WBEM call flag ints; every nonzero value is a single bit that can be combined with bitwise
 * OR, while the zero-valued names mark defaults, so OR-ing them in changes nothing.
 */
package com.torledor.client.services.wbem;

public class WbemFlagEnum {
	/**
	 * For example, wbemFlagReturnImmediately | wbemFlagForwardOnly gives 0x30, decimal 48.
	 */
	public static final int wbemFlagReturnImmediately = 0x10;
	public static final int wbemFlagReturnWhenComplete = 0;
	public static final int wbemFlagBidirectional = 0;
	public static final int wbemFlagForwardOnly = 0x20;
	public static final int wbemFlagNoErrorObject = 0x40;
	public static final int wbemFlagReturnErrorObject = 0;
	public static final int wbemFlagSendStatus = 0x80;
	public static final int wbemFlagDontSendStatus = 0;
	public static final int wbemFlagEnsureLocatable = 0x100;
	public static final int wbemFlagDirectRead = 0x200;
	public static final int wbemFlagSendOnlySelected = 0;
	public static final int wbemFlagUseAmendedQualifiers = 0x20000;
	public static final int wbemFlagGetDefault = 0;
	public static final int wbemFlagSpawnInstance = 1;
	/**
	 * Shares the value 1 with wbemFlagSpawnInstance, so a flag of 1 alone can't tell which of the
	 * two was meant.
	 */
	public static final int wbemFlagUseCurrentTime = 1;
}
