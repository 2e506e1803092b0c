package com.torledor.transfer;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXBContext.newInstance on this package name finds this registry and learns the bindable classes
 * from its create methods. A class added to the package needs a factory method here unless it is
 * reachable from a class already listed.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.torledor.transfer
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Log }
     * 
     */
    public Log createLog() {
        // Each method returns a new, empty instance. List properties start null and required
        // fields start unset, so the object does not match the schema until those fields are
        // filled in.
        return new Log();
    }

    /**
     * Create an instance of {@link Backup }
     * 
     */
    public Backup createBackup() {
        return new Backup();
    }

    /**
     * Create an instance of {@link Login }
     * 
     */
    public Login createLogin() {
        return new Login();
    }

    /**
     * Create an instance of {@link BackupFiles }
     * 
     */
    public BackupFiles createBackupFiles() {
        return new BackupFiles();
    }

    /**
     * Create an instance of {@link BackupSets }
     * 
     */
    public BackupSets createBackupSets() {
        return new BackupSets();
    }

    /**
     * Create an instance of {@link BackupSet }
     * 
     */
    public BackupSet createBackupSet() {
        return new BackupSet();
    }

    /**
     * Create an instance of {@link BackupSetFolder }
     * 
     */
    public BackupSetFolder createBackupSetFolder() {
        return new BackupSetFolder();
    }

    /**
     * Create an instance of {@link Logs }
     * 
     */
    public Logs createLogs() {
        return new Logs();
    }

    /**
     * Create an instance of {@link Product }
     * 
     */
    public Product createProduct() {
        return new Product();
    }

    /**
     * Create an instance of {@link Backups }
     * 
     */
    public Backups createBackups() {
        return new Backups();
    }

    /**
     * Create an instance of {@link Customer }
     * 
     */
    public Customer createCustomer() {
        return new Customer();
    }

    /**
     * Create an instance of {@link Rate }
     * 
     */
    public Rate createRate() {
        return new Rate();
    }

    /**
     * Create an instance of {@link BackupSetFile }
     * 
     */
    public BackupSetFile createBackupSetFile() {
        return new BackupSetFile();
    }

    /**
     * Create an instance of {@link BackupFile }
     * 
     */
    public BackupFile createBackupFile() {
        return new BackupFile();
    }

    /**
     * Create an instance of {@link Statistics }
     * 
     */
    public Statistics createStatistics() {
        return new Statistics();
    }

}
