package com.torledor.client.ui.backupset;

import com.torledor.client.Scale;
import com.torledor.client.domain.BackupSetFile;
import com.torledor.client.domain.BackupSetFolder;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.NumberFormat;

/**
 * Implementation of the UI layer backup set data model.
 *
 */
public class BackupSetModel {
    
    /** Property name for whether the backup set is being transferred. */
    public static final String PROP_TRANSFERRING = "BackupSetModel.transferring";
    
    /** Property name for whether the backup set has been modified or not. */
    public static final String PROP_MODIFIED = "BackupSetModel.modified";    
    
    /** Property name for whether the backup set data is valid or not. */
    public static final String PROP_VALID = "BackupSetModel.valid";

    /** Property name for the backup set validation message. */
    public static final String PROP_MESSAGE = "BackupSetModel.message";

    /** Property name for the backup set. */
    public static final String PROP_BACKUPSET = "BackupSetModel.backupSet";
    
    /** Property name for the backup set description. */
    public static final String PROP_DESCRIPTION = "BackupSetModel.description";

    /** Property name for the backup set root folder. */
    public static final String PROP_ROOT = "BackupSetModel.root";
    
    /** Property name for the number of selected folders. */
    public static final String PROP_SELECTED_FOLDERS = "BackupSetModel.selectedFolders";
    
    /** Property name for the number of selected files. */
    public static final String PROP_SELECTED_FILES = "BackupSetModel.selectedFiles";
    
    /** Property name for the total size of selected files. */
    public static final String PROP_SELECTED_FILE_SIZE = "BackupSetModel.fileSize";      
    
    private PropertyChangeSupport propertyChangeSupport;
    private boolean transferring;
    private boolean modified;
    private boolean valid;
    private String message;
    private BackupSetDataObject backupSet;
    private String description;
    private BackupSetFolderDataObject root;
    private int selectedFolders;
    private int selectedFiles;
    private long selectedFileSize;
    
    /**
     * Constructor.
     */
    public BackupSetModel() {
        
        this.propertyChangeSupport = new PropertyChangeSupport(this);
        this.transferring = false;
        this.modified = false;
        this.valid = true;
        this.message = null;
        this.backupSet = null;
        this.description = "";
        this.root = null;
        this.selectedFolders = 0;
        this.selectedFiles = 0;
        this.selectedFileSize = 0L;
    }

    /**
     * Adds the specified property change listener.
     *
     * @param listener the listener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }
    
    /**
     * Removes the specified property change listener.
     *
     * @param listener the listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }
     
    /**
     * Determines if the backup set is pending transfer.
     *
     * @return true if the backup set is pending transfer
     */
    public boolean isTransferring() {
        return this.transferring;
    }    

    /**
     * Sets whether or not the backup set is pending transfer.     
     * Event will not be fired if transferring is in progress.
     * 
     * @param newValue true if the backup set is pending transfer
     */
    public void setTransferring(boolean newValue) {
        boolean oldValue = this.transferring;
        // The flag is assigned before firing, so setting it to true sends no event, and setting it
        // back to false does send one.
        this.transferring = newValue;
        if (backupSet != null) {
            backupSet.setDeleteCookie(this.transferring);
        }
        firePropertyChange(PROP_TRANSFERRING, oldValue, newValue); 
    }       
    
    /**
     * Determines if the backup set was changed.
     *
     * @return true if the backup set was changed
     */
    public boolean isModified() {
        return this.modified;
    }    

    /**
     * Sets whether or not the backup set was modified. 
     * Event will not be fired if transferring is in progress.
     * 
     * @param newValue true if the backup set was modified
     */
    public void setModified(boolean newValue) {
        boolean oldValue = this.modified;
        this.modified = newValue;
        firePropertyChange(PROP_MODIFIED, oldValue, newValue); 
    }    

    
    /**
     * Determines if the backup set is valid.
     *
     * @return true if the backup set is valid
     */
    public boolean isValid() {
        return this.valid;
    }    

    /**
     * Sets whether or not the backup set is valid. 
     * Event will not be fired if transferring is in progress.
     * 
     * @param newValue true if the backup set is valid
     */
    public void setValid(boolean newValue) {
        boolean oldValue = this.valid;
        this.valid = newValue;
        firePropertyChange(PROP_VALID, oldValue, newValue); 
    }    
    
    /**
     * Gets the current validation message from the model.
     *
     * @return the validation message or null if no message exists
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Sets the current validation message.
     * Event will not be fired if transferring is in progress.
     * 
     * @param newValue the validation message or null if no message exists
     */
    public void setMessage(String newValue) {
        String oldValue = this.message;
        this.message = newValue;
        firePropertyChange (PROP_MESSAGE, oldValue, newValue);
    }
    
    /**
     * Gets the current backup set from the model.
     *
     * @return the backup set
     */
    public BackupSetDataObject getBackupSet() {
        return this.backupSet;
    }
    
    /**
     * Sets the current backup set.
     * Event will not be fired if transferring is in progress.
     * 
     * @param newValue the new backup set
     */
    public void setBackupSet(BackupSetDataObject newValue) {
        Object oldValue = this.backupSet;
        this.backupSet = newValue;
        firePropertyChange (PROP_BACKUPSET, oldValue, newValue);
    }    
    
    /**
     * Gets the backup set description.
     *
     * @return the backup set description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Sets the backup set description.
     * Event will not be fired if transferring is in progress.
     * 
     * @param newValue the new backup description
     */
    public void setDescription(String newValue) {
        String oldValue = this.description;
        this.description = newValue;
        firePropertyChange(PROP_DESCRIPTION, oldValue, newValue);
    }    
  
    /**
     * Gets the root of the tree of folders and files in the backup set.
     *
     * @return the root backup set folder
     */
    public BackupSetFolderDataObject getRoot() {
        return this.root;
    }

    /**
     * Sets the root of the tree of folders and files in the backup set.
     * Throws an event so views can refresh.
     * Event will not be fired if transferring is in progress.
     * 
     * @param backupSet the backup set 
     */
    public void setRoot(BackupSetDataObject backupSet) {
        Object oldValue = this.root;
        // Each call builds a new folder tree and discards the previous root along with its cached
        // nodes. backupSet and its root folder must be non-null.
        this.root = new BackupSetFolderDataObject(backupSet, backupSet.getBackupSetRoot());
        // The tree is filled before the event so listeners see it complete.
        createChildren(this.root);
        firePropertyChange(PROP_ROOT, oldValue, this.root);
    }    
        
    /**
     * Gets the number of selected folders.
     *
     * @return the number of selected folders
     */
    public int getSelectedFolders() {
        return this.selectedFolders;
    }

    /**
     * Gets the number of selected folders as a formatted string.
     *
     * @return the number of selected folders, formatted as a string
     */
    public String getSelectedFoldersAsString() {
        String number = null;
        // The default-locale format adds grouping; for example, 12345 becomes "12,345" in an
        // English locale.
        NumberFormat nf = NumberFormat.getInstance();
        number = nf.format(selectedFolders);
        return number;
    }
    
    /**
     * Sets the number of selected folders.
     * Event will not be fired if transferring is in progress.
     * 
     * @param newValue the number of selected folders
     */
    public void setSelectedFolders(int newValue) {
        int oldValue = this.selectedFolders;
        this.selectedFolders = newValue;
        firePropertyChange (PROP_SELECTED_FOLDERS, oldValue, newValue);
    }
    
     /**
     * Gets the number of selected files.
     *
     * @return the number of selected files
     */
    public int getSelectedFiles() {
        return this.selectedFiles;
    }
    
    /**
     * Gets the number of selected files as a formatted string.
     *
     * @return the number of selected files, formatted as a string
     */
    public String getSelectedFilesAsString() {
        String number = null;
        NumberFormat nf = NumberFormat.getInstance();
        number = nf.format(selectedFiles);
        return number;
    }
  
    /**
     * Sets the number of selected files.
     * Event will not be fired if transferring is in progress.
     * 
     * @param newValue the number of selected files
     */
    public void setSelectedFiles(int newValue) {
        int oldValue = this.selectedFiles;
        this.selectedFiles = newValue;
        firePropertyChange (PROP_SELECTED_FILES, oldValue, newValue);
    }
    
    /**
     * Gets the total size of selected files.
     *
     * @return the total size of all selected files, in bytes
     */
    public long getSelectedFileSize() {
        return this.selectedFileSize;
    }
    
    /**
     * Gets the total size of selected files, scaled to the largest fitting unit.
     *
     * @return the total size of all selected files, formatted as a string.
     */
    public String getSelectedFileSizeAsString() {
        
        String number = null;
        Scale toScale = Scale.BYTE;
        // This keeps the last scale, in declaration order, whose power does not exceed the size.
        // It only picks the largest fitting unit if Scale is declared in ascending order.
        for(Scale scale : Scale.values()) {
            if (selectedFileSize >= scale.getPower()) {
               toScale = scale; 
            }
        }        

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);            
        number = nf.format(selectedFileSize / toScale.getPower()) + " " + toScale.getUnit();
        return number;
    }    
    
    /**
     * Sets the total size of selected files.
     * Event will not be fired if transferring is in progress.
     * 
     * @param newValue the total size of all selected files, in bytes
     */
    public void setSelectedFileSize(long newValue) {
        long oldValue = this.selectedFileSize;
        this.selectedFileSize = newValue;
        firePropertyChange (PROP_SELECTED_FILE_SIZE, oldValue, newValue);
    }
    
    /**
     * This recurses depth-first, folders before files. The constructors add themselves to the
     * parent's lists, which is why the new file objects are not kept here.
     */
    private void createChildren(BackupSetFolderDataObject parent) {
        // getBackupSetFolder is non-null here because every folder in this tree is built from a
        // domain folder.
        for (BackupSetFolder child : parent.getBackupSetFolder().getFolders()) {
            createChildren(new BackupSetFolderDataObject(parent, child));
        }

        for (BackupSetFile child : parent.getBackupSetFolder().getFiles()) {
            new BackupSetFileDataObject(parent, child);
        }              
    }
    
    /**
     * Every fire overload drops the event while transferring is true. Values set during a transfer
     * are still stored, but listeners are never told about them later.
     */
    private void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        if (!transferring) {
            // PropertyChangeSupport sends nothing when the old and new values are equal, so
            // setting an unchanged value notifies no one.
            this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }
    
    private void firePropertyChange(String propertyName, int oldValue, int newValue) {
        if (!transferring) {
            this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }
    
    private void firePropertyChange(String propertyName, long oldValue, long newValue) {
        if (!transferring) {
            // The values are boxed because PropertyChangeSupport has no long overload.
            this.propertyChangeSupport.firePropertyChange(propertyName, Long.valueOf(oldValue), Long.valueOf(newValue));
        }
    }    
    
    private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (!transferring) {
            this.propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }
    
}
