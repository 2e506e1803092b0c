/*
 * Declares the client's operations against the backend: statistics, logs, login, customer and
 * product data, and reading, storing and deleting backup sets, backups and backup files, all
 * exchanged as com.torledor.transfer objects. Callers get the concrete class through getDefault,
 * which finds it in the NetBeans global Lookup, instead of constructing it. Every abstract method
 * except setUsername and setPassword reports failure as the checked TorledorException.
 */
package com.torledor.client.services.api;

import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.transfer.Backup;
import com.torledor.transfer.BackupFile;
import com.torledor.transfer.BackupFiles;
import com.torledor.transfer.BackupSet;
import com.torledor.transfer.BackupSets;
import com.torledor.transfer.Backups;
import com.torledor.transfer.Customer;
import com.torledor.transfer.Log;
import com.torledor.transfer.Logs;
import com.torledor.transfer.Product;
import com.torledor.transfer.Statistics;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

/**
 * Service for whole communication with backend.
 * 
 */
public abstract class BackendCommunicationService {

    /**
     * Does a fresh lookup on each call and takes the first matching instance, so it never returns
     * null; an empty lookup becomes a checked ServiceNotFoundException carrying this class's name.
     */
    public static BackendCommunicationService getDefault() throws ServiceNotFoundException {
        BackendCommunicationService impl = Lookup.getDefault().lookup(BackendCommunicationService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("BackendCommunicationService");
        }
        return impl;
    }

    public abstract Statistics getStatistics() throws TorledorException;

    public abstract void deleteLog(long logID) throws TorledorException;

    public abstract Logs getLogs() throws TorledorException;

    public abstract boolean login(String userName, String password) throws TorledorException;

    public abstract Customer getCustomer() throws TorledorException;

    public abstract Product getCustomerProduct() throws TorledorException;

    public abstract BackupSets getBackupSets() throws TorledorException;

    public abstract void deleteBackupSet(long backupSetID) throws TorledorException;

    public abstract Backups getBackups() throws TorledorException;

    /**
     * Unlike deleteLog and deleteBackupSet, this delete returns a BackupFiles value instead of
     * void.
     */
    public abstract BackupFiles deleteBackup(long backupID, boolean onlyFromDb) throws TorledorException;

    public abstract long putBackupSet(BackupSet set) throws TorledorException;

    public abstract long putBackup(Backup backup) throws TorledorException;

    /**
     * The backup the file belongs to is given as a separate backupID argument.
     */
    public abstract long putBackupFile(BackupFile file, long backupID) throws TorledorException;

    public abstract long putLog(Log log) throws TorledorException;

    public abstract void setUsername(String username);

    public abstract void setPassword(String password);

    public abstract void checkOnlineStatus() throws TorledorException;
}
