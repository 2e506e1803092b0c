package com.torledor.transfer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The root folder refers back to this set by ID instead of nesting it. That keeps marshalling the
 * set and its folder tree from looping.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupSet", propOrder = {
    "id",
    "description",
    "root"
})
@XmlRootElement(name = "BackupSet")
public class BackupSet {

    // Primitive, so it is written even when 0.
    protected long id;
    @XmlElement(required = true)
    protected String description;
    @XmlElement(required = true)
    protected BackupSetFolder root;
    // The name doubles as the XML ID that BackupSetFolder.backupSet points to. It is written as an
    // attribute, and CollapsedStringAdapter trims surrounding whitespace and collapses inner runs.
    // As an xs:ID it should be unique within a document.
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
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
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the root property.
     * 
     * @return
     *     possible object is
     *     {@link BackupSetFolder }
     *     
     */
    public BackupSetFolder getRoot() {
        return root;
    }

    /**
     * Sets the value of the root property.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupSetFolder }
     *     
     */
    public void setRoot(BackupSetFolder value) {
        this.root = value;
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
