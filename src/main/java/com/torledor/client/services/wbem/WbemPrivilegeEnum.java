/*
 * Numbers 27 privilege constants consecutively from 1 to 27 as plain ordinals rather than bit
 * flags, so OR-ing two can produce a third's number, e.g. 1|2 = 3.
 */
package com.torledor.client.services.wbem;

public class WbemPrivilegeEnum {
	/**
	 * Numbering starts at 1, so 0 matches no constant; an array indexed by these values needs
	 * length 28, with slot 0 unused.
	 */
	public static final int wbemPrivilegeCreateToken = 1;
	public static final int wbemPrivilegePrimaryToken = 2;
	public static final int wbemPrivilegeLockMemory = 3;
	public static final int wbemPrivilegeIncreaseQuota = 4;
	public static final int wbemPrivilegeMachineAccount = 5;
	public static final int wbemPrivilegeTcb = 6;
	public static final int wbemPrivilegeSecurity = 7;
	public static final int wbemPrivilegeTakeOwnership = 8;
	public static final int wbemPrivilegeLoadDriver = 9;
	public static final int wbemPrivilegeSystemProfile = 10;
	public static final int wbemPrivilegeSystemtime = 11;
	public static final int wbemPrivilegeProfileSingleProcess = 12;
	public static final int wbemPrivilegeIncreaseBasePriority = 13;
	public static final int wbemPrivilegeCreatePagefile = 14;
	public static final int wbemPrivilegeCreatePermanent = 15;
	public static final int wbemPrivilegeBackup = 16;
	public static final int wbemPrivilegeRestore = 17;
	public static final int wbemPrivilegeShutdown = 18;
	public static final int wbemPrivilegeDebug = 19;
	public static final int wbemPrivilegeAudit = 20;
	public static final int wbemPrivilegeSystemEnvironment = 21;
	public static final int wbemPrivilegeChangeNotify = 22;
	public static final int wbemPrivilegeRemoteShutdown = 23;
	public static final int wbemPrivilegeUndock = 24;
	public static final int wbemPrivilegeSyncAgent = 25;
	public static final int wbemPrivilegeEnableDelegation = 26;
	/**
	 * The highest value, 27, is the upper bound for any range check over this set.
	 */
	public static final int wbemPrivilegeManageVolume = 27;
}
