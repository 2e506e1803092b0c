/*
 * Tree node for one backup set folder, whose children come from a BackupSetFolderDataChildren
 * built for the same folder, so expanding it lists the folder's contents on disk. Both icons are
 * chosen on each request by checking whether the folder still exists on disk. A folder that is
 * gone gets the delete icon, and the node offers no actions.
 */
package com.torledor.client.ui.backupset;

import java.awt.Image;

import org.openide.nodes.AbstractNode;
import org.openide.util.ImageUtilities;
import org.openide.util.actions.SystemAction;

/**
 * Implementation of the UI layer backup set folder data model.
 *
 */
public class BackupSetFolderDataNode extends AbstractNode {

    private static final String ICON_PATH = "com/torledor/client/ui/resources/folder.png";
    private static final String ICON_OPEN_PATH = "com/torledor/client/ui/resources/folderOpen.png";
    private static final String ICON_DELETE_PATH = "com/torledor/client/ui/resources/folderDelete.png";
    
    private BackupSetFolderDataObject backupSetFolder;

    /**
     * Constructor.
     *
     * @param backupSetFolder the backupset folder data object
     */
    public BackupSetFolderDataNode(BackupSetFolderDataObject backupSetFolder) {
        // The children object is built before this node's fields are set, and its constructor
        // already starts listening to the folder on disk.
        super(new BackupSetFolderDataChildren(backupSetFolder));
        this.backupSetFolder = backupSetFolder;
        this.setDisplayName(this.backupSetFolder.getName());
    }

    /**
     * Get the backup set folder this node represents. 
     *
     * @return the backup set folder data object
     */
    public BackupSetFolderDataObject getBackupSetFolder() {
        return this.backupSetFolder;
    }
    
    @Override
    public Image getIcon(int type) {
        Image img = null;        
        // exists() checks the file system on every call, so the icon shows the disk state at the
        // time it is requested.
        if (this.backupSetFolder.exists()) {
            img = ImageUtilities.loadImage(ICON_PATH);
        } else {
            img = ImageUtilities.loadImage(ICON_DELETE_PATH);
        }
        return img;
    }
    
    @Override
    public Image getOpenedIcon(int type) {
        Image img = null;        
        if (this.backupSetFolder.exists()) {
            img = ImageUtilities.loadImage(ICON_OPEN_PATH);
        } else {
            img = ImageUtilities.loadImage(ICON_DELETE_PATH);
        }
        return img;
    }
    
    @Override 
    public SystemAction[] getActions(boolean context) { 
        return new SystemAction[] {};
    } 
    
}
