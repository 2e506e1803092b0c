package com.torledor.transfer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The schema type is OperationLogs but the root element is Logs. Entries appear as repeated
 * operationLogs elements with no wrapper.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OperationLogs", propOrder = {
    "operationLogs"
})
@XmlRootElement(name = "Logs")
public class Logs {

    protected List<Log> operationLogs;

    /**
     * Gets the value of the operationLogs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOperationLogs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Log }
     * 
     * 
     */
    public List<Log> getOperationLogs() {
        // Lazy creation means callers never see null.
        if (operationLogs == null) {
            operationLogs = new ArrayList<Log>();
        }
        return this.operationLogs;
    }

	// Stores the given list as is. A null stored here is replaced by an empty list on the next
	// getter call.
	public void setOperationLogs(List<Log> operationLogs)
	{
		this.operationLogs = operationLogs;
	}

}
