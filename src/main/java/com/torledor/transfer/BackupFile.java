package com.torledor.transfer;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.w3._2001.xmlschema.Adapter1;

/**
 * Bound by field, so setters are bypassed when unmarshalling. A new field must be added to
 * propOrder, or JAXBContext creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupFile", propOrder = {
    "id",
    "backupId",
    "filesizeOriginal",
    "filesizeCompressed",
    "filename",
    "filenameS3",
    "lastModifiedDate",
    "state",
    "version"
})
@XmlRootElement(name = "BackupFile")
public class BackupFile {

    // id and backupId default to 0. After unmarshalling, a 0 cannot be told apart from a missing
    // element.
    protected long id;
    // This is a plain number, not a reference. Nothing here checks it against the id of the Backup
    // whose files list holds this entry.
    protected long backupId;
    // Both sizes are longs, so values above Integer.MAX_VALUE fit. They are written even when 0.
    protected long filesizeOriginal;
    protected long filesizeCompressed;
    // required affects the schema only. A null filename or filenameS3 is left out on marshal
    // without any error.
    @XmlElement(required = true)
    protected String filename;
    @XmlElement(required = true)
    protected String filenameS3;
    // Converted by Adapter1 to and from an xs:dateTime string.
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Date lastModifiedDate;
    // Marshalled as the constant name, so renaming a BackupFileState constant changes what is read
    // and written.
    @XmlElement(required = true)
    protected BackupFileState state;
    protected int version;

    /**
     * Gets the value of the id property.
     * 
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(long value) {
        this.id = value;
    }

    /**
     * Gets the value of the backupId property.
     * 
     */
    public long getBackupId() {
        return backupId;
    }

    /**
     * Sets the value of the backupId property.
     * 
     */
    public void setBackupId(long value) {
        this.backupId = value;
    }

    /**
     * Gets the value of the filesizeOriginal property.
     * 
     */
    public long getFilesizeOriginal() {
        return filesizeOriginal;
    }

    /**
     * Sets the value of the filesizeOriginal property.
     * 
     */
    public void setFilesizeOriginal(long value) {
        this.filesizeOriginal = value;
    }

    /**
     * Gets the value of the filesizeCompressed property.
     * 
     */
    public long getFilesizeCompressed() {
        return filesizeCompressed;
    }

    /**
     * Sets the value of the filesizeCompressed property.
     * 
     */
    public void setFilesizeCompressed(long value) {
        this.filesizeCompressed = value;
    }

    /**
     * Gets the value of the filename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Sets the value of the filename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilename(String value) {
        this.filename = value;
    }

    /**
     * Gets the value of the filenameS3 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilenameS3() {
        return filenameS3;
    }

    /**
     * Sets the value of the filenameS3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilenameS3(String value) {
        this.filenameS3 = value;
    }

    /**
     * Gets the value of the lastModifiedDate property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * Sets the value of the lastModifiedDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setLastModifiedDate(Date value) {
        this.lastModifiedDate = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link BackupFileState }
     *     
     */
    public BackupFileState getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupFileState }
     *     
     */
    public void setState(BackupFileState value) {
        this.state = value;
    }

    /**
     * Gets the value of the version property.
     * 
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     */
    public void setVersion(int value) {
        this.version = value;
    }

}
