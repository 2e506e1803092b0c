package com.torledor.transfer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Forms a tree: child folders nest by containment, so a folder that is its own ancestor cannot be
 * marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupSetFolder", propOrder = {
    "id",
    "backupSet",
    "state",
    "name",
    "folders",
    "files"
})
@XmlRootElement(name = "BackupSetFolder")
@SuppressWarnings("all") 
public class BackupSetFolder {

    protected long id;
    // Written as the ID of the referenced object rather than the object itself. The target must
    // carry an @XmlID, as BackupSet does through its name, and that name must be set. On unmarshal
    // it resolves only against IDs in the same document. Because it is typed Object, callers must
    // cast.
    @XmlElement(required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected Object backupSet;
    @XmlElement(required = true)
    protected SelectionState state;
    @XmlElement(required = true)
    protected String name;
    // Neither list has a wrapper element; each child folder and file is a repeated element. Both
    // lists stay null until their getter or setter is used.
    protected List<BackupSetFolder> folders;
    protected List<BackupSetFile> files;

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
     * Gets the value of the backupSet property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getBackupSet() {
        return backupSet;
    }

    /**
     * Sets the value of the backupSet property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setBackupSet(Object value) {
        this.backupSet = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link SelectionState }
     *     
     */
    public SelectionState getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link SelectionState }
     *     
     */
    public void setState(SelectionState value) {
        this.state = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the folders property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFolders().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BackupSetFolder }
     * 
     * 
     */
    public List<BackupSetFolder> getFolders() {
        // Never returns null; a null list is replaced by a new empty one on the first call.
        if (folders == null) {
            folders = new ArrayList<BackupSetFolder>();
        }
        return this.folders;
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
     * {@link BackupSetFile }
     * 
     * 
     */
    public List<BackupSetFile> getFiles() {
        if (files == null) {
            files = new ArrayList<BackupSetFile>();
        }
        return this.files;
    }

	// Keeps the given list itself, not a copy; setFiles below does the same.
	public void setFolders(List<BackupSetFolder> folders)
	{
		this.folders = folders;
	}

	public void setFiles(List<BackupSetFile> files)
	{
		this.files = files;
	}

}
