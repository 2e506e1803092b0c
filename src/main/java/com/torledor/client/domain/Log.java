/*
 * Records one backup, restore or delete operation. A new Log starts at the current time with zero
 * counts and state FAILED. update changes the counts while the operation runs, and either finish
 * method stamps the id and end time and switches to SUCCESS, so an entry that is never finished
 * stays FAILED. The operating system name is captured at construction, compareTo orders logs
 * newest first, and toString renders one semicolon-separated line.
 */
package com.torledor.client.domain;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log implements Comparable<Log> {

    private long id;
    private Date starttime;
    private Date endtime;
    private OperationType operation;
    private int files;
    private long totalSize;
    private OperationState state;
    private String info;
    /**
     * newStorageUsage, backupType and backupVersion are set only through their setters; the
     * constructors leave them at 0, null and 0.
     */
    private long newStorageUsage;
    private BackupType backupType;
    private String os;
    private int backupVersion;

    public Log() {        
        init();
        info = "";
        os = System.getProperty("os.name");
    }

    public Log(OperationType operation, String info) {
        init();
        this.operation = operation;
        this.info = info;
        os = System.getProperty("os.name");
    }

    /**
     * Both constructors call this; the FAILED default marks an operation that never reaches
     * finish.
     */
    private void init() {
        starttime = new Date();
        files = 0;
        totalSize = 0;
        state = OperationState.FAILED;
    }

    /**
     * Marks the operation done: a null info keeps the text set earlier, and any other value
     * replaces it.
     */
    public void finish(long id, Date endtime, int files, long totalSize, String info) {
        this.id = id;
        this.endtime = endtime;
        this.files = files;
        this.totalSize = totalSize;
        if (info != null) {
            this.info = info;
        }
        this.state = OperationState.SUCCESS;
    }
    
    /**
     * Replaces only the counts and leaves the state and times as they are, so progress can be
     * recorded without ending the operation.
     */
    public void update(int files, long totalSize){
        this.files = files;
        this.totalSize = totalSize;
    }

    /**
     * Takes the current time as the end time and keeps the existing info.
     */
    public void finish(long id, int files, long totalSize) {
        finish(id, new Date(), files, totalSize, null);
    }

    @Override
    public int compareTo(Log other) {
        int result = 0;
        // descending order by start time, newest first;
        // entries without a start time sort last
        if (this.getStarttime() == null) {
            if (other.getStarttime() == null) {
                result = 0;
            } else {
                result = 1;
            }
        } else if (other.getStarttime() == null) {
            result = -1;
        } else {
            // Negating Date.compareTo reverses the order, and since it returns -1, 0 or 1 the
            // negation cannot overflow. A log started at 10:00 compared with one started at 11:00
            // gives -(-1) = 1, so the later one sorts first.
            result = -(this.getStarttime().compareTo(other.getStarttime()));
        }
        return result;
    }

    @Override
    public String toString() {
        // A new formatter is built on each call, so no formatter is shared between calls; times
        // render as day.month.year-hour:minute:second.
        DateFormat sdf = new SimpleDateFormat("dd.MM.yyyy-HH:mm:ss");
        // Only eight fields are written: start, end, id, operation, files, size, info and state.
        // newStorageUsage, backupType, os and backupVersion are left out.
        StringBuffer buff = new StringBuffer("");
        if (this.starttime != null) {
            buff.append(sdf.format(starttime));
        } else {
            buff.append("null");
        }
        buff.append(";");
        if (this.endtime != null) {
            buff.append(sdf.format(endtime));
        } else {
            buff.append("null");
        }
        buff.append(";");
        buff.append(id);
        buff.append(";");
        buff.append(operation);
        buff.append(";");
        buff.append(files);
        buff.append(";");
        buff.append(totalSize);
        buff.append(";");
        buff.append(info);
        buff.append(";");
        buff.append(state);
        return buff.toString();
    }
    
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public int getFiles() {
        return files;
    }

    public void setFiles(int files) {
        this.files = files;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public OperationType getOperation() {
        return operation;
    }

    public void setOperation(OperationType operation) {
        this.operation = operation;
    }

    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public OperationState getState() {
        return state;
    }

    public void setState(OperationState state) {
        this.state = state;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
    
    public long getNewStorageUsage() {
        return newStorageUsage;
    }

    public void setNewStorageUsage(long newStorageUsage) {
        this.newStorageUsage = newStorageUsage;
    }

    public BackupType getBackupType() {
        return backupType;
    }

    public void setBackupType(BackupType backupType) {
        this.backupType = backupType;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public int getBackupVersion() {
        return backupVersion;
    }

    public void setBackupVersion(int backupVersion) {
        this.backupVersion = backupVersion;
    }
}
