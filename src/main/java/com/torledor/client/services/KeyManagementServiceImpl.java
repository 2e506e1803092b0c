package com.torledor.client.services;

import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.services.api.EncryptionService;
import com.torledor.client.services.api.KeyManagementService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.services.encryption.api.CipherMode;
import com.torledor.client.services.encryption.api.TorledorCipher;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.KeyGenerator;
import javax.management.ServiceNotFoundException;

/**
 * Dies ist die Implementation des Keymanagementservice.
 *
 */
public class KeyManagementServiceImpl extends KeyManagementService {

    /** Ablage der Schlüssel im Memory. */
    HashMap<String, Object> keyStore = new HashMap<String, Object>();
    /** Das Verzeichnis, in dem die Keys gespeichert werden. */
    File keyDir;
    /** Die Referenz auf den injizierten EncryptionService. */
    EncryptionService encryptionService;

    /**
     * Der Standard-Konstruktor. Er ermittelt sich das Key-Verzeichns sowie den EncryptionService. Der Service wird aus
     * dem Pool ermittelt.
     */
    public KeyManagementServiceImpl() {
        // The key directory comes from the application preferences. A failed EncryptionService
        // lookup is only logged.
        ApplicationPreferences prefs = ApplicationPreferences.getDefault();
        keyDir = new File(prefs.getKeyDirectory());
        try {
            encryptionService = EncryptionService.getDefault();
        } catch (ServiceNotFoundException ex) {
            Logger.getLogger(KeyManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public Object getKey(String cipherName) {
        // Values are Key objects for symmetric ciphers and KeyPair objects otherwise. The result
        // is null when no key was loaded or generated for that name.
        return keyStore.get(cipherName);
    }

    /**
     * Legt einen Key für den Cipher im Memory ab.
     *
     * @param cipherName
     *            Der Name des Cipher.
     * @param key
     *            Der Key.
     */
    public void setKey(String cipherName, Object key) {
        keyStore.put(cipherName, key);
    }

    /**
     * {@inheritDoc }.
     *
     * @param cipherName
     *            Der Name des Cipher.
     */
    @Override
    public void saveKeyToFile(String cipherName) {
        // Serializing
        ObjectOutputStream objectOutputStream = null;
        try {
            // Key files are named "<cipherName>_keyfile.key". loadAllKeys takes the cipher name up
            // to the first underscore, so a name containing "_" would not be read back under the
            // same name. Example: "AES_keyfile.key" gives "AES".
            File file = new File(keyDir.getPath() + File.separatorChar + cipherName + "_keyfile.key");
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            // Writes whatever the in-memory store holds for that name and overwrites an existing
            // file. I/O errors are logged, not thrown.
            objectOutputStream.writeObject(keyStore.get(cipherName));
            objectOutputStream.close();
        } catch (IOException ex) {
            Logger.getLogger(KeyManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(KeyManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Kopiert die Key-Datei des Cipher in das Zielverzeichnis.
     *
     * @param cipherName
     *            Der Name des Cipher.
     * @param targetPath
     *            Das Zielverzeichnis.
     *
     * @throws FileNotFoundException
     *             Wenn die Key-Datei nicht gefunden wird.
     * @throws IOException
     *             Wenn beim Kopieren ein Fehler auftritt.
     */
    public void saveKeyToFile(String cipherName, String targetPath) throws FileNotFoundException, IOException {
        // Copy file from key dir to target dir
        File srcFile = new File(keyDir.getPath() + File.separatorChar + cipherName + "_keyfile.key");
        // The copy keeps the same file name in targetPath and overwrites an existing file there.
        File destFile = new File(targetPath + File.separatorChar + cipherName + "_keyfile.key");
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            // Copies in 1024-byte chunks and writes only the bytes actually read in each pass.
            byte[] buf = new byte[1024];
            int i = 0;
            while ((i = fis.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                Logger.getLogger(KeyManagementServiceImpl.class.getName()).log(Level.SEVERE, null,
                        e);
            }
        }
    }

    /**
     * Lädt den Key des Cipher aus dem Key-Verzeichnis.
     *
     * @param cipherName
     *            Der Name des Cipher.
     */
    public void loadKeyFromFile(String cipherName) {
        ObjectInputStream objectInputStream = null;
        Object keyObject = null;

        File file = new File(keyDir.getPath() + File.separatorChar + cipherName + "_keyfile.key");
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // The store entry is replaced only after readObject succeeded. On any error the
            // previous entry stays, and the error is only logged.
            objectInputStream = new ObjectInputStream(fileInputStream);
            keyObject = objectInputStream.readObject();
            objectInputStream.close();
            keyStore.put(cipherName, keyObject);
        } catch (IOException ex) {
            Logger.getLogger(KeyManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(KeyManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Lädt den Key des Cipher aus der übergebenen Datei.
     *
     * @param cipherName
     *            Der Name des Cipher.
     * @param file
     *            Die Key-Datei.
     */
    public void loadKeyFromFile(String cipherName, File file) {
        ObjectInputStream objectInputStream = null;
        Object keyObject = null;

        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            objectInputStream = new ObjectInputStream(fileInputStream);
            keyObject = objectInputStream.readObject();
            objectInputStream.close();
            keyStore.put(cipherName, keyObject);
        } catch (IOException ex) {
            Logger.getLogger(KeyManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(KeyManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void loadAllKeys() throws TorledorException {
        // A missing key directory is error ERR010, while an existing but empty one simply loads
        // nothing.
        if (keyDir.exists()) {
            // filter für Key-Dateien: nur .key-Files mit "_" im Namen werden akzeptiert
            FileFilter keyFileFilter = new FileFilter() {

                @Override
                public boolean accept(File f) {
                    // The extension check ignores case. The underscore is required because the
                    // cipher name is cut off at it.
                    return f.isFile() && f.getName().toLowerCase().endsWith(".key") && f.getName().contains("_");
                }
            };
            // hole alle verfuegbaren key-Dateien
            File[] files = keyDir.listFiles(keyFileFilter);
            // When several files share a prefix, the one listed last wins, and the listing order
            // is not fixed.
            for (File file : files) {
                String filename = file.getName();
                // Cyphername herausfinden (beginnt bis "_")
                String cipherName = filename.substring(0, filename.indexOf("_"));
                // Key in den KeyStore laden
                loadKeyFromFile(cipherName, file);
            }
        } else {
            throw new TorledorException("ERR010", new FileNotFoundException(keyDir.getAbsolutePath()));
        }
    }

    /**
     * Diese Methode generiert einen Key für einen bestimmten Cipher.
     *
     * @param cipherName
     *            Name des Cyphers, für den der Key generiert werden soll.
     *
     * @return Den Key generiert für den übergebenen Cipher.
     */
    @Override
    public Object generateKey(String cipherName) {
        // The cipher name doubles as the algorithm name for the generator, and the key length
        // comes from the cipher.
        TorledorCipher cipher = encryptionService.getCipher(cipherName);
        Object keyObject = null;
        if (cipher.getCipherMode() == CipherMode.ASYNCHRONOUS) {
            try {
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(cipherName);
                keyPairGenerator.initialize(cipher.getPreferredKeyLength());
                keyObject = keyPairGenerator.generateKeyPair();
            } catch (NoSuchAlgorithmException ex) {
                Logger.getLogger(KeyManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                // KeyGenerator generiert symmetrische Keys
                KeyGenerator keyGenerator = KeyGenerator.getInstance(cipherName);
                keyGenerator.init(cipher.getPreferredKeyLength());
                keyObject = keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException ex) {
                Logger.getLogger(KeyManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The new key replaces any previous one in memory only and is not written to disk here. If
        // the algorithm is unavailable, keyObject stays null, and null is stored and returned.
        keyStore.put(cipherName, keyObject);
        return keyObject;
    }

    /**
     * Diese Methode generiert für alle im CipherService zur Verfügung stehenden Cipher die entsprechenen Keys.
     */
    public void generateAllKeys() {
        // Liste der Cipher holen
        List<String> cipherList = encryptionService.getCypherList();
        // für jeden Cipher Key generieren
        for (String cipherName : cipherList) {
            // Replaces every key in memory with a fresh one; none of them is saved.
            generateKey(cipherName);
        }
    }

    public File getKeyDir() {
        return keyDir;
    }

    public void setKeyDir(File keyDir) {
        this.keyDir = keyDir;
    }

    public EncryptionService getEncryptionService() {
        return encryptionService;
    }

    public void setEncryptionService(EncryptionService encryptionService) {
        this.encryptionService = encryptionService;
    }
}
