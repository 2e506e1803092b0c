package com.torledor.client.services;

import com.torledor.client.services.api.EncryptionService;
import com.torledor.client.services.encryption.AESCipher;
import com.torledor.client.services.encryption.BlowfishCipher;
import com.torledor.client.services.encryption.api.TorledorCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Diese Klasse ist die Implementation des Interface für den Verschlüsselungsservice.
 *
 */
public class EncryptionServiceImpl extends EncryptionService {

    /** Die Map der Cipher, nach Namen. */
    private HashMap<String, TorledorCipher> cipherMap = null;

    /**
     * Liefert die Map aller registrierten Cipher.
     *
     * @return Die Cipher-Map.
     */
    public HashMap<String, TorledorCipher> getCypherMap() {
        // The map is filled lazily on first access through any of the three accessors.
        if (cipherMap == null) {
            init();
        }
        return cipherMap;
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public TorledorCipher getCipher(String cipherName) {
        if (cipherMap == null) {
            init();
        }
        // Returns null for a name that is not registered.
        return cipherMap.get(cipherName);
    }

    /**
     * Initialisiert die Cihper-Map. Dort werden alle Cipher-Implementierungen gespeichert und über den spezifischen
     * Namen angesprochen..
     */
    private void init() {
        // Hashmap initialisieren und mit Cipher füllen.
        HashMap<String, TorledorCipher> tmpMap = new HashMap<String, TorledorCipher>();
        // Ciphers registrieren.
        tmpMap.put("AES", new AESCipher());
        // These names also serve as algorithm names for the key generators in the key management,
        // so they must stay valid there.
        tmpMap.put("Blowfish", new BlowfishCipher());
        // The field is assigned only after both ciphers are in, so a non-null map is always
        // complete.
        cipherMap = tmpMap;
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public List<String> getCypherList() {
        if (cipherMap == null) {
            init();
        }
        // Returns a copy whose order follows the HashMap and is not fixed.
        return new ArrayList<String>(cipherMap.keySet());
    }
}
