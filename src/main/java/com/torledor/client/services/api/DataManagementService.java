/*
 * Declares the client-facing data layer, which works in client domain objects. It covers preparing
 * local files for backup and restore, a temporary directory, storing, listing and deleting backup
 * sets, logs, product and byte figures, login, and the chosen cipher name. Two login overloads
 * exist: one takes a username and password and returns a boolean, the other takes no arguments and
 * returns nothing.
 */
package com.torledor.client.services.api;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.Log;
import com.torledor.client.domain.Product;
import com.torledor.client.services.api.exception.TorledorException;

import java.io.File;
import java.util.List;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

public abstract class DataManagementService {

    /**
     * Looks up the registered implementation through the global Lookup; with none present it
     * throws ServiceNotFoundException.
     */
    public static DataManagementService getDefault() throws ServiceNotFoundException {
        DataManagementService impl = Lookup.getDefault().lookup(DataManagementService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("DataManagementService");
        }
        return impl;
    }

    /**
     * Takes a local File and returns a File, so callers should use the returned file, which need
     * not be the one passed in.
     */
    public abstract File prepareFileForBackup(File local) throws TorledorException;

    public abstract File prepareFileForRestore(File local) throws TorledorException;

    public abstract File getTmpDir();

    public abstract long putBackupSet(BackupSet backupSet) throws TorledorException;

    public abstract List<Backup> getBackupList() throws TorledorException;

    public abstract List<BackupSet> getBackupSetList() throws TorledorException;

    public abstract void deleteBackupSet(long backupSetID) throws TorledorException;

    public abstract List<Log> getLogs() throws TorledorException;

    public abstract Product getProduct() throws TorledorException;

    /**
     * Both byte figures are long, so values above the int limit of about 2.1 billion fit.
     */
    public abstract long getTotalBytes() throws TorledorException;

    public abstract long getUsedBytes() throws TorledorException;

    public abstract boolean login(String username, String password)
            throws TorledorException;

    public abstract void login() throws TorledorException;

    /**
     * The cipher is held only by its name String, the same key type that EncryptionService and
     * KeyManagementService take.
     */
    public abstract void setCipherName(String cipherName);

    public abstract String getCipherName();
}
