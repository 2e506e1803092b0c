package com.torledor.client.ui.backupset;

import com.torledor.client.domain.BackupSetFile;
import com.torledor.client.domain.SelectionState;
import com.torledor.client.services.api.MetadataService;

import java.io.File;
import java.util.Locale;

import javax.management.ServiceNotFoundException;

import org.openide.nodes.Node;
import org.openide.util.Exceptions;

/**
 * Implementation of the backup set file data model.
 *
 */
public class BackupSetFileDataObject implements Comparable<BackupSetFileDataObject> {
    
    private BackupSetFolderDataObject parent;
    private SelectionState state;
    private String name;
    private BackupSetFile backupSetFile;
    private boolean metaDataCollected;
    private long totalSize;
    private Node node;
    
    /**
     * Constructor.
     * 
     * @param parent parent folder
     * @param backupSetFile backup set file object
     */
    public BackupSetFileDataObject(BackupSetFolderDataObject parent, BackupSetFile backupSetFile) {
        this.parent = parent;
        state = backupSetFile.getState();
        name = backupSetFile.getName();
        this.backupSetFile = backupSetFile;
        // Registering with the parent here means every construction adds a list entry, so building
        // two objects for one name leaves duplicates; getBackupSetFileDataObject looks the name up
        // first to avoid that.
        this.parent.getFiles().add(this);
        metaDataCollected = false;
        totalSize = 0L;
        node = null;
    }
   
    /**                        
     * Constructor used for new and undiscovered nodes and files.    
     * 
     * @param parent parent folder
     * @param name new file name
     */
    private BackupSetFileDataObject(BackupSetFolderDataObject parent, String name) {
        this.parent = parent;
        // A newly found file is SELECTED only when its parent is exactly SELECTED; every other
        // parent state gives NOT_SELECTED.
        if (!this.parent.getState().equals(SelectionState.SELECTED)) {
            this.state = SelectionState.NOT_SELECTED;
        } else {
            this.state = SelectionState.SELECTED;
        }
        this.name = name;
        this.backupSetFile = null;        
        this.parent.getFiles().add(this);
        metaDataCollected = false;
        totalSize = 0L;
        node = null;
    }
    
    /**
     * Static constructor, get or construct a new BackupSetFileDataObject instance
     * from a file stored in the file system. 
     * 
     * @param parent parent folder
     * @param name new file name
     * @return a new or existing BackupSetFileDataObject instance, or null if the file is not valid
     */
    public static BackupSetFileDataObject getBackupSetFileDataObject(BackupSetFolderDataObject parent, String name) {
        
        // check if we already have this file
        BackupSetFileDataObject file = null;
        // The lookup uses an exact, case-sensitive name match and stops at the first hit, while
        // compareTo ignores case.
        for (BackupSetFileDataObject child : parent.getFiles()) {
            if (child.getName().equals(name)) {
                file = child;
                break;
            }
        }
        
        if (file == null) {
            try {
                MetadataService metadataServive = MetadataService.getDefault();

                // check if file is in a form we can handle
                File f = new File(parent.getPath(), name);
                // Only files the metadata service accepts get an object; otherwise null is
                // returned. If the service is missing, the trace is printed and null is returned
                // for any name not already known.
                if (metadataServive.isValid(f)) {
                    file = new BackupSetFileDataObject(parent, name);
                }              
            } catch (ServiceNotFoundException ex) {             
                Exceptions.printStackTrace(ex);
            }
        }
        return file;
    }    
    
    /**
     * Gets the parent folder for this file.
     * @return the parent
     */
    public BackupSetFolderDataObject getParent() {
        return parent;
    }
   
    /**
     * Get the selection state of this file.
     *
     * @return the state
     */
    public SelectionState getState() {
        return state;
    }

    /**
     * Set the selection state of this file.
     *
     * @param state the state to set
     */
    public void setState(SelectionState state) {
        this.state = state;
    }
  
    /**
     * Get the name of this file.
     * 
     * @return  the name or null
     */
    public String getName() {
        return name;
    }
   
    /**
     * Get the path for this file.
     * 
     * @return the path
     */
    public String getPath() {
        // Path is the parent path, the separator and the name. For example, root "data" with file
        // "a.txt" gives "/data/a.txt" when the separator is '/'.
        StringBuilder sb = new StringBuilder();
        sb.append(this.parent.getPath());
        sb.append(File.separator);
        sb.append(this.name);
        return sb.toString();
    } 
    
    /**
     * Gets the BackupSetFile instance for this file.
     * @return the backupSetFile or null if undiscovered
     */
    public BackupSetFile getBackupSetFile() {
        return backupSetFile;
    }
    
    /**
     * Gets if the meta data for this file has been collected.
     * @return true if meta data is set
     */
    public boolean isMetaDataCollected() {
        return metaDataCollected;
    }

    /**
     * Sets if the meta data for this file has been collected.
     * @param metaDataCollected if metadata has been collected
     */
    public void setMetaDataCollected(boolean metaDataCollected) {
        this.metaDataCollected = metaDataCollected;
    }

    /**
     * Get the size of this file (in bytes).
     * 
     * @return the totalSize
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Set the size of this file (in bytes).
     * 
     * @param totalSize the totalSize to set
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Determines if this file still exists in the filesystem.
     * @return true if the file exists
     */
    public boolean exists() {
       // This queries the filesystem on every call, so the result follows deletions made after the
       // object was built.
       return new File(this.getPath()).exists();
    }
        
    @Override
    public int compareTo(BackupSetFileDataObject other) {
        // Null names sort before all others. Upper-casing with a fixed English locale keeps the
        // order case-insensitive and independent of the default locale.
        int result = 0;
        if (this.getName() == null) {
            if (other.getName() == null) {
                result = 0;
            } else {
                result = -1;
            }
        } else {
            if (other.getName() == null) {
                result = 1;
            } else {
                result = this.getName().toUpperCase(Locale.ENGLISH).compareTo(other.getName().toUpperCase(Locale.ENGLISH));
            }
        }
        return result;
    }
        
    /**
     * Provides a node that represents this BackupSetFileDataObject.
     *
     * @return a node that represents the BackupSetFileDataObject
     */
    public Node getNodeDelegate() {

        // The node is created on first request and the same instance is returned afterwards.
        if (this.node == null) {
            this.node = createNodeDelegate();
        }

        return this.node;
    }
    
    /**
     * Create a node that represents this file.
     *
     * @return a node that represents the file
     */
    protected Node createNodeDelegate() {
        // Subclasses may override this to supply another node type; it is only reached through
        // getNodeDelegate.
        return new BackupSetFileDataNode(this);
    }
    
}
