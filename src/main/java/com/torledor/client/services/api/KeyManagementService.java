/*
 * Declares key handling per cipher, with each key addressed by a cipher name String and typed as a
 * plain Object. It covers getting, setting and generating keys, saving and loading them through a
 * key directory or a given file, and loading or generating all keys at once.
 */
package com.torledor.client.services.api;

import com.torledor.client.services.api.exception.TorledorException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

public abstract class KeyManagementService {

    /**
     * Resolves the implementation through the global Lookup and throws ServiceNotFoundException
     * when none is registered.
     */
    public static KeyManagementService getDefault() throws ServiceNotFoundException {
        KeyManagementService impl = Lookup.getDefault().lookup(KeyManagementService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("KeyManagementService");
        }
        return impl;
    }

    /**
     * Keys are typed as Object, so callers cast the result to the key class the named cipher uses.
     */
    public abstract Object getKey(String cipher);

    public abstract void setKey(String cipher, Object key);

    public abstract void saveKeyToFile(String cipher);

    /**
     * Only this save overload declares I/O exceptions. The one-argument save and both load
     * overloads declare none, and loadAllKeys reports failure as TorledorException.
     */
    public abstract void saveKeyToFile(String cipher, String absolutePath)
            throws FileNotFoundException, IOException;

    public abstract void loadKeyFromFile(String cipher);

    public abstract void loadKeyFromFile(String cipher, File file);

    public abstract void loadAllKeys() throws TorledorException;

    public abstract File getKeyDir();

    public abstract void setKeyDir(File keyDir);

    public abstract Object generateKey(String cipher);

    public abstract void generateAllKeys();
}
