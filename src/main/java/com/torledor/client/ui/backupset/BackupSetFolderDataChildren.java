/*
 * Supplies the child nodes of one backup set folder, using that folder as its only key. Building
 * the nodes first scans the folder on disk and registers any new subfolders and files with the
 * folder object. It then sorts the folder's lists and returns one node for each entry that should
 * be displayed. Create, change, delete and rename events on the disk folder refresh the key, which
 * runs the scan again.
 */
package com.torledor.client.ui.backupset;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Implementation of the factory that creates nodes.
 *
 */
public class BackupSetFolderDataChildren extends Children.Keys<BackupSetFolderDataObject> implements FileChangeListener {
 
    private BackupSetFolderDataObject parent;
    private FileObject file;

    /**
     * Constructor.
     *
     * @param parent the parent folder
     */
    public BackupSetFolderDataChildren(BackupSetFolderDataObject parent) {
        super();
        
         // 'this' will listen to changes
        this.parent = parent;
        // If the path has no FileObject, for example because the folder is gone from disk, no
        // listener is added and these children never refresh on disk changes.
        this.file = FileUtil.toFileObject(new File(parent.getPath()));
        if (this.file != null) {
            this.file.addFileChangeListener(this);
        }
    }

    @Override
    protected void addNotify() {
        // A single key means createNodes builds the whole child list at once, and each refresh
        // rebuilds all of it.
        setKeys(new BackupSetFolderDataObject[]{parent});
    }

    @Override
    protected Node[] createNodes(BackupSetFolderDataObject parent) {
        List<Node> nodeList = new ArrayList<>();
        
        // When the folder is missing on disk the scan is skipped, and only entries already known
        // to the folder object are shown.
        FileObject fo = FileUtil.toFileObject(new File(parent.getPath()));
        if (fo != null) {
            // update everything below this level
            for (FileObject child : Collections.list(fo.getFolders(false))) {
                // Called only for its side effect: the factory reuses an entry with the same name
                // or adds a new valid one to the parent's lists, so repeated scans add no
                // duplicates; nothing here removes entries.
                BackupSetFolderDataObject.getBackupSetFolderDataObject(parent, child.getNameExt());   
            }            
            for (FileObject item : Collections.list(fo.getData(false))) {                
                BackupSetFileDataObject.getBackupSetFileDataObject(parent, item.getNameExt());
            }
        }
        
        // add a node for each folder
        Collections.sort(parent.getFolders());
        // Sorting before filtering lets the display lists keep the case-insensitive name order,
        // and folders are placed before files.
        for (BackupSetFolderDataObject child : parent.getDisplayFolders()) {            
             // getNodeDelegate caches the node, so a refresh returns the same node objects for
             // entries already seen.
             nodeList.add(child.getNodeDelegate());
        }
        
        // add a node for each file
        Collections.sort(parent.getFiles());
        for (BackupSetFileDataObject child : parent.getDisplayFiles()) {            
             nodeList.add(child.getNodeDelegate());
        } 
        
        return nodeList.toArray(new Node[nodeList.size()]);
    }

    @Override
    public void fileFolderCreated(FileEvent event) {
       // refreshKey makes the nodes API call createNodes again for the parent key.
       refreshKey(parent);
    }

    @Override
    public void fileDataCreated(FileEvent event) {
       refreshKey(parent);
    }

    @Override
    public void fileChanged(FileEvent event) {
       refreshKey(parent);
    }

    @Override
    public void fileDeleted(FileEvent event) {
        refreshKey(parent);
    }

    @Override
    public void fileRenamed(FileRenameEvent event) {
        refreshKey(parent);
    }

    @Override
    public void fileAttributeChanged(FileAttributeEvent event) {
        // attribute changes do not affect the displayed children
    }
 
}
