package com.torledor.transfer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A leaf of the BackupSetFolder tree. Unlike BackupSetFolder, it holds no link to its BackupSet.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupSetFile", propOrder = {
    "id",
    "state",
    "name"
})
@XmlRootElement(name = "BackupSetFile")
public class BackupSetFile {

    // Defaults to 0, which after unmarshalling looks the same as a missing id.
    protected long id;
    // Marshalled as the SelectionState constant name. required only shapes the schema, so a null
    // is left out rather than rejected.
    @XmlElement(required = true)
    protected SelectionState state;
    @XmlElement(required = true)
    protected String name;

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

}
