package com.torledor.client.ui.backup.timer;

import java.util.Date;
import java.util.EventObject;

/**
 * Carries one timer result from the worker thread to process(); every field is set once in the
 * constructor.
 */
public class BackupTimerEvent extends EventObject {
	
	public enum EventType {
		START_BACKUP_EVENT, 
		MISSED_BACKUP_EVENT
	}

	private EventType type;
	private Date lastStarttime;
	private Date nextStarttime;
	/**
	 * The whole-day gap since the stored last start, for MISSED_BACKUP_EVENT always positive.
	 */
	private int daysWithoutBackup;

	/**
	 * @param source
	 */
	public BackupTimerEvent(Object source, EventType type, Date lastStarttime, Date nextStarttime, int daysWithoutBackup) {
		super(source);
		this.type = type;
		this.lastStarttime = lastStarttime;
		this.nextStarttime = nextStarttime;
		this.daysWithoutBackup = daysWithoutBackup;
	}

	/**
	 * @return the type
	 */
	public EventType getType() {
		return type;
	}

	/**
	 * @return the lastStarttime
	 */
	public Date getLastStarttime() {
		return lastStarttime;
	}

	/**
	 * @return the nextStarttime
	 */
	public Date getNextStarttime() {
		return nextStarttime;
	}

	/**
	 * @return the daysWithoutBackup
	 */
	public int getDaysWithoutBackup() {
		return daysWithoutBackup;
	}
}
