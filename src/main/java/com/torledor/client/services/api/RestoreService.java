/*
 * Declares restoring a list of BackupFile entries to a destination path with an accompanying log
 * text. An overload adds an overwrite flag. It extends Observable so observers can be attached,
 * and it takes an interruption flag.
 */
package com.torledor.client.services.api;

import com.torledor.client.domain.BackupFile;
import com.torledor.client.services.api.exception.TorledorException;

import java.util.List;
import java.util.Observable;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

public abstract class RestoreService extends Observable {

    /**
     * Resolves the implementation through the global Lookup; ServiceNotFoundException means none
     * is registered.
     */
    public static RestoreService getDefault() throws ServiceNotFoundException {
        RestoreService impl = Lookup.getDefault().lookup(RestoreService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("RestoreService");
        }
        return impl;
    }

    /**
     * The three-argument form takes no overwrite flag, so the overwrite choice rests with the
     * implementation.
     */
    public abstract void doRestore(String destination,
            List<BackupFile> backupFiles, String logText) throws TorledorException;

    public abstract void doRestore(String destination,
            List<BackupFile> backupFiles, String logText, boolean overwrite)
            throws TorledorException;

    public abstract void setInterrupted(boolean interrupted);
}
