/*
 * Controls the first wizard step: it lazily creates the form panel, revalidates the input on every
 * property change from that panel, and reports results through the wizard's error message and its
 * own change listeners. readSettings must be called before any edit is handled, because it stores
 * the descriptor that setMessage writes to and registers this object on the panel. storeSettings
 * copies the trimmed name, description and root into that descriptor under the panel's property
 * keys. Validity is cached in isValid, and a change event goes out only when that value flips.
 */
package com.torledor.client.ui.backupset.wizards;

import com.torledor.client.services.api.LocalPersistenceService;
import com.torledor.client.services.api.MetadataService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.management.ServiceNotFoundException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class BackupSetNewWizardPanel1 implements WizardDescriptor.Panel<WizardDescriptor>, PropertyChangeListener {

    private static final String KEY_NAME_ERR001 = "BackupSetNewWizardPanel1.txName.ERR001";
    private static final String KEY_ROOT_ERR001 = "BackupSetNewWizardPanel1.txRoot.ERR001";
    private static final String KEY_ROOT_ERR002 = "BackupSetNewWizardPanel1.txRoot.ERR002";

    private LocalPersistenceService localPersistenceService;
    private MetadataService metaDataService;
    /**
     * The visual component that displays this panel. If you need to access the component from this
     * class, just use getComponent().
     */
    private BackupSetNewVisualPanel1 view = null;
    // Get the model object into which this is storing data:
    private WizardDescriptor model = null;
    // Use this variable to cache whether we "consider" our component data valid as we go along:
    private boolean isValid = false;

    /**
     * If a service lookup throws, the exception is only printed and the corresponding field stays
     * null.
     */
    public BackupSetNewWizardPanel1() {
        try {
            // services
            localPersistenceService = LocalPersistenceService.getDefault();
            metaDataService = MetadataService.getDefault();
        } catch (ServiceNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public BackupSetNewVisualPanel1 getComponent() {
        // The panel is created on first request and then reused, so every getter call reads the
        // same form.
        if (view == null) {
            view = new BackupSetNewVisualPanel1();
        }
        return view;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    private void setMessage(String msg) {
        model.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, msg);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        boolean oldState = isValid;
        // Validity is recomputed from scratch on every field edit, whichever field changed.
        isValid = checkValidity();
        fireChangeEvent(this, oldState, isValid);
    }

    /**
     * Checks run in order, and the first failure that has a message returns at once. A blank name
     * or root only makes the result false, and the message is then cleared. For example, a blank
     * name with a valid root returns false with no message, while a blank name with a nonexistent
     * root reports ERR001.
     */
    private boolean checkValidity() {
        boolean result = true;

        // do not allow a blank name
        String name = getComponent().getBackupSetName();
        if (name.length() == 0) {
            result = false;
        }

        // do not allow existing names
        if (name.length() != 0 && localPersistenceService.existsBackupSet(name)) {
            setMessage(NbBundle.getMessage(BackupSetNewWizardPanel1.class, KEY_NAME_ERR001, name));
            return false;
        }

        // do not allow a blank root directory
        String root = getComponent().getRoot();
        if (root.length() == 0) {
            result = false;
        }

        // do not allow root to be an invalid directory
        if (root.length() != 0) {
            File file = new File(getComponent().getRoot());
            // A path to a regular file fails isDirectory and gets the same ERR001 message as a
            // missing path.
            if (!file.exists() || !file.isDirectory()) {
                setMessage(NbBundle.getMessage(BackupSetNewWizardPanel1.class, KEY_ROOT_ERR001, file));
                return false;
            }
            // The metadata service check is reached only for an existing directory.
            if (!metaDataService.isValid(file)) {
                setMessage(NbBundle.getMessage(BackupSetNewWizardPanel1.class, KEY_ROOT_ERR002, file));
                return false;
            }
        }

        // reset message
        setMessage(null);

        return result;
    }

    /**
     * The set starts with capacity one, and every access to it synchronizes on the set itself.
     */
    private final Set<ChangeListener> listeners = new HashSet<ChangeListener>(1);

    @Override
    public final void addChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    @Override
    public final void removeChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    protected final void fireChangeEvent(Object origin, boolean oldState, boolean newState) {
        if(oldState != newState){
            Iterator<ChangeListener> it;
            synchronized (listeners) {
                // Listeners are copied under the lock and called outside it, so a listener can add
                // or remove listeners during notification without disturbing the iteration.
                it = new HashSet<ChangeListener>(listeners).iterator();
            }
            ChangeEvent ev = new ChangeEvent(origin);
            while (it.hasNext()) {
                it.next().stateChanged(ev);
            } 
        }
    }

    @Override
    public void readSettings(WizardDescriptor settings) {
        model = settings;
        // Registering here, rather than in the constructor, means validation begins only after the
        // descriptor used by setMessage is known.
        getComponent().addPropertyChangeListener(this);
    }

    @Override
    public void storeSettings(WizardDescriptor settings) {
        // Values are written to the descriptor saved by readSettings, using the panel's trimmed
        // getters.
        model.putProperty(BackupSetNewVisualPanel1.PROP_BACKUPSET_NAME, getComponent().getBackupSetName());
        model.putProperty(BackupSetNewVisualPanel1.PROP_DESCRIPTION, getComponent().getDescription());
        model.putProperty(BackupSetNewVisualPanel1.PROP_ROOT, getComponent().getRoot());
    }
}
