package com.torledor.transfer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Backups complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Backups", propOrder = {
    "backups"
})
@XmlRootElement(name = "Backups")
public class Backups {

    // Each entry is a repeated backups element, and every Backup carries its full parent chain
    // nested inside it.
    protected List<Backup> backups;

    /**
     * Gets the value of the backups property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBackups().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Backup }
     * 
     * 
     */
    public List<Backup> getBackups() {
        // Never returns null, even after setBackups(null).
        if (backups == null) {
            backups = new ArrayList<Backup>();
        }
        return this.backups;
    }
    
    // Keeps the caller's list, not a copy.
    public void setBackups(List<Backup> backups) {
		this.backups = backups;
	}

}
