/*
 * JAXB-bound XML root element "BackupFiles" that holds a single list of BackupFile entries, bound
 * through its fields.
 */
package com.torledor.transfer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupFiles", propOrder = {
    "files"
})
@XmlRootElement(name = "BackupFiles")
public class BackupFiles {

    protected List<BackupFile> files;

    public List<BackupFile> getFiles() {
        // The list is created on first access, so the getter never returns null and callers can
        // add entries directly to the list it returns.
        if (files == null) {
            files = new ArrayList<BackupFile>();
        }
        return this.files;
    }

    public void setFiles(List<BackupFile> files) {
        this.files = files;
    }

}
