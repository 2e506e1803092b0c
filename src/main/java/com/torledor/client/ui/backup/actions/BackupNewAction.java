/*
 * Handles a user's request for a manual backup. Nothing happens while a task is running or while
 * some window refuses to close. Otherwise the CPU load and the file selection are checked, and the
 * user must confirm with yes or no before the task starts. If a check fails, a message is shown
 * and the reason is recorded in the backup status. The event-based entry point delegates to the
 * no-argument one, so code can call it without an event.
 */
package com.torledor.client.ui.backup.actions;

import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.backup.BackupManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * Starts a new backup after the user has confirmed it
 * 
 */
public final class BackupNewAction implements ActionListener {

	/**
	 * These are resource bundle keys that NbBundle resolves against this class's package bundle,
	 * not literal dialog text.
	 */
	private static final String DIALOG_BACKUP_NEW_TITLE = "BackupNewAction.Dialog.title";
	private static final String DIALOG_BACKUP_NEW_TEXT = "BackupNewAction.Dialog.text";
	private static final String DIALOG_WARNING_NO_BACKUP_FILES_SELECTED = "BackupNewAction.DialogWarningNoBackupFilesSelected.text";

	@Override
	public void actionPerformed(ActionEvent e) {
		actionPerformed();
	}
	
	public void actionPerformed() {

		ApplicationManager applicationManager = ApplicationManager.getDefault();
		BackupManager backupManager = BackupManager.getDefault();
		if (! applicationManager.isRunning() && applicationManager.canCloseAllWindows()) {

			if (backupManager.cpuUsageOk()) {
				if (backupManager.hasSelectedFiles()) {
					String title = NbBundle.getMessage(BackupNewAction.class, DIALOG_BACKUP_NEW_TITLE);
					String text = NbBundle.getMessage(BackupNewAction.class, DIALOG_BACKUP_NEW_TEXT);
					NotifyDescriptor nd = new NotifyDescriptor.Confirmation(text, title, NotifyDescriptor.YES_NO_OPTION);
					Object retval = DialogDisplayer.getDefault().notify(nd);
					// Only an explicit yes starts the task; a no, or closing the dialog, does
					// nothing.
					if (retval.equals(NotifyDescriptor.YES_OPTION)) {
						backupManager.startTask();
					}
				} else {
					// For each failed check, the message is shown first and then the matching
					// reason is written to the backup status.
					backupManager.displayBackupNotRunningBecauseOfNotSelectedFiles();
					backupManager.setNotSelectedInBackupStatus();
				}
			} else {
				backupManager.displayBackupNotRunningBecauseOfCpuUsage();
				backupManager.setCpuNotStartedInBackupStatus();						
			}
		}
	}
}
