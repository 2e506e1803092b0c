/*
 * Declares file metadata work for backups. It generates BackupFile entries for a backup set,
 * optionally against entries saved earlier, compares saved and new lists, checks a File, and reads
 * instant metadata for a path. setInterrupted takes an interruption flag, as BackupService and
 * RestoreService also do.
 */
package com.torledor.client.services.api;

import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.InstantMetadata;

import java.io.File;
import java.util.List;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

public abstract class MetadataService {

    /**
     * Resolves the implementation through the global Lookup and throws ServiceNotFoundException if
     * none is registered.
     */
    public static MetadataService getDefault() throws ServiceNotFoundException {
        MetadataService impl = Lookup.getDefault().lookup(MetadataService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("MetadataService");
        }
        return impl;
    }

    public abstract List<BackupFile> compareFilesWithAllreadyBackupped(List<BackupFile> allreadySaved,
            List<BackupFile> newFiles);

    public abstract boolean isValid(File file);

    public abstract InstantMetadata getInstantMetadata(String path);

    public abstract List<BackupFile> generateMetaData(BackupSet backupSet);

    /**
     * This overload also receives the entries saved earlier, the same pair of inputs
     * compareFilesWithAllreadyBackupped takes.
     */
    public abstract List<BackupFile> generateMetaData(BackupSet backupSet, List<BackupFile> allreadySaved);
    
    public abstract void setInterrupted(boolean interrupted);
}
