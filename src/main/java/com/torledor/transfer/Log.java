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
 * The schema type is named OperationLog while the root element is Log, and both names are part of
 * the XML contract. Bound by field, so setters are skipped on unmarshal. Any new field must be
 * added to propOrder, or JAXBContext creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OperationLog", propOrder = {
    "id",
    "starttime",
    "endtime",
    "operation",
    "files",
    "totalSize",
    "state",
    "info",
    "encryption",
    "newStorageUsage",
    "backupType",
    "os",
    "backupVersion"
})
@XmlRootElement(name = "Log")
public class Log {

    // The primitives id, files, totalSize, newStorageUsage and backupVersion are always
    // marshalled, even at 0. They stay 0 when their element is missing.
    protected long id;
    // Both times pass through Adapter1 as xs:dateTime strings. Nothing here checks that endtime
    // follows starttime.
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Date starttime;
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Date endtime;
    // Enum fields are written as constant names, so renaming an OperationType, OperationState or
    // BackupType constant changes the XML.
    @XmlElement(required = true)
    protected OperationType operation;
    // An int here, not a list as in Backup's field of the same name. It cannot exceed
    // Integer.MAX_VALUE.
    protected int files;
    // A long, so values above Integer.MAX_VALUE fit.
    protected long totalSize;
    @XmlElement(required = true)
    protected OperationState state;
    // required affects only the schema, so a null info, encryption or os is left out, not
    // rejected, when marshalling.
    @XmlElement(required = true)
    protected String info;
    @XmlElement(required = true)
    protected String encryption;
    protected long newStorageUsage;
    // Reuses BackupType, so this class and Backup share one set of constants.
    @XmlElement(required = true)
    protected BackupType backupType;
    @XmlElement(required = true)
    protected String os;
    protected int backupVersion;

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
     * Gets the value of the starttime property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getStarttime() {
        return starttime;
    }

    /**
     * Sets the value of the starttime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setStarttime(Date value) {
        this.starttime = value;
    }

    /**
     * Gets the value of the endtime property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getEndtime() {
        return endtime;
    }

    /**
     * Sets the value of the endtime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setEndtime(Date value) {
        this.endtime = value;
    }

    /**
     * Gets the value of the operation property.
     * 
     * @return
     *     possible object is
     *     {@link OperationType }
     *     
     */
    public OperationType getOperation() {
        return operation;
    }

    /**
     * Sets the value of the operation property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationType }
     *     
     */
    public void setOperation(OperationType value) {
        this.operation = value;
    }

    /**
     * Gets the value of the files property.
     * 
     */
    public int getFiles() {
        return files;
    }

    /**
     * Sets the value of the files property.
     * 
     */
    public void setFiles(int value) {
        this.files = value;
    }

    /**
     * Gets the value of the totalSize property.
     * 
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Sets the value of the totalSize property.
     * 
     */
    public void setTotalSize(long value) {
        this.totalSize = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link OperationState }
     *     
     */
    public OperationState getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationState }
     *     
     */
    public void setState(OperationState value) {
        this.state = value;
    }

    /**
     * Gets the value of the info property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInfo() {
        return info;
    }

    /**
     * Sets the value of the info property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInfo(String value) {
        this.info = value;
    }

    /**
     * Gets the value of the encryption property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEncryption() {
        return encryption;
    }

    /**
     * Sets the value of the encryption property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEncryption(String value) {
        this.encryption = value;
    }

    /**
     * Gets the value of the newStorageUsage property.
     * 
     */
    public long getNewStorageUsage() {
        return newStorageUsage;
    }

    /**
     * Sets the value of the newStorageUsage property.
     * 
     */
    public void setNewStorageUsage(long value) {
        this.newStorageUsage = value;
    }

    /**
     * Gets the value of the backupType property.
     * 
     * @return
     *     possible object is
     *     {@link BackupType }
     *     
     */
    public BackupType getBackupType() {
        return backupType;
    }

    /**
     * Sets the value of the backupType property.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupType }
     *     
     */
    public void setBackupType(BackupType value) {
        this.backupType = value;
    }

    /**
     * Gets the value of the os property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOs() {
        return os;
    }

    /**
     * Sets the value of the os property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOs(String value) {
        this.os = value;
    }

    /**
     * Gets the value of the backupVersion property.
     * 
     */
    public int getBackupVersion() {
        return backupVersion;
    }

    /**
     * Sets the value of the backupVersion property.
     * 
     */
    public void setBackupVersion(int value) {
        this.backupVersion = value;
    }

}
