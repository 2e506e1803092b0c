package com.torledor.client.domain;

import java.io.File;
import java.io.Serializable;

/**
 * A file of a backup set, named below its parent folder.
 */
public class BackupSetFile implements Serializable {

    private long id;
    private String name;
    private SelectionState state;
    private BackupSetFolder parent;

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

    public BackupSetFolder getParent() {
        return parent;
    }

    public void setParent(BackupSetFolder parent) {
        this.parent = parent;
    }

    /**
     * The absolute path: the parent's path and this file's name.
     */
    public String getPath() {
        return parent.getPath() + File.separator + name;
    }
}
