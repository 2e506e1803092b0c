/*
 * Supplies the auto-update framework with a key store read from a resource bundled beside this
 * class, using the platform's default key store type. getKeyStore logs the installed security
 * providers at the finest level, then delegates to loadKeyStore, turning any runtime exception
 * into a severe log entry and a null result. loadKeyStore logs each alias with its certificate at
 * fine level and logs checked failures at info instead of throwing.
 */
package com.torledor.client.update;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.spi.autoupdate.KeyStoreProvider;

public class TorledorKeyStoreProvider implements KeyStoreProvider {
    private static Logger log = Logger.getLogger(TorledorKeyStoreProvider.class.getName());

    @Override
    public KeyStore getKeyStore() {
        log.finer("Using custom KeyStoreProvider");
        // The guard means the provider list is only fetched when finest logging is enabled.
        if(log.isLoggable(Level.FINEST)) {
            Provider[] providers = Security.getProviders();
            for (Provider provider : providers) {
                log.finest(provider.getName());
            }
        }
        try {
            return loadKeyStore();
        } catch (Exception ex) {
            log.log(Level.SEVERE, null, ex);
        }
        return null;   
    }

    private KeyStore loadKeyStore() {
        String fileName = "user.ks";
        InputStream is = null;
        KeyStore ks = null;
        try {
            is = TorledorKeyStoreProvider.class.getResourceAsStream("resources/" + fileName);
            ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(is, "open4user".toCharArray());
            if (log.isLoggable(Level.FINE)) {
                for (String alias : Collections.list(ks.aliases())) {
                    log.log(Level.FINE, alias + "\n" +
                            ks.getCertificate(alias).toString());
                }
            }
        } catch (IOException ex) {
            // If reading fails here, ks already exists but is left unloaded and is still returned.
            log.log(Level.INFO, ex.getLocalizedMessage(), ex);
        } catch (NoSuchAlgorithmException ex) {
            log.log(Level.INFO, ex.getLocalizedMessage(), ex);
        } catch (CertificateException ex) {
            log.log(Level.INFO, ex.getLocalizedMessage(), ex);
        } catch (KeyStoreException ex) {
            log.log(Level.INFO, ex.getLocalizedMessage(), ex);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
            log.log(Level.INFO, ex.getLocalizedMessage(), ex);
            }
        }
        // This is null when getInstance failed.
        return ks;

    }
    
    
}
