/*
 * Declares the registry of available ciphers: a name-to-TorledorCipher map, a list of names and a
 * single lookup by name, all keyed by String.
 */
package com.torledor.client.services.api;

import com.torledor.client.services.encryption.api.TorledorCipher;

import java.util.HashMap;
import java.util.List;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

public abstract class EncryptionService {

    /**
     * Resolves the implementation through the global Lookup; a missing one fails with
     * ServiceNotFoundException.
     */
    public static EncryptionService getDefault() throws ServiceNotFoundException {
        EncryptionService impl = Lookup.getDefault().lookup(EncryptionService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("EncryptionService");
        }
        return impl;
    }

    /**
     * Declares the concrete HashMap type rather than Map, so callers can rely on HashMap
     * behaviour.
     */
    public abstract HashMap<String, TorledorCipher> getCypherMap();

    public abstract List<String> getCypherList();

    public abstract TorledorCipher getCipher(String name);
}
