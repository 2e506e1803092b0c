/*
 * Shows the outcome of the latest backup in a non-modal dialog and keeps that outcome in
 * BackupStatusPreferences. A finished run arrives as a BackupWorker.Result and is folded into a
 * StatusInformation summary, while the call with no argument rebuilds the summary from the stored
 * preferences; both paths save the summary and then render it into the one BackupStatusPanel. The
 * Log button hides the dialog, brings the application forward if it is hidden, and opens the log
 * window.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupFileState;
import com.torledor.client.preferences.BackupStatusPreferences;
import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.backup.worker.BackupWorker;
import com.torledor.client.ui.log.views.LogTopComponent;
import com.torledor.client.ui.utilities.WindowUtilities;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

public class BackupStatusController implements ActionListener {

    private BackupStatusPanel panelStatus = new BackupStatusPanel();
    private String title = NbBundle.getMessage(BackupStatusPanel.class, "CTL_BackupStatusPanel");
    private JButton btLog = new JButton(NbBundle.getMessage(BackupProgressPanel.class, "BackupStatusPanel.btLog.text"));
    private JButton btClose = new JButton(NbBundle.getMessage(BackupProgressPanel.class, "BackupStatusPanel.btClose.text"));
    private Dialog dialog;

    /**
     * Mutable summary of a backup run; a new one means no status exists yet, with success true and
     * every count, time and notice cleared.
     */
    private class StatusInformation {

        private boolean exist = false;
        private boolean success = true;
        private boolean interrupted = false;
        private Date starttime = null;
        private Date endtime = null;
        private int filesTransferred = 0;
        private int filesTotal = 0;
        private long sizeTransferred = 0;
        private long sizeTotal = 0;
        private boolean cpuNotExecuted = false;
        private boolean notSelected = false;
        /**
         * Only loadStatusInformation sets this; summaries built from a result keep 0.
         */
        private int effectiveDaysWithoutBackup = 0;

        public StatusInformation() {
            this.exist = false;
            this.success = true;
            this.interrupted = false;
            this.starttime = null;
            this.endtime = null;
            this.filesTransferred = 0;
            this.filesTotal = 0;
            this.sizeTransferred = 0;
            this.sizeTotal = 0;
            this.cpuNotExecuted = false;
            this.notSelected = false;
            this.effectiveDaysWithoutBackup = 0;
        }

        public boolean exists() {
            return exist;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean isInterrupted() {
            return interrupted;
        }

        public void setInterrupted(boolean interrupted) {
            this.interrupted = interrupted;
        }

        public Date getStarttime() {
            return starttime;
        }

        public void setStarttime(Date starttime) {
            this.starttime = starttime;
        }

        public Date getEndtime() {
            return endtime;
        }

        public void setEndtime(Date endtime) {
            this.endtime = endtime;
        }

        public int getFilesTransferred() {
            return filesTransferred;
        }

        public void setFilesTransferred(int filesTransferred) {
            this.filesTransferred = filesTransferred;
        }

        public void addFilesTransferred() {
            this.filesTransferred++;
        }

        public int getFilesTotal() {
            return filesTotal;
        }

        public void setFilesTotal(int filesTotal) {
            this.filesTotal = filesTotal;
        }

        public void addFilesTotal() {
            this.filesTotal++;
        }

        public long getSizeTransferred() {
            return sizeTransferred;
        }

        public void setSizeTransferred(long sizeTransferred) {
            this.sizeTransferred = sizeTransferred;
        }

        public void addSizeTransferred(long sizeTransferred) {
            this.sizeTransferred += sizeTransferred;
        }

        public long getSizeTotal() {
            return sizeTotal;
        }

        public void setSizeTotal(long sizeTotal) {
            this.sizeTotal = sizeTotal;
        }

        public void addSizeTotal(long sizeTotal) {
            this.sizeTotal += sizeTotal;
        }

        public boolean isCpuNotExecuted() {
            return cpuNotExecuted;
        }

        public void setCpuNotExecuted(boolean cpuNotExecuted) {
            this.cpuNotExecuted = cpuNotExecuted;
        }

        public boolean isNotSelected() {
            return notSelected;
        }

        public void setNotSelected(boolean notSelected) {
            this.notSelected = notSelected;
        }

        public int getEffectiveDaysWithoutBackup() {
            return effectiveDaysWithoutBackup;
        }

        public void setEffectiveDaysWithoutBackup(int effectiveDaysWithoutBackup) {
            this.effectiveDaysWithoutBackup = effectiveDaysWithoutBackup;
        }
    }

    /**
     * The dialog is non-modal, so this returns right after showing it; while it is visible further
     * calls do nothing. Each opening builds a fresh dialog, so the always-on-top flag set while
     * the application is hidden does not carry over to later openings.
     */
    public void openDialog() {
        if (dialog == null || !dialog.isVisible()) {
            //create dialog and show
            DialogDescriptor descriptor = new DialogDescriptor(
                    panelStatus,
                    title,
                    false,
                    new Object[]{btLog, btClose},
                    btClose,
                    DialogDescriptor.BOTTOM_ALIGN,
                    null,
                    this);
            descriptor.setMessageType(DialogDescriptor.INFORMATION_MESSAGE);
            dialog = DialogDisplayer.getDefault().createDialog(descriptor);
            //keep the dialog always on top while the application is hidden
            ApplicationManager applicationManager = ApplicationManager.getDefault();
            if (!applicationManager.isApplicationVisible()){
                dialog.setAlwaysOnTop(true);
            }            
            dialog.setVisible(true);
        }
    }
    
    /**
     * Builds and shows the same dialog as openDialog, under the same visibility check.
     */
    public void openStatusDialog() {
        if (dialog == null || !dialog.isVisible()) {
            //create dialog and show
            DialogDescriptor descriptor = new DialogDescriptor(
                    panelStatus,
                    title,
                    false,
                    new Object[]{btLog, btClose},
                    btClose,
                    DialogDescriptor.BOTTOM_ALIGN,
                    null,
                    this);
            descriptor.setMessageType(DialogDescriptor.INFORMATION_MESSAGE);
            dialog = DialogDisplayer.getDefault().createDialog(descriptor);
            //keep the dialog always on top while the application is hidden
            ApplicationManager applicationManager = ApplicationManager.getDefault();
            if (!applicationManager.isApplicationVisible()){
                dialog.setAlwaysOnTop(true);
            }            
            dialog.setVisible(true);
        }
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.setVisible(false);
        }
    }

    /**
     * The reset flag clears the stored no-files-selected and CPU notices; the computed summary
     * keeps those notices and the day count at their defaults, so this path never shows a notice.
     */
    public void updateBackupStatus(BackupWorker.Result result) {
        StatusInformation status = getStatusInformation(result);
        saveStatusInformation(status, true);
        updateBackupStatus(status);
    }

    /**
     * Reloads the stored summary and writes it back unchanged, leaving the notice flags as stored;
     * when nothing was stored, the default values are written instead.
     */
    public void updateBackupStatus() {
        StatusInformation status = loadStatusInformation();
        saveStatusInformation(status, false);
        updateBackupStatus(status);
    }

    private void updateBackupStatus(StatusInformation status) {
        // The base message follows a fixed precedence: no stored status, then failed, then
        // interrupted, then success with or without transferred files; a run counts as interrupted
        // only when it also reports success.
        String message = null;
        if (status.exist) {
            if (status.isSuccess()) {
                if (!status.isInterrupted()) {
                    if (status.getFilesTransferred() != 0) {
                        message = NbBundle.getMessage(BackupStatusPanel.class, "BackupStatusPanel.txStatusMessage.success");
                    } else {
                        message = NbBundle.getMessage(BackupStatusPanel.class, "BackupStatusPanel.txStatusMessage.successWithoutTransfer");
                    }
                } else {
                    message = NbBundle.getMessage(BackupStatusPanel.class, "BackupStatusPanel.txStatusMessage.interrupted");
                }
            } else {
                message = NbBundle.getMessage(BackupStatusPanel.class, "BackupStatusPanel.txStatusMessage.failed");
            }
        } else {
            message = NbBundle.getMessage(BackupStatusPanel.class, "BackupStatusPanel.txStatusMessage.noStatus");
        }
        boolean addMessage = false;
        String oldMessage = message;
        message = "";
        // At most one of the no-files-selected and CPU notices is shown, the first taking
        // precedence; a positive day count adds a suspension notice after it.
        if (status.isNotSelected()) {
            addMessage = true;
            message = NbBundle.getMessage(BackupStatusPanel.class, "BackupStatusPanel.txStatusMessage.noFilesSelected") + "\n";
        } else if (status.isCpuNotExecuted()) {
            addMessage = true;
            message = NbBundle.getMessage(BackupStatusPanel.class, "BackupStatusPanel.txStatusMessage.cpuUsage") + "\n";
        }
        if (status.effectiveDaysWithoutBackup > 0) {
            addMessage = true;
            message = message + NbBundle.getMessage(BackupStatusPanel.class, "BackupStatusPanel.txStatusMessage.suspendMessage", status.effectiveDaysWithoutBackup) + "\n";
        }
        // With any notice, the base message moves below a heading. Example: no files selected and
        // 3 days give the noFilesSelected text, the suspendMessage text with 3, an empty line, the
        // oldBackupState heading, then the base message, one per line.
        if (addMessage) {
            message = message + "\n" + NbBundle.getMessage(BackupStatusPanel.class, "BackupStatusPanel.txStatusMessage.oldBackupState") + "\n" + oldMessage;
        } else {
            message = oldMessage;
        }
        panelStatus.setStatusMessage(message);
        panelStatus.setStarttime(status.getStarttime());
        panelStatus.setEndtime(status.getEndtime());
        panelStatus.setNumberOfFiles(status.getFilesTransferred(), status.getFilesTotal());
        panelStatus.setSize(status.getSizeTransferred(), status.getSizeTotal());
    }

    /**
     * Marks the status as existing even when the result has no backups, in which case every count
     * stays 0 and both times stay null.
     */
    private StatusInformation getStatusInformation(BackupWorker.Result result) {
        StatusInformation status = new StatusInformation();
        List<Backup> backups = result.getBackups();
        status.setExist(true);
        status.setSuccess(result.isSuccess());
        status.setInterrupted(result.isInterrupted());
        if (backups != null) {
            for (Backup backup : backups) {
                // Tracks the earliest start and the latest end over all backups; of two known
                // starts the earlier wins. A null time is replaced by the next backup's value, and
                // a null from a later backup never overwrites a known time.
                if (status.getStarttime() == null) {
                    status.setStarttime(backup.getStarttime());
                } else if (backup.getStarttime() != null && status.getStarttime().after(backup.getStarttime())) {
                    status.setStarttime(backup.getStarttime());
                }
                if (status.getEndtime() == null) {
                    status.setEndtime(backup.getEndtime());
                } else if (backup.getEndtime() != null && status.getEndtime().before(backup.getEndtime())) {
                    status.setEndtime(backup.getEndtime());
                }
                List<BackupFile> backupFiles = backup.getFiles();
                if (backupFiles != null) {
                    for (BackupFile backupFile : backupFiles) {
                        BackupFileState state = backupFile.getStatus();
                        // Files already in an earlier backup and deleted files count toward the
                        // totals only. Example: sizes 100 (already backed up), 200 (another state)
                        // and 50 (deleted) give 1 file and 200 transferred out of 3 files and 350
                        // in total.
                        if (!state.equals(BackupFileState.ALLREADY_BACKUPPED)
                                && !state.equals(BackupFileState.DELETED)) {
                            status.addFilesTransferred();
                            status.addSizeTransferred(backupFile.getFilesizeOriginal());
                        }
                        status.addFilesTotal();
                        status.addSizeTotal(backupFile.getFilesizeOriginal());
                    }
                }
            }
        }
        return status;
    }

    private StatusInformation loadStatusInformation() {
        StatusInformation status = new StatusInformation();
        BackupStatusPreferences prefs = BackupStatusPreferences.getDefault();
        // Run details are copied only if a status was stored, but the notice flags and the day
        // count are read in every case, so notices can appear even before any backup.
        if (prefs.isPreferencesSet()) {
            status.setExist(true);
            status.setSuccess(prefs.isSuccess());
            status.setInterrupted(prefs.isInterrupted());
            status.setStarttime(prefs.getStarttime());
            status.setEndtime(prefs.getEndtime());
            status.setFilesTransferred(prefs.getFilesTransferred());
            status.setFilesTotal(prefs.getFilesTotal());
            status.setSizeTransferred(prefs.getSizeTransferred());
            status.setSizeTotal(prefs.getSizeTotal());
        }
        status.setCpuNotExecuted(prefs.isCpuNotStarted());
        status.setNotSelected(prefs.isNotSelected());
        status.setEffectiveDaysWithoutBackup(prefs.getEffectiveDaysWithoutBackup());
        return status;
    }

    /**
     * Writes every run field, but never the day count. reset is true only when called with a fresh
     * result; it then clears the two notice flags, otherwise they keep their stored values.
     */
    private void saveStatusInformation(StatusInformation status, boolean reset) {
        BackupStatusPreferences prefs = BackupStatusPreferences.getDefault();
        //store the status in the preferences so it can be loaded again later
        prefs.setPreferencesSet(status.exists());
        prefs.setSuccess(status.isSuccess());
        prefs.setInterrupted(status.isInterrupted());
        prefs.setStarttime(status.getStarttime());
        prefs.setEndtime(status.getEndtime());
        prefs.setFilesTransferred(status.getFilesTransferred());
        prefs.setFilesTotal(status.getFilesTotal());
        prefs.setSizeTransferred(status.getSizeTransferred());
        prefs.setSizeTotal(status.getSizeTotal());
        if (reset) {
            prefs.setCpuNotStarted(false);
            prefs.setNotSelected(false);
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source.equals(btLog)) {
            // The dialog is hidden before the application and the log window are brought forward.
            dialog.setVisible(false);
            ApplicationManager applicationManager = ApplicationManager.getDefault();
            if (!applicationManager.isApplicationVisible()) {
                applicationManager.showApplication();
            }
            LogTopComponent tc = LogTopComponent.findInstance();
            WindowUtilities.openWindow(tc);
        }
        if (source.equals(btClose)) {
            dialog.setVisible(false);
        }
    }
}
