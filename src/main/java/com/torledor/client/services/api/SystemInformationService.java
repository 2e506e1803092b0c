/*
 * Declares a probe that reports CPU usage as an int.
 */
package com.torledor.client.services.api;

import com.torledor.client.services.api.exception.OsNotSupportedException;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

public abstract class SystemInformationService {

    /**
     * Resolves the implementation through the global Lookup and throws ServiceNotFoundException
     * when none is registered, so callers never get null back.
     */
    public static SystemInformationService getDefault() throws ServiceNotFoundException {
        SystemInformationService impl = Lookup.getDefault().lookup(SystemInformationService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("SystemInformationService");
        }
        return impl;
    }

    /**
     * Unsupported platforms surface as OsNotSupportedException, a checked exception separate from
     * TorledorException.
     */
    public abstract int getCpuUsage() throws OsNotSupportedException;
}
