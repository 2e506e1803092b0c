package com.torledor.client.ui.backupset;

import com.torledor.client.domain.BackupSetFolder;
import com.torledor.client.domain.SelectionState;
import com.torledor.client.services.api.MetadataService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.management.ServiceNotFoundException;

import org.openide.nodes.Node;
import org.openide.util.Exceptions;

/**
 * Implementation of the backup set folder data model.
 *
 */
public class BackupSetFolderDataObject implements Comparable<BackupSetFolderDataObject> {
   
    /**
     * backupSet is set only for the root folder, and parent is null only for the root.
     */
    private BackupSetDataObject backupSet;
    private BackupSetFolderDataObject parent;
    
    private SelectionState state;
    private String name;    
    private List<BackupSetFolderDataObject> folders;
    private List<BackupSetFileDataObject> files;   
    private BackupSetFolder backupSetFolder;
    private boolean metaDataCollected;
    private int numberOfFolders;
    private int numberOfFiles;
    private long totalSize;
    private Node node;
    
    /**
     * Constructor for a backup set root folder, which is not a child of another folder.
     * 
     * @param backupSet the backup set object to which this folder belongs
     * @param backupSetFolder the root of the backup set folder tree
     */
    public BackupSetFolderDataObject(BackupSetDataObject backupSet, BackupSetFolder backupSetFolder) {
        this.backupSet = backupSet;
        // The root is not added to any folder list; it is reached only through the model.
        this.parent = null;        
        this.state = backupSetFolder.getState();
        this.name = backupSetFolder.getName();
        this.folders = new ArrayList<>();
        this.files = new ArrayList<>();
        this.backupSetFolder = backupSetFolder;        
        this.metaDataCollected = false;
        this.numberOfFolders = 0;
        this.numberOfFiles = 0;
        this.totalSize = 0L;
        this.node = null;
    }
    
    /**
     * Constructor.
     * 
     * @param parent the parent folder
     * @param backupSetFolder the backup set folder object
     */
    public BackupSetFolderDataObject(BackupSetFolderDataObject parent, BackupSetFolder backupSetFolder) {
        this.backupSet = null;        
        this.parent = parent;
        this.state = backupSetFolder.getState();
        this.name = backupSetFolder.getName();
        this.folders = new ArrayList<>();
        this.files = new ArrayList<>();
        this.backupSetFolder = backupSetFolder;
        // Registering with the parent here means constructing twice for one folder leaves
        // duplicate entries in the parent's list.
        this.parent.getFolders().add(this);
        this.metaDataCollected = false;
        this.numberOfFolders = 0;
        this.numberOfFiles = 0;
        this.totalSize = 0L;
        this.node = null;
    }
   
    /**                        
     * Constructor used for new and undiscovered nodes and folders.
     * 
     * @param parent the parent folder
     * @param name  the name of the new folder
     */
    private BackupSetFolderDataObject(BackupSetFolderDataObject parent, String name) {
        this.backupSet = null;        
        this.parent = parent;
        // A newly found folder is SELECTED only when its parent is exactly SELECTED; every other
        // parent state gives NOT_SELECTED.
        if (!this.parent.getState().equals(SelectionState.SELECTED)) {
            this.state = SelectionState.NOT_SELECTED;
        } else {
            this.state = SelectionState.SELECTED;
        }
        this.name = name;
        this.folders = new ArrayList<>();
        this.files = new ArrayList<>();
        this.backupSetFolder = null;
        this.node = null;
        this.parent.getFolders().add(this);
        this.metaDataCollected = false;
        this.numberOfFolders = 0;
        this.numberOfFiles = 0;
        this.totalSize = 0L;
        this.node = null;
    }
    
    /**
     * Static constructor, get or construct a new BackupSetFolderDataObject instance
     * from a folder representation stored in the file system. 
     * 
     * @param parent parent backup set folder
     * @param name name of folder within parent folder
     * @return a new or existing BackupSetFolderDataObject instance, or null if the folder is not valid
     */
    public static BackupSetFolderDataObject getBackupSetFolderDataObject(BackupSetFolderDataObject parent, String name) {
        
        // check if we already have this folder
        BackupSetFolderDataObject folder = null;
        // The lookup uses an exact, case-sensitive name match and stops at the first hit, while
        // compareTo ignores case.
        for (BackupSetFolderDataObject child : parent.getFolders()) {
            if (child.getName().equals(name)) {
                folder = child;
                break;
            }
        }
        
        if (folder == null) {
            try {
                MetadataService metadataServive = MetadataService.getDefault();
            
                // determine if this folder would be ignored or added
                File f = new File(parent.getPath(), name);
                // Only folders the metadata service accepts get an object; otherwise null is
                // returned. A missing service prints a trace and also yields null for unknown
                // names.
                if (metadataServive.isValid(f)) {
                    folder = new BackupSetFolderDataObject(parent, name);
                }
            } catch (ServiceNotFoundException ex) {             
                Exceptions.printStackTrace(ex);
            }
        }
        return folder;
    }    
    
    /**
     * Gets the backup set this folder belongs to.
     * 
     * @return the backupset, or null if this is not the root folder
     */
    public BackupSetDataObject getBackupSet() {
        return backupSet;
    }

    /**
     * Gets the parent folder for this folder, or null if root.
     * @return the parent or null
     */
    public BackupSetFolderDataObject getParent() {
        return parent;
    }
   
    /**
     * Get the selection state of this folder.
     *
     * @return the state
     */
    public SelectionState getState() {
        return state;
    }

    /**
     * Set the selection state of this folder.
     *
     * @param state the state to set
     */
    public void setState(SelectionState state) {
        this.state = state;
    }
  
    /**
     * Get the name of this folder.
     * 
     * @return  the name or null
     */
    public String getName() {
        return name;
    }

    /**
     * Get the path from the root to this folder.
     * 
     * @return the path
     */
    public String getPath() {
        // The root has no parent, so its path is the separator followed by its name. For example,
        // root "data" and child "docs" give "/data" and "/data/docs" when the separator is '/'.
        StringBuilder sb = new StringBuilder();
        if (this.parent != null) {
            sb.append(this.parent.getPath());
        }
        sb.append(File.separator);
        sb.append(this.name);
        return sb.toString();
    }
   
    /**
     * Get the list of folders contained in this folder.
     *
     * @return the folders
     */
    public List<BackupSetFolderDataObject> getFolders() {
        // This returns the live list; callers add to it and sort it in place.
        return folders;
    }

    /**
     * Get the list of folders to display.
     * @return list of folders that exist or are not deselected
     */
    public List<BackupSetFolderDataObject> getDisplayFolders() {
        List<BackupSetFolderDataObject> result = new ArrayList<>();
        for (BackupSetFolderDataObject folder : folders) {
            // A folder stays visible if it still exists or if it is not NOT_SELECTED. A selected
            // folder missing from disk is still shown, while a deselected missing one is hidden.
            if (folder.exists() || !folder.getState().equals(SelectionState.NOT_SELECTED)) {
                result.add(folder);
            }
        }
        return result;
    }    

    /**
     * Get the list of files in this folder.
     *
     * @return the files
     */
    public List<BackupSetFileDataObject> getFiles() {
        return files;
    }
 
   /**
     * Get the list of files to display.
     * @return list of files that exist or are not deselected
     */
    public List<BackupSetFileDataObject> getDisplayFiles() {
        List<BackupSetFileDataObject> result = new ArrayList<>();
        for (BackupSetFileDataObject file : files) {
            // A file stays visible if it still exists or if it is not NOT_SELECTED, so a selected
            // file that was deleted is still listed.
            if (file.exists() || !file.getState().equals(SelectionState.NOT_SELECTED)) {
                result.add(file);
            }
        }
        return result;
    }    
    
    /**
     * Gets the BackupSetFolder instance for this folder.
     * @return the backupSetFolder or null if undiscovered
     */
    public BackupSetFolder getBackupSetFolder() {
        return backupSetFolder;
    }
    
    /**
     * Gets if the meta data for this folder has been collected.
     * @return true if meta data is set
     */
    public boolean isMetaDataCollected() {
        return metaDataCollected;
    }

    /**
     * Sets if the meta data for this folder has been collected.
     * @param metaDataCollected if metadata has been collected
     */
    public void setMetaDataCollected(boolean metaDataCollected) {
        this.metaDataCollected = metaDataCollected;
    }

    /**
     * Gets the number of folders contained in this folder,
     * and all of it's sub-folders.
     * @return the numberOfFolders
     */
    public int getNumberOfFolders() {
        // These counts are only stored values; nothing in this class computes them.
        return numberOfFolders;
    }

    /**
     * Sets the number of folders contained in this folder,
     * and all of it's sub-folders.
     * @param numberOfFolders the numberOfFolders to set
     */
    public void setNumberOfFolders(int numberOfFolders) {
        this.numberOfFolders = numberOfFolders;
    }

    /**
     * Gets the number of files contained in this folder,
     * and all of it's sub-folders.
     * @return the numberOfFiles
     */
    public int getNumberOfFiles() {
        return numberOfFiles;
    }

    /**
     * Sets the number of files contained in this folder,
     * and all of it's sub-folders.
     * @param numberOfFiles the number of files to set
     */
    public void setNumberOfFiles(int numberOfFiles) {
        this.numberOfFiles = numberOfFiles;
    }

    /**
     * Get the size of this folder.
     * 
     * @return the totalSize
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Set the size of this folder.
     * 
     * @param totalSize the totalSize to set
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Determines if this folder still exists in the filesystem.
     * @return true if the folder exists
     */
    public boolean exists() {
       return new File(this.getPath()).exists();
    }
 
    @Override
    public int compareTo(BackupSetFolderDataObject other) {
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
                // Null names sort first; other names compare case-insensitively through an
                // English-locale upper-case.
                result = this.getName().toUpperCase(Locale.ENGLISH).compareTo(other.getName().toUpperCase(Locale.ENGLISH));
            }
        }
        return result;
    }
    
    /**
     * Provides a node that represents this BackupSetFolderDataObject.
     *
     * @return a node that represents the BackupSetFolderDataObject
     */
    public Node getNodeDelegate() {

        // The node is created on first request and the same instance is returned afterwards.
        if (this.node == null) {
            this.node = createNodeDelegate();
        }

        return this.node;
    }
    
    /**
     * Create a node that represents this folder.
     *
     * @return a node that represents the folder
     */
    protected Node createNodeDelegate() {
        return new BackupSetFolderDataNode(this);
    }
    
}
