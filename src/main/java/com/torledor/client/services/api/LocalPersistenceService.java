/*
 * Declares local storage of backup sets on a NetBeans FileSystem: listing, lookup by name, an
 * existence check, create, update and delete, plus access to the data management settings. Reads
 * and existence checks take a set's name, while update and delete take the BackupSet itself.
 */
package com.torledor.client.services.api;

import com.torledor.client.domain.BackupSet;
import com.torledor.client.services.api.vo.DataManagementVo;

import java.util.List;

import javax.management.ServiceNotFoundException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.util.Lookup;

public abstract class LocalPersistenceService {

    /**
     * Slash-separated folder path for backup sets, used together with BACKUPSET_TYPE.
     */
    public final static String BACKUPSET_PATH = "Torledor/BackupSets";
    /**
     * Type string for backup set entries, written without a leading dot.
     */
    public final static String BACKUPSET_TYPE = "sbs";

    /**
     * Resolves the implementation through the global Lookup; ServiceNotFoundException signals that
     * none is registered.
     */
    public static LocalPersistenceService getDefault() throws ServiceNotFoundException {
        LocalPersistenceService impl = Lookup.getDefault().lookup(LocalPersistenceService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("LocalPersistenceService");
        }
        return impl;
    }

    public abstract DataManagementVo getDataManagementSettings();

    public abstract FileSystem getFileSystem();

    public abstract List<BackupSet> getBackupSets();

    public abstract BackupSet getBackupSet(String name);

    public abstract boolean existsBackupSet(String name);

    /**
     * Returns the raw FileObject that was created, not a BackupSet.
     */
    public abstract FileObject createBackupSet(String name, String description, String root);

    public abstract void updateBackupSet(BackupSet backupSet);

    public abstract void deleteBackupSet(BackupSet backupSet);
}
