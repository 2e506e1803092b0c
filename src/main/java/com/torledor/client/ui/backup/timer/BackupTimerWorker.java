/*
 * Runs a background timer that decides when a scheduled backup is due and sends start and
 * missed-backup events to the Swing event thread. The constructor loads the schedule settings and
 * the stored status from preferences. doInBackground first reports the whole days since the stored
 * last start, then polls once a second; when the next start time has passed, it advances the
 * schedule and publishes a start event. process then checks the application state, suspension, CPU
 * load and file selection before it starts an automatic backup, and writes the outcome to
 * preferences. changeScheduleConfiguration and stopBackupTimerWorker take the worker's monitor,
 * which the polling loop holds only between its sleeps.
 */
package com.torledor.client.ui.backup.timer;

import com.torledor.client.preferences.BackupDayOfWeek;
import com.torledor.client.preferences.SchedulePreferences;
import com.torledor.client.services.api.SystemInformationService;
import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.backup.BackupManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ServiceNotFoundException;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * BackupTimerWorker
 * 
 * 
 */
public class BackupTimerWorker extends SwingWorker<Boolean, BackupTimerEvent> {

	/**
	 * Java Logger
	 */
	static Logger log = Logger.getLogger(BackupTimerWorker.class.getName());

	/**
	 * BackupManager
	 */
	private BackupManager backupManager;
	  
	/**
	 * ApplicationManager
	 */
	private ApplicationManager applicationManager;

	/**
	 * SystemInformationService
	 */
	private SystemInformationService systemInformationService;
	
	/**
	 * backupScheduled
	 */
	private boolean backupScheduled;
	
	/**
	 * backupTime
	 */
	private int backupTime;

	/**
	 * backupCycleDaily
	 */
	private boolean backupCycleDaily;

	/**
	 * backupCycleWeekly
	 */
	private boolean backupCycleWeekly;
	
	/**
	 * backupInterval
	 */
	private int backupInterval;

	/**
	 * backupDayOfWeek
	 */
	private BackupDayOfWeek backupDayOfWeek;

	/**
	 * backupSuspend
	 */
	private boolean backupSuspend;
	
	/**
	 * backupDaysTillWarning
	 */
	private int backupDaysTillWarning;

	/**
	 * backupMaxProcessorLoad
	 */
	private int backupMaxProcessorLoad;

	/**
	 * lastStarttime
	 */
	private Date lastStarttime;

	/**
	 * This is the stored last start as read by loadScheduleStatus, which is its only writer.
	 * Unlike lastStarttime, the loop never advances it, so process measures suspended days from
	 * it.
	 */
	private Date lastStarttimeInPrefs;
	
	/**
	 * nextStarttime
	 */
	private Date nextStarttime;
	
	/**
	 * daysWithoutBackup
	 */
	private int daysWithoutBackup;

	/**
	 * changed
	 */
	private boolean changed;
	
	/**
	 * stop
	 */
	private boolean stop;

	/**
	 * Konstruktor
	 */
	public BackupTimerWorker() {
		
		// If any lookup throws ServiceNotFoundException, the stack trace is printed and loading is
		// skipped, so the schedule fields keep their defaults and backupScheduled stays false.
		try {
			backupManager = BackupManager.getDefault();
			applicationManager = ApplicationManager.getDefault();
			systemInformationService = SystemInformationService.getDefault();
			loadScheduleConfiguration();
			loadScheduleStatus();
			changed = false;
			stop = false;
			
		} catch (ServiceNotFoundException ex) {
			Exceptions.printStackTrace(ex);
		}
	}

	/**
	 * Reloads the settings and sets a flag. The loop then recomputes the next start from the
	 * current time, without adding an interval, and clears the flag.
	 */
	synchronized public void changeScheduleConfiguration() {
		loadScheduleConfiguration();
		changed = true;
	}
	
	/**
	 * Only sets the flag. The loop sees it after its current one-second sleep, then ends and
	 * returns true.
	 */
	synchronized public void stopBackupTimerWorker() {
		stop = true;
	}
	
	/**
	 * loadScheduleConfiguration
	 */
	synchronized private void loadScheduleConfiguration() {

		SchedulePreferences prefs = SchedulePreferences.getDefault();
		
		backupScheduled = prefs.isBackupScheduled();
		// The time of day is encoded as hours*100+minutes; for example, 2130 means 21:30.
		// getNextStarttime splits it.
		backupTime = prefs.getBackupTime();
		backupCycleDaily = prefs.isBackupCycleDaily();
		backupCycleWeekly = prefs.isBackupCycleWeekly();
		// This counts days for a daily cycle and weeks for a weekly one.
		backupInterval = prefs.getBackupInterval();
		backupDayOfWeek = prefs.getBackupDayOfWeek();

		backupSuspend = prefs.isBackupSuspend();
		backupDaysTillWarning = prefs.getBackupDaysTillWarning();

		backupMaxProcessorLoad = prefs.getBackupMaxProcessorLoad();		
	}

	/**
	 * loadScheduleStatus
	 */
	synchronized private void loadScheduleStatus() {
		
		SchedulePreferences prefs = SchedulePreferences.getDefault();
		
		lastStarttime = prefs.getLastStarttime();
		lastStarttimeInPrefs = prefs.getLastStarttime();
		nextStarttime = prefs.getNextStarttime();
		// Starts at 0; only process sets it from events.
		daysWithoutBackup = 0;
	}

	/**
	 * storeBackupSchedulestatus
	 */
	synchronized private void saveScheduleStatus(Date lastStarttime, Date nextStarttime, int daysWithoutBackup) {
		
		SchedulePreferences prefs = SchedulePreferences.getDefault();
		
		// Used after a real start, so the stored last start moves forward and the day gap resets.
		prefs.setLastStarttime(lastStarttime);
		prefs.setNextStarttime(nextStarttime);
		prefs.setDaysWithoutBackup(daysWithoutBackup);
	}

	/**
	 * storeBackupSchedulestatus
	 */
	synchronized private void saveScheduleStatus(Date nextStarttime, int daysWithoutBackup) {
		
		SchedulePreferences prefs = SchedulePreferences.getDefault();
		
		// Leaves the stored last start untouched, so the day count measured from it keeps growing
		// while backups are skipped.
		prefs.setNextStarttime(nextStarttime);
		prefs.setDaysWithoutBackup(daysWithoutBackup);
	}

	/**
	 * Synchronized so that the loop sees a stop request written from another thread.
	 */
	synchronized private boolean isStop() {
		return stop;
	}

	/**
	 * doInBackground
	 */
	@Override
	protected Boolean doInBackground() throws Exception {
		
		log.log(Level.INFO, "BackupTimerWorker starts");

		synchronized (this) {

			if (backupScheduled) {

				int tmpDaysWithoutBackup = 0;

				// A missing stored last start gives 0, so no missed-backup event is sent.
				tmpDaysWithoutBackup = daysDiff(lastStarttime, new Date());
				
				// Initialisieren der Informationen für den nächsten automatischen strat
				nextStarttime = getNextStarttime(lastStarttime);

				// The effective day count is set before any event is published.
				backupManager.setEffectiveDaysWithoutBackup(tmpDaysWithoutBackup);
				
				// The event is sent only after at least one whole day; 30 hours counts as 1.
				if (tmpDaysWithoutBackup > 0) {				
					BackupTimerEvent event = new BackupTimerEvent(this, BackupTimerEvent.EventType.MISSED_BACKUP_EVENT, lastStarttime, nextStarttime, tmpDaysWithoutBackup);					
					publish(event);
				}

				log.log(Level.INFO, "Next automatic backup will trigger at {0}", nextStarttime);

			} else {				
				log.log(Level.INFO, "No automatic backups will start");
			}

		}  
		
		while (! isStop()) {
			
			synchronized (this) {

				if (backupScheduled) {

					// The flag is checked before nextStarttime is read. A schedule switched on
					// later therefore gets a computed start time instead of the value loaded from
					// preferences.
					if (changed) {
						nextStarttime = getNextStarttime(null);
						log.log(Level.INFO, "Schedule changed, next automatic backup will trigger at {0}", nextStarttime);
						changed = false;
					}

					// Triggers once the due time has passed; for example, a start due at 21:30:00
					// fires on the first poll after that moment.
					if (nextStarttime.before(new Date())) {
						
						log.log(Level.INFO, "Trigger automatic backup at {0}", nextStarttime);
						// The due time becomes the last start, not the current time, so later
						// starts stay on the configured grid.
						lastStarttime = nextStarttime;
						nextStarttime = getNextStarttime(lastStarttime);
						// The days without backup count from the stored last start, which only a real start saves.
						BackupTimerEvent event = new BackupTimerEvent(this, BackupTimerEvent.EventType.START_BACKUP_EVENT, lastStarttime, nextStarttime, daysDiff(SchedulePreferences.getDefault().getLastStarttime(), new Date()));
						publish(event);						
						log.log(Level.INFO, "Next automatic backup will trigger at {0}", nextStarttime);
					}
				}
			}
			// The sleep happens outside the synchronized block, so setters called from other
			// threads are not held up by it.
			Thread.sleep(1000);
		}

		log.log(Level.INFO, "BackupTimerWorker stopps.");
		
		return true;
	}

	/**
	 * getNextStarttime
	 * 
	 * @return Date
	 */
	private Date getNextStarttime(Date lastStarttime) {
		
		Date starttime = null;
		
		boolean first = false;
		
		// A null base means the current time is used and no interval is added, giving the first
		// slot at the configured time.
		if (lastStarttime == null) {
			lastStarttime = new Date();
			first = true;
		}
		
		Calendar calendar = Calendar.getInstance();
		
		calendar.setTime(lastStarttime);

		int time = backupTime;
		
		int hour = time / 100;
		int minute = time % 100;
		int second = 0;
		int tmpDays = 0;
			
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);

		starttime = calendar.getTime();
		
		// If the configured time on the base date is earlier than the base itself, the start moves
		// to the next day.
		if (starttime.before(lastStarttime)) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			tmpDays += 1;
		}

		// Moves forward up to six days until the configured weekday is reached.
		if (backupCycleWeekly) {
			int dayOfWeek = getDayOfWeek(backupDayOfWeek);
			while (calendar.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				tmpDays += 1;
			}
		}
		
		// The interval is added in days for a daily cycle or in weeks for a weekly one. Weekly
		// wins if both flags are set. For example, a base of Mon 21:30 with a daily interval of 2
		// gives Wed 21:30.
		if (! first) {
			int days = 0;			
			if (backupCycleDaily) {
				days = backupInterval;
			}
			if (backupCycleWeekly) {
				days = backupInterval * 7;
			}
			calendar.add(Calendar.DAY_OF_MONTH, days);
			tmpDays += days;
		}
		
		starttime = calendar.getTime();
		
		// A result still in the past is used as the new base, so the schedule advances one
		// interval at a time until it reaches the future. If it is now Thu noon, Wed 21:30 leads
		// to Fri 21:30.
		if (starttime.before(new Date())) {
			starttime = getNextStarttime(starttime);
		}
		
		return starttime;
	}

	/**
	 * getDayOfWeek
	 */
	private int getDayOfWeek(BackupDayOfWeek backupDayOfWeek) {
		// Falls back to Calendar.MONDAY if no branch matches.
		int dayOfWeek = Calendar.MONDAY;
		if (backupDayOfWeek.equals(BackupDayOfWeek.MONDAY)) {
			dayOfWeek = Calendar.MONDAY;
		}
		if (backupDayOfWeek.equals(BackupDayOfWeek.TUESDAY)) {
			dayOfWeek = Calendar.TUESDAY;
		}			
		if (backupDayOfWeek.equals(BackupDayOfWeek.WEDNESDAY)) {
			dayOfWeek = Calendar.WEDNESDAY;
		}			
		if (backupDayOfWeek.equals(BackupDayOfWeek.THURSDAY)) {
			dayOfWeek = Calendar.THURSDAY;
		}			
		if (backupDayOfWeek.equals(BackupDayOfWeek.FRIDAY)) {
			dayOfWeek = Calendar.FRIDAY;
		}			
		if (backupDayOfWeek.equals(BackupDayOfWeek.SATURDAY)) {
			dayOfWeek = Calendar.SATURDAY;
		}			
		if (backupDayOfWeek.equals(BackupDayOfWeek.SUNDAY)) {
			dayOfWeek = Calendar.SUNDAY;
		}
		return dayOfWeek;
	}
	
	
	/**
	 * process
	 * 
	 */
	@Override
	protected void process(List<BackupTimerEvent> events) {
		
		// Runs on the Swing event thread, and several published events can arrive in one batch.
		for (BackupTimerEvent event : events) {

			if (event.getType().equals(BackupTimerEvent.EventType.START_BACKUP_EVENT)) {
				
				// The result is also false while backups are suspended; that case only updates the
				// stored next start and day count.
				if (canStartBackup()) {
			
					// Die Verbrauchte CPU-Kapazität muss innerhalb eines bestimmten Bereichs liegen, sonst wird kein Backup durchgeführt.
					if (backupManager.cpuUsageOk()) {

						// Es wird nur ein Backup gestartet, wenn Dateien ausgewählt sind.
						if (backupManager.hasSelectedFiles()) {
							backupManager.startAutomaticTask();
							daysWithoutBackup = 0;
							saveScheduleStatus(event.getLastStarttime(), event.getNextStarttime(), daysWithoutBackup);

						} else {
							
							backupManager.setNotSelectedInBackupStatus();							
							backupManager.getStatusController().updateBackupStatus();
							backupManager.getStatusController().openDialog();
						}

					} else {

						backupManager.setCpuNotStartedInBackupStatus();							
						backupManager.getStatusController().updateBackupStatus();
						backupManager.getStatusController().openDialog();
					}
					
				} else {
					// Backup was not started, so only the next start and the day gap are saved,
					// and the stored last start stays as it was.
					daysWithoutBackup = event.getDaysWithoutBackup();
					saveScheduleStatus(event.getNextStarttime(), daysWithoutBackup);
				}
			}

			if (event.getType().equals(BackupTimerEvent.EventType.MISSED_BACKUP_EVENT)) {
				// A missed backup affects the day count only while suspension is enabled.
				if (backupSuspend) {
					daysWithoutBackup = event.getDaysWithoutBackup(); 
				}
			}
			
			// The effective day count is reset for every event and recomputed only while backups
			// are suspended.
			backupManager.setEffectiveDaysWithoutBackup(0);
			if (backupSuspend) {
				// The comparison is strictly greater; with a threshold of 7, the first warning
				// comes at 8 days.
				if (daysWithoutBackup > backupDaysTillWarning) {				
					backupManager.displayDaysWithoutBackupWarning(daysWithoutBackup);					
				}
				backupManager.setEffectiveDaysWithoutBackup(daysDiff(lastStarttimeInPrefs, new Date()));
			}

		}
	}

	/**
	 * canStartBackup
	 */
	private boolean canStartBackup() {

		// The suspension check comes last because it also records the effective day count before
		// it refuses the start.
		if (applicationManager.isRunning()) {
			return false;
		}

		if (! applicationManager.canCloseAllWindows()) {
			return false;
		}

		if (backupSuspend) {
			backupManager.setEffectiveDaysWithoutBackup(daysDiff(lastStarttimeInPrefs, new Date()));
			return false;
		}
	
		return true;
	}

	@Override
	protected void done() {
		super.done();
	}	

	/**
	 * @return the backupMaxProcessorLoad
	 */
	public int getBackupMaxProcessorLoad() {
		// Loaded from preferences but only exposed through this getter.
		return backupMaxProcessorLoad;
	}
	
	/**
	 * Number of whole days between the two dates, 0 if one of them is missing.
	 */
	public int daysDiff(Date dateOlder, Date dateYounger) {
		int result = 0;
		try {
			// Integer division truncates, so 47 hours gives 1. If the dates are given in the
			// opposite order, the result is negative.
			result = (int) ((dateYounger.getTime()-dateOlder.getTime())/1000/60/60/24);
		} catch (Exception notHandled) {
		}
		return result;
	}
	
}
