/*
 * Declares the backup runner in client domain terms. It either backs up a list of backup sets with
 * one BackupType and yields a list of Backup, or runs a single given Backup. It can also find the
 * parent backup of a set. Extending Observable lets observers be registered on the service, and
 * setInterrupted takes an interruption flag.
 */
package com.torledor.client.services.api;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupType;
import com.torledor.client.services.api.exception.TorledorException;

import java.util.List;
import java.util.Observable;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

/**
 * Does backup.
 * 
 */
public abstract class BackupService extends Observable {

    /**
     * Resolves the implementation through the global Lookup and throws ServiceNotFoundException
     * when none is registered, never returning null.
     */
    public static BackupService getDefault() throws ServiceNotFoundException {
        BackupService impl = Lookup.getDefault().lookup(BackupService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("BackupService");
        }
        return impl;
    }

    public abstract List<Backup> doBackup(List<BackupSet> sets, BackupType type)
            throws TorledorException;

    public abstract Backup doBackup(Backup backup)
            throws TorledorException;
    
    public abstract Backup getParentBackup(BackupSet backupSet)
            throws TorledorException;
    
    public abstract void setInterrupted(boolean interrupted);
}
