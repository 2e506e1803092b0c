/*
 * Holds the option values as bean properties with no logic of their own. Each setter stores the
 * new value, then passes the old and new values to a private firePropertyChange overload, which
 * forwards them through one shared PropertyChangeSupport under the matching PROP_ name. While
 * transferring is true, those events are suppressed, so a caller can set transferring, load many
 * fields without notifying listeners, then clear it. The bean's own equality rules decide whether
 * an event fires at all, so setting a property to an equal value notifies no one.
 */
package com.torledor.client.ui.options;

import com.torledor.client.preferences.BackupNotification;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Model
 *
 * The model contains properties only and has no business logic.
 */
public class OptionsModel {

    /**
     * Names listeners use to tell properties apart; each setter fires only under its own constant.
     */
    public static final String PROP_TRANSFERRING = "OptionsModel.transferring";
    public static final String PROP_MODIFIED = "OptionsModel.modified";
    public static final String PROP_VALID = "OptionsModel.valid";
    public static final String PROP_MESSAGE = "OptionsModel.message";
    public static final String PROP_TEMP_DIRECTORY = "OptionsModel.tempDirectory";
    public static final String PROP_CIPHER_LIST = "OptionsModel.cipherList";
    public static final String PROP_CIPHER = "OptionsModel.cipher";
    public static final String PROP_KEY_DIRECTORY = "OptionsModel.keyDirectory";
    public static final String PROP_KEY_FILE = "OptionsModel.keyFile";
    public static final String PROP_USER = "OptionsModel.user";
    public static final String PROP_PASSWORD = "OptionsModel.password";
    public static final String PROP_TORLEDOR_BASE_URI = "OptionsModel.torledorBaseUri";
    public static final String PROP_BACKUP_NOTIFICATION = "OptionsModel.backupNotification";
    public static final String PROP_BACKUP_MAX_PROCESSOR_LOAD = "OptionsModel.backupMaxProcessorLoad";
    /*
     * Property Change Support
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /*
     * Properties
     */
    private boolean transferring = false;
    private boolean modified = false;
    /**
     * Defaults are valid true, modified false and message null; every other String option starts
     * as "" except keyFile.
     */
    private boolean valid = true;
    private String message = null;
    private String tempDirectory = "";
    /**
     * Starts empty; setCipherList replaces this list instead of copying into it.
     */
    private List<String> cipherList = new ArrayList<>();
    private String cipher = "";
    private String keyDirectory = "";
    /**
     * Starts null, unlike the other String options that start as "".
     */
    private String keyFile;
    private String user = "";
    private String password = "";
    private String torledorBaseUri = "";
    private BackupNotification backupNotification = BackupNotification.NEVER;
    private int backupMaxProcessorLoad = 0;

    /*
     * Getters and setters
     * 
     * With property change support.
     */
    /**
     * PropertyChangeSupport
     * 
     * @param listener 
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * PropertyChangeSupport
     * 
     * @param listener 
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * transferring
     * 
     * @return 
     */
    public boolean isTransferring() {
        return this.transferring;
    }

    /**
     * transferring
     * 
     * @param newValue 
     */
    public void setTransferring(boolean newValue) {
        // The flag changes before the fire check reads it, which decides whether this change is
        // announced.
        boolean oldValue = this.transferring;
        this.transferring = newValue;
        // Example: false to true sets transferring first, so the check sees true and no event
        // fires; true to false sees false and fires with old true and new false.
        firePropertyChange(PROP_TRANSFERRING, oldValue, newValue);
    }

    /**
     * modified
     * 
     * @return 
     */
    public boolean isModified() {
        return this.modified;
    }

    /**
     * modified
     * 
     * @param newValue 
     */
    public void setModified(boolean newValue) {
        boolean oldValue = this.modified;
        this.modified = newValue;
        firePropertyChange(PROP_MODIFIED, oldValue, newValue);
    }

    /**
     * valid
     * 
     * @return 
     */
    public boolean isValid() {
        return this.valid;
    }

    /**
     * valid
     * 
     * @param newValue 
     */
    public void setValid(boolean newValue) {
        boolean oldValue = this.valid;
        this.valid = newValue;
        firePropertyChange(PROP_VALID, oldValue, newValue);
    }

    /**
     * message
     * 
     * @return 
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * message
     * 
     * @param newValue 
     */
    public void setMessage(String newValue) {
        // Null is allowed; going from null to null still fires an event, because the equality skip
        // needs non-null values.
        String oldValue = this.message;
        this.message = newValue;
        firePropertyChange(PROP_MESSAGE, oldValue, newValue);
    }

    /**
     * tempDirectory
     * 
     * @return 
     */
    public String getTempDirectory() {
        return this.tempDirectory;
    }

    /**
     * tempDirectory
     * 
     * @param newValue 
     */
    public void setTempDirectory(String newValue) {
        String oldValue = this.tempDirectory;
        this.tempDirectory = newValue;
        firePropertyChange(PROP_TEMP_DIRECTORY, oldValue, newValue);
    }

    /**
     * cipherList
     * 
     * @return 
     */
    public List<String> getCipherList() {
        // Returns the stored list itself, so a caller who edits it changes the model without any
        // event.
        return this.cipherList;
    }

    /**
     * cipherList
     * 
     * @param newValue 
     */
    public void setCipherList(List<String> newValue) {
        List<String> oldValue = this.cipherList;
        this.cipherList = newValue;
        // Sorts the caller's list in place, so it must be mutable and non-null. If the caller
        // passes the list already stored, old and new are the same object and no event fires.
        Collections.sort(this.cipherList);
        firePropertyChange(PROP_CIPHER_LIST, oldValue, newValue);
    }

    /**
     * cipher
     * 
     * @return 
     */
    public String getCipher() {
        return this.cipher;
    }

    /**
     * cipher
     * 
     * @param newValue 
     */
    public void setCipher(String newValue) {
        String oldValue = this.cipher;
        this.cipher = newValue;
        firePropertyChange(PROP_CIPHER, oldValue, newValue);
    }

    /**
     * keyDirectory
     * 
     * @return 
     */
    public String getKeyDirectory() {
        return this.keyDirectory;
    }

    /**
     * keyDirectory
     * 
     * @param newValue 
     */
    public void setKeyDirectory(String newValue) {
        String oldValue = this.keyDirectory;
        this.keyDirectory = newValue;
        firePropertyChange(PROP_KEY_DIRECTORY, oldValue, newValue);
    }

    /**
     * keyFile
     * 
     * @return 
     */
    public String getKeyFile() {
        return this.keyFile;
    }

    /**
     * keyFile
     * 
     * @param newValue 
     */
    public void setKeyFile(String newValue) {
        String oldValue = this.keyFile;
        this.keyFile = newValue;
        firePropertyChange(PROP_KEY_FILE, oldValue, newValue);
    }

    /**
     * user
     * 
     * @return 
     */
    public String getUser() {
        return this.user;
    }

    /**
     * user
     * 
     * @param newValue 
     */
    public void setUser(String newValue) {
        String oldValue = this.user;
        this.user = newValue;
        firePropertyChange(PROP_USER, oldValue, newValue);
    }

    /**
     * password
     * 
     * @return 
     */
    public String getPassword() {
        return this.password;
    }

    /**
     * password
     * 
     * @param newValue 
     */
    public void setPassword(String newValue) {
        String oldValue = this.password;
        this.password = newValue;
        firePropertyChange(PROP_PASSWORD, oldValue, newValue);
    }

    /**
     * torledorBaseUri
     * 
     * @return 
     */
    public String getTorledorBaseUri() {
        return this.torledorBaseUri;
    }

    /**
     * torledorBaseUri
     * 
     * @param newValue 
     */
    public void setTorledorBaseUri(String newValue) {
        String oldValue = this.torledorBaseUri;
        this.torledorBaseUri = newValue;
        firePropertyChange(PROP_TORLEDOR_BASE_URI, oldValue, newValue);
    }

    /**
     * Intermediate method to fire property. Fire the value only if we are not
     * in transferring mode.
     *
     * @param propertyName
     * @param oldValue
     * @param newValue
     */
    private void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        // Used for the boolean properties; the boolean form of PropertyChangeSupport fires only
        // when the two values differ.
        if (transferring == false) {
            propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * Intermediate method to fire property. Fire the value only if we are not
     * in transferring mode.
     *
     * @param propertyName
     * @param oldValue
     * @param newValue
     */
    private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Used for the String, list and enum properties and for the boxed int; the event is
        // skipped when both values are equal and non-null.
        if (transferring == false) {
            propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * backupNotification
     * 
     * @return 
     */
    public BackupNotification getBackupNotification() {
        return this.backupNotification;
    }

    /**
     * backupNotification
     * 
     * @param newValue 
     */
    public void setBackupNotification(BackupNotification newValue) {
        BackupNotification oldValue = this.backupNotification;
        this.backupNotification = newValue;
        // Enum constants compare by identity, so re-setting the current value, such as NEVER
        // again, fires nothing.
        firePropertyChange(PROP_BACKUP_NOTIFICATION, oldValue, newValue);
    }

    /**
     * backupMaxProcessorLoad
     * 
     * @return 
     */
    public int getBackupMaxProcessorLoad() {
        return this.backupMaxProcessorLoad;
    }

    /**
     * backupMaxProcessorLoad
     * 
     * @param newValue 
     */
    public void setBackupMaxProcessorLoad(int newValue) {
        // No range is checked here, so any int, negative included, is stored as given.
        int oldValue = this.backupMaxProcessorLoad;
        this.backupMaxProcessorLoad = newValue;
        // There is no int overload, so the ints are boxed to Integer and take the Object path;
        // setting 50 when it is already 50 fires nothing.
        firePropertyChange(PROP_BACKUP_MAX_PROCESSOR_LOAD, oldValue, newValue);
    }
}
