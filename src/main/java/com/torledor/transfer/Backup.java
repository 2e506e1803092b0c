package com.torledor.transfer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.w3._2001.xmlschema.Adapter1;

/**
 * Bound by field, so unmarshalling writes the fields directly and skips the setters below. Every
 * field must appear in propOrder, which also fixes element order in the XML. Adding a field
 * without listing it, or marking it transient, makes JAXBContext creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Backup", propOrder = {
    "id",
    "backupSize",
    "backupSizeCompressed",
    "statusBackup",
    "customer",
    "backupSet",
    "files",
    "version",
    "parent",
    "starttime",
    "type",
    "endtime"
})
@XmlRootElement(name = "Backup")
@SuppressWarnings("all") 
public class Backup {

    // Primitive longs and ints are always marshalled, even when 0. They stay 0 when their element
    // is absent on input.
    protected long id;
    protected long backupSize;
    protected long backupSizeCompressed;
    // required only shapes the schema. A null here is simply left out when marshalling, since no
    // validation runs by default.
    @XmlElement(required = true)
    protected BackupState statusBackup;
    @XmlElement(required = true)
    protected Customer customer;
    @XmlElement(required = true)
    protected BackupSet backupSet;
    // There is no wrapper element, so each item is written as its own repeated files element. The
    // field stays null until getFiles or setFiles is called.
    protected List<BackupFile> files;
    protected int version;
    // The parent is contained, not referenced: it is written in full inside this Backup, including
    // its own files and its own parent chain. A backup that is its own ancestor cannot be
    // marshalled.
    @XmlElement(required = true)
    protected Backup parent;
    // The Date passes through Adapter1 as a String of schema type xs:dateTime; endtime is handled
    // the same way.
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Date starttime;
    @XmlElement(required = true)
    protected BackupType type;
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Date endtime;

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
     * Gets the value of the backupSize property.
     * 
     */
    public long getBackupSize() {
        return backupSize;
    }

    /**
     * Sets the value of the backupSize property.
     * 
     */
    public void setBackupSize(long value) {
        this.backupSize = value;
    }

    /**
     * Gets the value of the backupSizeCompressed property.
     * 
     */
    public long getBackupSizeCompressed() {
        return backupSizeCompressed;
    }

    /**
     * Sets the value of the backupSizeCompressed property.
     * 
     */
    public void setBackupSizeCompressed(long value) {
        this.backupSizeCompressed = value;
    }

    /**
     * Gets the value of the statusBackup property.
     * 
     * @return
     *     possible object is
     *     {@link BackupState }
     *     
     */
    public BackupState getStatusBackup() {
        return statusBackup;
    }

    /**
     * Sets the value of the statusBackup property.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupState }
     *     
     */
    public void setStatusBackup(BackupState value) {
        this.statusBackup = value;
    }

    /**
     * Gets the value of the customer property.
     * 
     * @return
     *     possible object is
     *     {@link Customer }
     *     
     */
    public Customer getCustomer() {
        return customer;
    }

    /**
     * Sets the value of the customer property.
     * 
     * @param value
     *     allowed object is
     *     {@link Customer }
     *     
     */
    public void setCustomer(Customer value) {
        this.customer = value;
    }

    /**
     * Gets the value of the backupSet property.
     * 
     * @return
     *     possible object is
     *     {@link BackupSet }
     *     
     */
    public BackupSet getBackupSet() {
        return backupSet;
    }

    /**
     * Sets the value of the backupSet property.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupSet }
     *     
     */
    public void setBackupSet(BackupSet value) {
        this.backupSet = value;
    }

    /**
     * Gets the value of the files property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFiles().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BackupFile }
     * 
     * 
     */
    public List<BackupFile> getFiles() {
        // Lazy creation means this never returns null, even after setFiles(null).
        if (files == null) {
            files = new ArrayList<BackupFile>();
        }
        return this.files;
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

    /**
     * Gets the value of the parent property.
     * 
     * @return
     *     possible object is
     *     {@link Backup }
     *     
     */
    public Backup getParent() {
        return parent;
    }

    /**
     * Sets the value of the parent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Backup }
     *     
     */
    public void setParent(Backup value) {
        this.parent = value;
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
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link BackupType }
     *     
     */
    public BackupType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupType }
     *     
     */
    public void setType(BackupType value) {
        this.type = value;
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

	// Stores the caller's list itself, so later changes the caller makes to it show up here.
	public void setFiles(List<BackupFile> files)
	{
		this.files = files;
	}

}
