package com.torledor.client.services;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupSetFile;
import com.torledor.client.domain.BackupSetFolder;
import com.torledor.client.domain.Log;
import com.torledor.client.domain.Product;
import com.torledor.client.services.api.BackendCommunicationService;
import com.torledor.client.services.api.BeanMappingService;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.EncryptionService;
import com.torledor.client.services.api.KeyManagementService;
import com.torledor.client.services.api.LocalPersistenceService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.services.api.vo.DataManagementVo;
import com.torledor.client.services.encryption.api.CipherMode;
import com.torledor.client.services.encryption.api.TorledorCipher;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.management.ServiceNotFoundException;

/**
 * Diese Klasse bietet Funktionen, die mit Datensicherung zu tun haben.
 *
 */
public class DataManagementServiceImpl extends DataManagementService {

    /** Hält eine Referenz auf die injizierte {@link LocalPersistenceService}. */
    private LocalPersistenceService localPersistenceService;
    /** Hält eine Referenz auf die injizierte {@link EncryptionService}. */
    private EncryptionService encryptionService;
    /** Hält eine Referenz auf die injizierte {@link KeyManagementService}. */
    private KeyManagementService keyManagementService;
    /** Hält eine Referenz auf die injizierte {@link BackendCommunicationService}. */
    private BackendCommunicationService backendCommunicationService;
    /** Hält eine Referenz auf die injizierte {@link BeanMappingService}. */
    private BeanMappingService beanMapper;
    /** Hält das VO, das alle Daten-Mgmt Einstellungen enthält, die in der lokalen DB gespeichert sind. */
    private DataManagementVo dataMgmtVo;
    /** Hält den Namen des Cipher, der gerade verwendet wird. */
    private String cipherName;
    /** Hält das Temp-Verzeichnis, das für temporäre Dateien benutzt wird. */
    private File tmpDir;

    /**
     * Default-Konstruktor.
     *
     * @throws TorledorException
     */
    public DataManagementServiceImpl() throws TorledorException {
        // Services come from the default lookup. The cipher name and temp directory are read once
        // from the locally stored data management settings, and can be changed later through the
        // setters.
        try {
            localPersistenceService = LocalPersistenceService.getDefault();
            encryptionService = EncryptionService.getDefault();
            keyManagementService = KeyManagementService.getDefault();
            backendCommunicationService = BackendCommunicationService.getDefault();
            beanMapper = BeanMappingService.getDefault();

            dataMgmtVo = localPersistenceService.getDataManagementSettings();
            cipherName = dataMgmtVo.getCipherName();
            tmpDir = dataMgmtVo.getTempDir();
        } catch (ServiceNotFoundException ex) {
            Logger.getLogger(DataManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR020", ex);
        }
        // Stored keys are loaded before any backup runs. Without this, getKey would find no key,
        // generate a new one and overwrite that cipher's key file. A missing key directory makes
        // this constructor throw.
        keyManagementService.loadAllKeys();
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public File prepareFileForBackup(File file) throws TorledorException {
        // temp file fuer das gezipte und verschluesselte ergebnis
        File tempCompressFile;
        File tempCryptFile;
        try {
            // Both temp files go into tmpDir with the suffix ".tmp", or into the system temp
            // directory when tmpDir is null. The caller owns the returned encrypted file.
            tempCompressFile = File.createTempFile("crypt", null, tmpDir);
            tempCryptFile = File.createTempFile("crypt", null, tmpDir);
        } catch (IOException ex) {
            throw new TorledorException("ERR030", ex);
        }
        // The cipher and its key are both taken from the current cipherName, so they always belong
        // to the same setting.
        TorledorCipher cipher = encryptionService.getCipher(cipherName);
        Key key = getKey(cipher);

        // Input und Outputstreams instanziieren
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            fileOutputStream = new FileOutputStream(tempCompressFile);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(DataManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR025", ex);
        }
        InputStream is = new BufferedInputStream(fileInputStream);
        OutputStream os = new BufferedOutputStream(fileOutputStream);

        // Streams unter Einbezug eines GZIP-Streams verbinden
        try {
            // Order matters here. The plain file is first gzipped into tempCompressFile, and only
            // then is that file encrypted into tempCryptFile. streamCopy closes the GZIP stream,
            // which writes the gzip trailer, so encrypting before that close would produce a
            // truncated archive.
            GZIPOutputStream zos = new GZIPOutputStream(os);
            streamCopy(is, zos);
        } catch (IOException ex) {
            throw new TorledorException("ERR999", ex);
        }

        // File verschlsueln
        cipher.encryptFile(tempCompressFile.getPath(), tempCryptFile.getPath(), key.getEncoded());
        // temporaeres, nicht kodiertes file loeschen
        tempCompressFile.delete();
        // Only the encrypted file survives; the compressed intermediate was deleted just before.
        return tempCryptFile;
    }

    /**
     * Diese Methode bereitet ein Backup für das Restore vor. D.h, es wird das Backup entpackt, dekodiert und entgezippt.
     *
     * @param file
     *            Das Backup.
     *
     * @return Das entpackte, entschlüsselte und entgezippte Backup.
     *
     * @throws TorledorException
     *             Wenn beim Behandeln des Backups ein Fehler auftritt.
     */
    @Override
    public File prepareFileForRestore(File file) throws TorledorException {
        File tempFile;
        File tempUncryptedFile;
        try {
            // Restore runs the backup steps in reverse. It decrypts into tempUncryptedFile first,
            // then gunzips that into tempFile.
            tempFile = File.createTempFile("plain", null, tmpDir);
            tempUncryptedFile = File.createTempFile("uncrypt", null, tmpDir);
        } catch (IOException ex) {
            throw new TorledorException("ERR030", ex);
        }
        // Cipher auschecken und Key besorgen
        TorledorCipher cipher = encryptionService.getCipher(cipherName);
        // Falls noch kein Key im Memory existiert, wird einer generiert.
        Key key = getKey(cipher);
        // File entschlsueln
        cipher.decryptFile(file.getPath(), tempUncryptedFile.getPath(), key.getEncoded());

        // Input und Outputstreams instanziieren
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(tempUncryptedFile);
            fileOutputStream = new FileOutputStream(tempFile);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(DataManagementServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
            throw new TorledorException("ERR031", ex);
        }
        InputStream is = new BufferedInputStream(fileInputStream);
        OutputStream os = new BufferedOutputStream(fileOutputStream);

        try (is; os) {
            // The GZIPInputStream constructor already reads the gzip header. A decrypted file that
            // is not gzip data therefore fails here with ERR031, and both temp files are removed.
            GZIPInputStream zis = new GZIPInputStream(is);
            streamCopy(zis, os);
        } catch (IOException ex) {
            tempUncryptedFile.delete();
            tempFile.delete();
            throw new TorledorException("ERR031", ex);
        }
        // The decrypted but still compressed intermediate is removed. The caller owns tempFile.
        tempUncryptedFile.delete();
        return tempFile;
    }

    /**
     * Diese Methodes holt sich den zum Cipher gehörenden entsprechenden Key. Wenn noch kein Key im Memory geladen ist,
     * wird einer generiert und auf die Festplatte geschrieben.
     *
     * @param cipher
     *            Der Cipher, für den der entsprechende Key gesucht wird.
     *
     * @return Das Key-Objekt, das mit dem Cipher benutzt wird.
     */
    private Key getKey(TorledorCipher cipher) {
        // The key is looked up by the field cipherName, not by the cipher passed in. The argument
        // must therefore be the cipher obtained for that same name.
        Key key = null;
        if(cipher.getCipherMode() == CipherMode.SYNCHRONOUS){
            // dann brauchen wir ein Key-Objekt
            key = (Key) keyManagementService.getKey(cipherName);
            if (key == null) {
                // dann ist noch kein (Symm-)Key im Memory geladen; dann wird er generiert
                key = (Key) keyManagementService.generateKey(cipherName);
                // and Store key on filesystem
                keyManagementService.saveKeyToFile(cipherName);
            }
        }else{
            // es muss ein Asymm-Key sein, also brauchen wir ein KeyPair-Objekt
            KeyPair keyPair = (KeyPair) keyManagementService.getKey(cipherName);
            // For any other mode the key store holds a KeyPair, which is likewise generated and
            // saved when missing.
            if (keyPair == null) {
                keyPair = (KeyPair) keyManagementService.generateKey(cipherName);
                keyManagementService.saveKeyToFile(cipherName);
            }
            // Only the public key of the pair is returned.
            key = keyPair.getPublic();
        }
        return key;
    }

    /**
     * Diese statische Methode kopiert einen InputStream in einen OutputStream.
     * 
     * @param is
     *            Der InputStream, der kopiert werden soll.
     * @param os
     *            Der OutputStream, in den kopiert werden soll.
     * @throws IOException
     *             Falls beim Auslesen des InputStreams oder Schreiben in den OutputStream ein IOError auftritt.
     */
    protected static void streamCopy(InputStream is, OutputStream os) throws IOException {
        // Copies one byte at a time. Callers wrap both streams in buffered streams, so single
        // reads and writes do not each reach the file.
        try {
            int c;
            while ((c = is.read()) != -1) {
                os.write(c);
            }
        } finally {
            // Both streams are closed even when copying fails. Closing the output also finishes a
            // wrapping GZIPOutputStream.
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * Gets the backupsets from the server and sets the parents of their folders and files.
     *
     * @return the list of backupsets.
     *
     * @throws TorledorException
     *             thrown if any error occurs.
     */
    public List<BackupSet> getBackupSetList() throws TorledorException {
        List<BackupSet> bs = null;

        // The mapping already sets the parent links; they are set here once more for building
        // the tree nodes. The root folder of each set keeps whatever parent it had.
        bs = beanMapper.mapFromTransfer(backendCommunicationService.getBackupSets());
        // Set Parent to Folders and Files for Tree Node creation
        for (BackupSet backupSet : bs) {
            setParent(backupSet.getRoot());
        }
        return bs;
    }

    /**
     * Sets the parent of the folders and files.
     * 
     * @param parent
     *            the parent folder.
     */
    private void setParent(BackupSetFolder parent) {
        // set folder parent
        for (BackupSetFolder child : parent.getFolders()) {
            // Walks the folders depth first; the recursion depth equals the folder nesting depth.
            child.setParent(parent);
            setParent(child);
        }
        for (BackupSetFile child : parent.getFiles()) {
            child.setParent(parent);
        }
    }

    /**
     * Deletes a backupset at the server.
     *
     * @param id
     *            the id of the backupset.
     *
     * @throws TorledorException
     *             thrown if any error occurs.
     */
    public void deleteBackupSet(long id) throws TorledorException {
        backendCommunicationService.deleteBackupSet(id);
    }

    /**
     * Logs in at the backend
     *
     * @param username
     *            The username for the login.
     * @param password
     *            The password for the login.
     *
     * @return True, if the login was successfull, otherwise false.
     *
     * @throws TorledorException
     */
    public boolean login(String username, String password) throws TorledorException {
        boolean loginsuccess = false;
        loginsuccess = backendCommunicationService.login(username, password);
        return loginsuccess;
    }

    /**
     * Makes the customerResource call at the backend-rest implementation in order to pass the Basic authentication
     * credentials to the backend. Has a result only of validating the credentials made at the backend.
     *
     * @throws TorledorException
     *             If not successfull.
     */
    public void login() throws TorledorException {
        // The result is discarded. Whether the call throws is what tells valid from invalid
        // credentials.
        backendCommunicationService.getCustomer();
    }

    /**
     * Get backup list from server.
     *
     * @return BackupList List of Backups.
     *
     * @throws TorledorException
     */
    public List<Backup> getBackupList() throws TorledorException {
        List<Backup> bList = null;

        bList = beanMapper.mapFromTransfer(backendCommunicationService.getBackups());
        return bList;
    }

    /**
     * Put a backupset at the server.
     *
     * @param backupSet
     *            the backupset to be put at the server.
     * @return the newly generated id from the server.
     * @throws TorledorException
     *             thrown if any error occurs.
     */
    public long putBackupSet(BackupSet backupSet) throws TorledorException {
        return backendCommunicationService.putBackupSet(beanMapper.mapFromClient(backupSet));
    }

    /**
     * Gets the logs from the server.
     *
     * @return the list of logs.
     *
     * @throws TorledorException
     *             thrown if any error occurs.
     */
    public List<Log> getLogs() throws TorledorException {
        return beanMapper.mapFromTransfer(backendCommunicationService.getLogs());
    }

    /**
     * Gets the product of the customer.
     *
     * @return the product.
     *
     * @throws TorledorException
     *             thrown if any error occurs.
     */
    public Product getProduct() throws TorledorException {
        return beanMapper.mapFromTransfer(backendCommunicationService.getCustomerProduct());
    }

    /**
     * Gets the total space available for the user.
     *
     * @return the total space in bytes available.
     *
     * @throws TorledorException
     *             thrown if any error occurs.
     */
    public long getTotalBytes() throws TorledorException {
        // Fetches the customer product from the backend on every call; nothing is cached.
        return beanMapper.mapFromTransfer(backendCommunicationService.getCustomerProduct()).getSpace();
    }

    /**
     * Gets the used space for the user.
     *
     * @return the used space in bytes.
     *
     * @throws TorledorException
     *             thrown if any error occurs.
     */
    public long getUsedBytes() throws TorledorException {
        return beanMapper.mapFromTransfer(backendCommunicationService.getStatistics());
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public File getTmpDir() {
        return tmpDir;
    }

    /**
     * Sets the directory used for temporary files.
     *
     * @param tmpDir
     *            the temp directory.
     */
    public void setTmpDir(File tmpDir) {
        this.tmpDir = tmpDir;
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public String getCipherName() {
        return cipherName;
    }

    /**
     * {@inheritDoc }.
     */
    @Override
    public void setCipherName(String cipherName) {
        // Affects only later prepare calls. The key for the new name is taken from memory or
        // generated on first use.
        this.cipherName = cipherName;
    }
}
