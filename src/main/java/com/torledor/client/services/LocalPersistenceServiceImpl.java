/*
 * Keeps backup sets as Java-serialized objects in files with the extension "sbs" inside the folder
 * "Torledor/BackupSets" of an in-memory NetBeans filesystem. The filesystem is built lazily by
 * getFileSystem, and every load, save, existence check and delete finds the folder through it. A
 * set's file name is its name, so saving overwrites any earlier set with that name. I/O and class
 * errors are printed to standard output and become a null result or no action.
 */
package com.torledor.client.services;

import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupSetFolder;
import com.torledor.client.domain.SelectionState;
import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.services.api.LocalPersistenceService;
import com.torledor.client.services.api.vo.DataManagementVo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;

public class LocalPersistenceServiceImpl extends LocalPersistenceService{

    /**
     * Stays null until the first getFileSystem call, and again after that call if creating the
     * memory filesystem threw.
     */
    private FileSystem fileSystem = null;

    /**
     * Liefert die Einstellungen für die Datenverwaltung
     * 
     * @return DataManagementVo
     */
    @Override
    public DataManagementVo getDataManagementSettings() {
        ApplicationPreferences prefs = ApplicationPreferences.getDefault();
        // The configured temp directory path is only wrapped in a File, so it may not exist on
        // disk.
        File tempDir = new File(prefs.getTempDirectory());
        String cipherName = prefs.getCipher();
        DataManagementVo dataManagementVo = new DataManagementVo(tempDir, cipherName);
        return dataManagementVo;
    }

    public FileSystem getFileSystem() {
        if (fileSystem == null) {
            // Later calls reuse this instance, so all backup sets share one in-memory store.
            fileSystem = createFileSystem();
        }
        return fileSystem;
    }

    private FileSystem createFileSystem() {
        FileSystem fs = null;
        try {
            fs = FileUtil.createMemoryFileSystem();
            FileObject root = fs.getRoot();
            // Creates both path levels at once; every later findResource call on this path depends
            // on this folder existing.
            FileUtil.createFolder(root, "Torledor/BackupSets");
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }

        return fs;
    }

    public List<BackupSet> getBackupSets() {
        List<BackupSet> backupSets = new ArrayList<BackupSet>();
        FileSystem fs = getFileSystem();
        FileObject folder = fs.findResource("Torledor/BackupSets");
        FileObject[] children = folder.getChildren();
        for (FileObject child : children) {
            // getName drops the extension and the lookup adds "sbs" again, so a child that has no
            // matching sbs file, or cannot be read, yields null and is skipped.
            BackupSet backupSet = getBackupSet(child.getName());
            if (backupSet != null) {
                backupSets.add(backupSet);
            }
        }
        // Uses BackupSet's natural ordering, which is defined in that class.
        Collections.sort(backupSets);
        return backupSets;
    }

    public BackupSet getBackupSet(String name) {
        BackupSet backupSet = loadFileObject(name);
        return backupSet;
    }

    public boolean existsBackupSet(String name) {
        boolean result = false;
        FileSystem fs = getFileSystem();
        FileObject folder = fs.findResource("Torledor/BackupSets");
        // getFileObject returns null when no file with this name and extension exists.
        FileObject file = folder.getFileObject(name, "sbs");
        if (file != null) {
            result = true;
        }
        return result;
    }

    public FileObject createBackupSet(String name, String description, String root) {
        FileObject file = null;
        BackupSet backupSet = new BackupSet();
        BackupSetFolder folder = new BackupSetFolder();
        //Create the Object
        backupSet.setName(name);
        backupSet.setDescription(description);
        //Add emtpy Root-Folder as Childfolder
        folder.setBackupSet(backupSet);
        // The new root starts unselected with empty folder and file lists, so a fresh set selects
        // nothing until it is updated.
        folder.setState(SelectionState.NOT_SELECTED);
        folder.setName(root);
        folder.setFolders(new ArrayList<BackupSetFolder>());
        folder.setFiles(new ArrayList<>());
        backupSet.setRoot(folder);
        // Null is returned if writing fails, but an existing file with this name has then already
        // been opened for overwrite.
        file = saveFileObject(backupSet);
        return file;
    }

    public void updateBackupSet(BackupSet backupSet) {
        saveFileObject(backupSet);
    }

    public void deleteBackupSet(BackupSet backupSet) {
        deleteFileObject(backupSet);
    }

    private BackupSet loadFileObject(String name) {
        BackupSet backupSet = null;
        try {
            //Load a sbs File
            FileSystem fs = getFileSystem();
            FileObject folder = fs.findResource("Torledor/BackupSets");
            FileObject file = folder.getFileObject(name, "sbs");
            //Stream the Data
            if (file != null) {
                // The underlying stream is closed in finally even when readObject throws.
                InputStream in = file.getInputStream();
                try {
                    ObjectInputStream stream = new ObjectInputStream(in);
                    //Fill the Object
                    backupSet = (BackupSet) stream.readObject();
                } finally {
                    in.close();
                }
            }
        } catch (ClassNotFoundException exc) {
            // Both failures leave backupSet null, which callers treat as a missing set.
            System.out.println(exc.toString());
        } catch (java.io.IOException exc) {
            System.out.println(exc.toString());
        }
        return backupSet;
    }

    /**
     * Serializes the whole BackupSet graph and replaces any earlier content. If creating or
     * writing the file fails, null is returned.
     */
    private FileObject saveFileObject(BackupSet backupSet) {
        FileObject file = null;
        String name = backupSet.getName();
        try {
            //Load a exisiting sbs File
            FileSystem fs = getFileSystem();
            FileObject folder = fs.findResource("Torledor/BackupSets");
            // Reusing the existing file object makes this both the create and the update path.
            file = folder.getFileObject(name, "sbs");
            if (file == null) {
                //If not exist then create a new one
                file = folder.createData(name, "sbs");
            }
            //Stream the Data
            OutputStream out = file.getOutputStream();
            try {
                ObjectOutputStream stream = new ObjectOutputStream(out);
                stream.writeObject(backupSet);
            } finally {
                out.close();
            }
        } catch (java.io.IOException exc) {
            System.out.println(exc.toString());
            // Resetting to null tells createBackupSet that saving failed even though the file
            // object may exist.
            file = null;
        }
        return file;
    }

    private void deleteFileObject(BackupSet backupSet) {
        String name = backupSet.getName();
        try {
            //Load a sbs File
            FileSystem fs = getFileSystem();
            FileObject folder = fs.findResource("Torledor/BackupSets");
            FileObject file = folder.getFileObject(name, "sbs");
            //Delete
            if (file != null) {
                // A set whose file is already gone is silently ignored.
                file.delete();
            }
        } catch (IOException exc) {
            System.out.println(exc.toString());
        }
    }
}
