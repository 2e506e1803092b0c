/*
 * A serializable bean for one backup set: an id, a name, a description and the root folder that
 * its tree of folders and files hangs from. Its natural order compares names without regard to
 * case.
 */
package com.torledor.client.domain;

import java.io.Serializable;
import java.util.Locale;

/**
 * A named selection of folders and files, starting at its root folder. Sets sort by name,
 * case-insensitive.
 */
public class BackupSet implements Serializable, Comparable<BackupSet> {

    private long id;
    private String name;
    private String description;
    private BackupSetFolder root;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BackupSetFolder getRoot() {
        return root;
    }

    public void setRoot(BackupSetFolder root) {
        this.root = root;
    }

    public int compareTo(BackupSet other) {
        // Both names are upper-cased with the English locale, so "alpha" against "Zeta" compares
        // "ALPHA" with "ZETA" and alpha comes first. A null name on either side throws
        // NullPointerException.
        return name.toUpperCase(Locale.ENGLISH).compareTo(other.getName().toUpperCase(Locale.ENGLISH));
    }
}
