package com.torledor.transfer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Statistics", propOrder = {
    "usedStorage"
})
@XmlRootElement(name = "Statistics")
public class Statistics{

    // A long, so values above Integer.MAX_VALUE fit. It is always written, and is 0 when the
    // element is missing.
    protected long usedStorage;

    /**
     * Gets the value of the usedStorage property.
     * 
     */
    public long getUsedStorage() {
        return usedStorage;
    }

    /**
     * Sets the value of the usedStorage property.
     * 
     */
    public void setUsedStorage(long value) {
        this.usedStorage = value;
    }

}
