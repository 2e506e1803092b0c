/*
 * Declares customer login from a username and a password hash, plus generatePasswordHash, which
 * takes a plain password and returns nothing.
 */
package com.torledor.client.services.api;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

public abstract class CustomerLoginService {

    /**
     * Resolves the implementation through the global Lookup and throws ServiceNotFoundException
     * when none is registered.
     */
    public static CustomerLoginService getDefault() throws ServiceNotFoundException {
        CustomerLoginService impl = Lookup.getDefault().lookup(CustomerLoginService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("CustomerLoginService");
        }
        return impl;
    }

    /**
     * Declares plain Exception, so callers must catch broadly, unlike the TorledorException-based
     * services.
     */
    public abstract void loginCustomer(String username, String passwordHash) throws Exception;

    public abstract void generatePasswordHash(String password);
}
