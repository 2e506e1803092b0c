/*
 * Describes one file within a backup: original and compressed size, local name, a second name in
 * the S3 field, modification time, per-file state and version. The status has two pairs of
 * accessors over one field, getStatus/setStatus and getState/setState. toString writes the fields
 * as one pipe-separated line.
 */
package com.torledor.client.domain;

import java.io.Serializable;
import java.util.Date;

public class BackupFile implements Serializable  {
    

    private long id;
    
    private long filesizeOriginal;
    
    private long filesizeCompressed;
    
    private String filename;
    
    private String filenameS3;    
    
    private Date lastModifiedDate;
    private BackupFileState status;
    private int version;
    
    /**
     * Sets every field except id, which stays 0 until setId is called.
     */
    public BackupFile(long filesizeOriginal, long filesizeCompressed, String filename, String filenameS3, Date lastModifiedDate, BackupFileState status, int version) {
        this.filesizeOriginal = filesizeOriginal;
        this.filesizeCompressed = filesizeCompressed;
        this.filename = filename;
        this.filenameS3 = filenameS3;
        this.lastModifiedDate = lastModifiedDate;
        this.status = status;
        this.version = version;
    }
    
    
    /**
     * Assigns the same values Java gives these fields by default, zeros and nulls, and id is also
     * left at 0.
     */
    public BackupFile(){
        filesizeOriginal = 0;
        filesizeCompressed = 0;
        filename = null;
        filenameS3 = null;
        lastModifiedDate = null;
        status = null;
        version = 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    
    public String getFilename() {
        return filename;
    }

    public String getFilenameS3() {
        return filenameS3;
    }

    public long getFilesizeCompressed() {
        return filesizeCompressed;
    }

    public long getFilesizeOriginal() {
        return filesizeOriginal;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public BackupFileState getStatus() {
        return status;
    }
    
    /**
     * Reads the same field as getStatus; setState and setStatus likewise write that one field.
     */
    public BackupFileState getState() {
        return status;
    }

    public int getVersion() {
        return version;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilenameS3(String filenameS3) {
        this.filenameS3 = filenameS3;
    }

    public void setFilesizeCompressed(long filesizeCompressed) {
        this.filesizeCompressed = filesizeCompressed;
    }

    public void setFilesizeOriginal(long filesizeOriginal) {
        this.filesizeOriginal = filesizeOriginal;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setStatus(BackupFileState status) {
        this.status = status;
    }
    
    public void setState(BackupFileState status) {
        this.status = status;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString(){
        // Fields are joined with | in declaration order and id is left out; null references print
        // as null, and the date prints through Date.toString. For example, new BackupFile(100, 40,
        // "a.txt", null, null, BackupFileState.NEW, 1) gives 100|40|a.txt|null|null|NEW|1.
        StringBuffer buff = new StringBuffer("");
        buff.append(filesizeOriginal).append("|");
        buff.append(filesizeCompressed).append("|");
        buff.append(filename).append("|");
        buff.append(filenameS3).append("|");
        buff.append(lastModifiedDate).append("|");
        buff.append(status).append("|");
        buff.append(version);
        return buff.toString();
    }
}
