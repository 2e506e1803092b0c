package com.torledor.transfer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BackupSets complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupSets", propOrder = {
    "backupSets"
})
@XmlRootElement(name = "BackupSets")
public class BackupSets {

    // Each set is written as a repeated backupSets element with no wrapper. An input with no such
    // elements leaves this field null.
    protected List<BackupSet> backupSets;

    /**
     * Gets the value of the backupSets property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBackupSets().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BackupSet }
     * 
     * 
     */
    public List<BackupSet> getBackupSets() {
        // Creates the list on demand, so callers get an empty list rather than null.
        if (backupSets == null) {
            backupSets = new ArrayList<BackupSet>();
        }
        return this.backupSets;
    }

    // Stores the reference as given.
    public void setBackupSets(List<BackupSet> backupSets) {
		this.backupSets = backupSets;	
	}
}
