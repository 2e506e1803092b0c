package com.torledor.client.domain;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of a backup set. The root folder's name is its absolute path; every other folder's name
 * is its own name below its parent.
 */
public class BackupSetFolder implements Serializable {

    private long id;
    private String name;
    private SelectionState state;
    private BackupSet backupSet;
    private BackupSetFolder parent;
    private List<BackupSetFolder> folders = new ArrayList<BackupSetFolder>();
    private List<BackupSetFile> files = new ArrayList<BackupSetFile>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SelectionState getState() {
        return state;
    }

    public void setState(SelectionState state) {
        this.state = state;
    }

    public BackupSet getBackupSet() {
        return backupSet;
    }

    public void setBackupSet(BackupSet backupSet) {
        this.backupSet = backupSet;
    }

    public BackupSetFolder getParent() {
        return parent;
    }

    public void setParent(BackupSetFolder parent) {
        this.parent = parent;
    }

    public List<BackupSetFolder> getFolders() {
        return folders;
    }

    public void setFolders(List<BackupSetFolder> folders) {
        this.folders = folders;
    }

    public List<BackupSetFile> getFiles() {
        return files;
    }

    public void setFiles(List<BackupSetFile> files) {
        this.files = files;
    }

    /**
     * The absolute path: the root's name, or the parent's path and this folder's name.
     */
    public String getPath() {
        if (parent == null) {
            return name;
        }
        return parent.getPath() + File.separator + name;
    }
}
