/*
 * Holds the record of one backup run: its state, trigger type, version number, start and end
 * times, owning BackupSet, an optional parent Backup, its files and two size totals. Every member
 * is a plain accessor with no checks. Setters keep the references they are given, so a list passed
 * to setFiles stays shared with the caller. The backupset field is reached through two spellings
 * of accessor.
 */
package com.torledor.client.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Backup implements Serializable {

    private long id;
    private BackupState statusBackup;
    private BackupType type;
    private int version;
    private Date starttime;
    private Date endtime;
    private BackupSet backupset;
    /**
     * Refers to another Backup, so a chain can be followed through getParent; it is null until
     * set.
     */
    private Backup parent;
    private List<BackupFile> files;
    /**
     * The plain and compressed totals are stored side by side; nothing here keeps them consistent
     * with the file list.
     */
    private long backupSize;
    private long backupSizeCompressed;

    public long getBackupSize() {
        return backupSize;
    }

    public void setBackupSize(long backupSize) {
        this.backupSize = backupSize;
    }

    public long getBackupSizeCompressed() {
        return backupSizeCompressed;
    }

    public void setBackupSizeCompressed(long backupSizeCompressed) {
        this.backupSizeCompressed = backupSizeCompressed;
    }

    public BackupSet getBackupset() {
        return backupset;
    }

    /**
     * This setter and setBackupSet write the same field, so whichever is called last wins.
     */
    public void setBackupset(BackupSet backupset) {
        this.backupset = backupset;
    }

    /**
     * Same field as getBackupset, under the name of the transfer Backup.
     */
    public BackupSet getBackupSet() {
        return backupset;
    }

    public void setBackupSet(BackupSet backupset) {
        this.backupset = backupset;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public List<BackupFile> getFiles() {
        return files;
    }

    public void setFiles(List<BackupFile> files) {
        this.files = files;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Backup getParent() {
        return parent;
    }

    public void setParent(Backup parent) {
        this.parent = parent;
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public BackupState getStatusBackup() {
        return statusBackup;
    }

    public void setStatusBackup(BackupState statusBackup) {
        this.statusBackup = statusBackup;
    }

    public BackupType getType() {
        return type;
    }

    public void setType(BackupType type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
