/*
 * Declares deletion of a single client-side Backup, which fails with TorledorException. It extends
 * Observable so observers can be registered on it.
 */
package com.torledor.client.services.api;

import com.torledor.client.domain.Backup;
import com.torledor.client.services.api.exception.TorledorException;

import java.util.Observable;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

public abstract class DeleteService extends Observable {

    /**
     * Resolves the implementation through the global Lookup; a missing one is reported as
     * ServiceNotFoundException.
     */
    public static DeleteService getDefault() throws ServiceNotFoundException {
        DeleteService impl = Lookup.getDefault().lookup(DeleteService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("DeleteService");
        }
        return impl;
    }

    public abstract void deleteBackup(Backup backup) throws TorledorException;
}
