/*
 * Pairs one found backup file with the name and date of the backup that holds it, and supplies
 * these as the values of a search table row.
 */
package com.torledor.client.ui.backup;

import com.torledor.client.domain.BackupFile;

import java.text.DateFormat;
import java.util.Date;

public class BackupSearchResult {

    private String backupName;
    private Date backupDate;
    private BackupFile backupFile;

    public BackupSearchResult(String backupName, Date backupDate, BackupFile backupFile) {
        this.backupName = backupName;
        this.backupDate = backupDate;
        this.backupFile = backupFile;
    }

    /**
     * @return the backupDate
     */
    public Date getBackupDate() {
        return backupDate;
    }

    /**
     * Uses the default locale's short date and short time style, with a new formatter built on
     * each call. Returns null when no date is set.
     */
    public String getBackupDateAsString() {
        String time = null;
        if (backupDate != null) {
            time = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(backupDate);
        }
        return time;
    }

    /**
     * @param backupDate the backupDate to set
     */
    public void setBackupDate(Date backupDate) {
        this.backupDate = backupDate;
    }

    /**
     * @return the backupFile
     */
    public BackupFile getBackupFile() {
        return backupFile;
    }

    /**
     * @param backupFile the backupFile to set
     */
    public void setBackupFile(BackupFile backupFile) {
        this.backupFile = backupFile;
    }

    /**
     * @return the backupName
     */
    public String getBackupName() {
        return backupName;
    }

    /**
     * @param backupName the backupName to set
     */
    public void setBackupName(String backupName) {
        this.backupName = backupName;
    }
}
