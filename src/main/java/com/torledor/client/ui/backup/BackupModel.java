/*
 * Holds the backups shown in the UI, the selected backup and a loading flag, and fires a property
 * change event whenever one of them is set. Each Backup is wrapped in a BackupDataObject.
 * Selecting one builds its file tree from the flat file names: each path is split into elements,
 * folders that share a prefix share a node, and chains of single-child folders below each root are
 * then collapsed. getSelectedBackupFiles walks that tree's selection states, or returns the search
 * model's list when restoreFromSearch is set.
 */
package com.torledor.client.ui.backup;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.SelectionState;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.filesystems.FileUtil;

public class BackupModel {

    public static final String PROP_BACKUPS = "BackupModel.backups";
    public static final String PROP_SELECTED_BACKUP = "BackupModel.selectedBackup";
    public static final String PROP_LOADING = "BackupModel.loading";
    private List<BackupDataObject> backups = new ArrayList<BackupDataObject>();
    private BackupDataObject selectedBackup = null;
    private boolean loading = false;
    private BackupSearchModel searchModel;
    private boolean restoreFromSearch;
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public BackupModel() {
        searchModel = new BackupSearchModel();
    }

    /**
     * Sorts the shared list in place, which needs BackupDataObject to be Comparable, and returns
     * the live list, not a copy.
     */
    public List<BackupDataObject> getBackups() {
        Collections.sort(backups);
        return backups;
    }

    /**
     * Rebuilds every wrapper, so trees built earlier are dropped. The backups event fires before
     * the selection is reset. Index 0 of the list as rebuilt becomes selected, or null for an
     * empty input.
     */
    public void setBackups(List<Backup> bList) {
        backups.clear();
        for (Backup b : bList) {
            addBackup(b);
        }
        fireBackupsChanged();
        if (backups.size() == 0) {
            setSelectedBackup(null);
        } else {
            setSelectedBackup(backups.get(0));
        }
    }

    public BackupDataObject getSelectedBackup() {
        return selectedBackup;
    }

    public void setSelectedBackup(BackupDataObject selectedBackup) {
        this.selectedBackup = selectedBackup;
        // The tree is built only while the backup has no roots, so reselecting a backup keeps its
        // nodes and their selection states instead of adding duplicates. The selection event fires
        // in every case, null included.
        if (selectedBackup != null && selectedBackup.getRoots().size() == 0) {
            Backup b = selectedBackup.getOriginal();
            for (BackupFile bf : b.getFiles()) {
                addBackupFile(selectedBackup, bf);
            }
            // Merging waits until every file is inserted, because a folder with one child now
            // could gain siblings from later files.
            for (BackupFileDataObject root : selectedBackup.getRoots()) {
                mergeFilePath(root);
            }
        }
        fireSelectedBackupChanged();
    }

    //returns the search result files or the backup files flagged in the backup tree view
    public List<BackupFile> getSelectedBackupFiles() {
        List<BackupFile> backupFiles = new ArrayList<BackupFile>();
        if (restoreFromSearch) {
            // In search mode the search model's list is returned as it is, which is null until one
            // has been set there.
            backupFiles = searchModel.getBackupFiles();
        } else {
            if (selectedBackup != null) {
                List<BackupFileDataObject> parents = selectedBackup.getRoots();
                for (BackupFileDataObject parent : parents) {
                    addSelectedBackupFiles(parent, backupFiles);
                }
            }
        }
        return backupFiles;
    }

    //recursively get tree nodes from parent node
    private List<BackupFile> addSelectedBackupFiles(BackupFileDataObject parent, List<BackupFile> backupFiles) {
        for (BackupFileDataObject child : parent.getChildren()) {
            if (!child.getState().equals(SelectionState.NOT_SELECTED)) {
                if (child.isFolder()) {
                    addSelectedBackupFiles(child, backupFiles);
                } else {
                    backupFiles.add(child.getOriginal());
                }
            }
        }
        return backupFiles;
    }

    /**
     * Selection then moves to the first remaining backup, or to null when none remain.
     */
    public void deleteBackup(BackupDataObject backup) {
        backups.remove(backup);
        fireBackupsChanged();
        if (backups.size() == 0) {
            setSelectedBackup(null);
        } else {
            setSelectedBackup(backups.get(0));
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        fireLoadingChanged();
    }

    //actually there is nothing added to backup but an equivalent BackupDataObject is created
    private void addBackup(Backup b) {
        BackupDataObject backup = new BackupDataObject(b);
        backups.add(backup);
    }

    /**
     * Example: "/usr/local/a.txt" splits into ["/", "usr", "local", "a.txt"], so depth is 3. The
     * loop finds or creates "/", "usr" and "local", each under the one before, and the file goes
     * under "local". A single-element name such as "a.txt" skips the loop and lands among the
     * roots.
     */
    private void addBackupFile(BackupDataObject backup, BackupFile bf) {
        String[] filePath = getFilePath(bf.getFilename());
        int depth = filePath.length - 1;
        BackupFileDataObject parent = null;
        for (int i = 0; i < depth; i++) {
            if (parent == null) {
                parent = addBackupFile(backup, null, filePath[i]);
            } else {
                parent = addBackupFile(backup, parent, filePath[i]);
            }
        }
        // If a node of that name already exists it is kept and bf is not attached, so a repeated
        // path adds nothing.
        addBackupFile(backup, parent, filePath[depth], bf);
    }

    //returns path to files ["/", "root", "child", ...]
    private String[] getFilePath(String path) {
        ArrayList<String> filePath = new ArrayList<String>();
        File f = new File(path);
        while (f != null) {
            String name = f.getName();
            if (name.equals("")) {
                name = f.getPath();
            }
            filePath.add(0, name);
            f = f.getParentFile();
        }
        return filePath.toArray(new String[filePath.size()]);
    }

    //returns the existing or newly created folder node
    private BackupFileDataObject addBackupFile(BackupDataObject backup, BackupFileDataObject parent, String name) {
        BackupFileDataObject backupFile = null;
        if (parent == null) {
            backupFile = findBackupFile(backup.getRoots(), name);
            if (backupFile == null) {
                backupFile = new BackupFileDataObject(backup, parent, name);
                backup.getRoots().add(backupFile);
            }
        } else {
            backupFile = findBackupFile(parent.getChildren(), name);
            if (backupFile == null) {
                backupFile = new BackupFileDataObject(backup, parent, name);
                parent.getChildren().add(backupFile);
            }
        }
        return backupFile;
    }

    //add original BackupFile in case of final path element (a file)
    private void addBackupFile(BackupDataObject backup, BackupFileDataObject parent, String name, BackupFile bf) {
        BackupFileDataObject backupFile = null;
        if (parent == null) {
            backupFile = findBackupFile(backup.getRoots(), name);
            if (backupFile == null) {
                backupFile = new BackupFileDataObject(backup, parent, name, bf);
                backup.getRoots().add(backupFile);
            }
        } else {
            backupFile = findBackupFile(parent.getChildren(), name);
            if (backupFile == null) {
                backupFile = new BackupFileDataObject(backup, parent, name, bf);
                parent.getChildren().add(backupFile);
            }
        }
    }

    private BackupFileDataObject findBackupFile(List<BackupFileDataObject> children, String name) {
        BackupFileDataObject backupFile = null;
        for (BackupFileDataObject child : children) {
            if (child.getName().equals(name)) {
                backupFile = child;
                break;
            }
        }
        return backupFile;
    }

    //merges chains of single child folders into one path element, eg [/, usr, local] -> [/usr/local]
    private void mergeFilePath(BackupFileDataObject parent) {
        List<BackupFileDataObject> children = parent.getChildren();
        if (children.size() == 1) {
            BackupFileDataObject child = children.get(0);
            if (child.isFolder()) {
                File file = FileUtil.normalizeFile(new File(parent.getName(), child.getName()));
                parent.setName(file.getAbsolutePath());
                parent.setChildren(child.getChildren());
                for (BackupFileDataObject grandchild : child.getChildren()) {
                    grandchild.setParent(parent);
                }
                mergeFilePath(parent);
            }
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    private void fireBackupsChanged() {
        // The fixed values 0 and 1 always differ, so PropertyChangeSupport never suppresses the
        // event.
        propertyChangeSupport.firePropertyChange(PROP_BACKUPS, 0, 1);
    }

    private void fireSelectedBackupChanged() {
        propertyChangeSupport.firePropertyChange(PROP_SELECTED_BACKUP, 0, 1);
    }

    private void fireLoadingChanged() {
        // The old value is the negation of the new one, so the two always differ and the event is
        // always delivered.
        propertyChangeSupport.firePropertyChange(PROP_LOADING, !loading, loading);
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        return propertyChangeSupport;
    }

    /**
     * Listeners added before a replacement stay on the old support object and no longer receive
     * this model's events.
     */
    public void setPropertyChangeSupport(PropertyChangeSupport propertyChangeSupport) {
        this.propertyChangeSupport = propertyChangeSupport;
    }

    /**
     * @return the searchModel
     */
    public BackupSearchModel getSearchModel() {
        return searchModel;
    }

    /**
     * @param searchModel the searchModel to set
     */
    public void setSearchModel(BackupSearchModel searchModel) {
        this.searchModel = searchModel;
    }

    /**
     * @return the restoreFromSearch
     */
    public boolean isRestoreFromSearch() {
        return restoreFromSearch;
    }

    /**
     * @param restoreFromSearch the restoreFromSearch to set
     */
    public void setRestoreFromSearch(boolean restoreFromSearch) {
        this.restoreFromSearch = restoreFromSearch;
    }
}
