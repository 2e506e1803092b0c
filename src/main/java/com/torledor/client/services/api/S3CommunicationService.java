/*
 * Declares file transfer with S3 for a BackupFile: uploading a local file, downloading into a
 * local File, deleting, and cancelling the current process. Each transfer call reports failure as
 * TorledorException, while cancelProcess declares no exception.
 */
package com.torledor.client.services.api;

import com.torledor.client.domain.BackupFile;
import com.torledor.client.services.api.exception.TorledorException;

import java.io.File;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

public abstract class S3CommunicationService {

    /**
     * Resolves the implementation through the global Lookup, throwing ServiceNotFoundException
     * when none is registered.
     */
    public static S3CommunicationService getDefault() throws ServiceNotFoundException {
        S3CommunicationService impl = Lookup.getDefault().lookup(S3CommunicationService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("S3CommunicationService");
        }
        return impl;
    }

    public abstract void putFile(BackupFile metadata, File file) throws TorledorException;

    /**
     * Takes the target local File and also returns a File, so callers should use the returned one.
     */
    public abstract File getFile(BackupFile metadata, File local) throws TorledorException;

    public abstract void deleteFile(BackupFile metadata) throws TorledorException;

    public abstract void cancelProcess();
}
