package com.torledor.client.ui.backupset;

import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupSetFolder;
import com.torledor.client.services.api.LocalPersistenceService;
import com.torledor.client.ui.cookies.DeleteCookie;

import java.io.IOException;

import javax.management.ServiceNotFoundException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * BackupSet data object.<br>
 * Is a data object for BackupSet type.
 *
 */
public class BackupSetDataObject extends MultiDataObject {

    /** BackupSet name property */
    public static final String PROP_BACKUPSET_NAME = "BackupSet.name";
    /** BackupSet description property */
    public static final String PROP_BACKUPSET_DESCRIPTION = "BackupSet.description";
    /** BackupSet root property */
    public static final String PROP_BACKUPSET_ROOT = "BackupSet.root";
    //Variables
    /** BackupSet instance */
    private BackupSet backupSet;
    /** Cookie to delete data object's file */
    private DeleteCookie deleteCookie;
    /** Is Deleting */
    private boolean deleting;

    /**
     * Constructor
     * @param pf file that represents the entire object
     * @param loader which recognized the file
     * @throws DataObjectExistsException
     * @throws IOException
     */
    public BackupSetDataObject(FileObject pf, MultiFileLoader loader)
            throws DataObjectExistsException, IOException {
        super(pf, loader);

        backupSet = null;
        // The delete cookie is created once but is not added to the cookie set here.
        // setDeleteCookie() adds it or removes it later.
        deleteCookie = new BackupSetDeleteSupport(this);
        CookieSet cookies = getCookieSet();
        // The open support is registered at construction, so the object can be opened from the
        // start.
        cookies.add(new BackupSetOpenSupport(getPrimaryEntry()));
    }

    /**
     * Returns the backup set.
     * @return the backupSet
     */
    public BackupSet getBackupSet() {
        //Load backupSet: from local DB if needed
        loadBackupSet();
        return backupSet;
    }

    /**
     * Load backup set for file.
     * <ul><li>First read from local DB.</li></ul>
     */
    public void loadBackupSet() {
        //Load backupSet: from local DB if needed
        if (backupSet == null) {
            // Loading happens only while backupSet is null. If the service returns null, the next
            // call tries the lookup again.
            try {
                LocalPersistenceService service = LocalPersistenceService.getDefault();
                // The backup set is looked up by this data object's name, so the file name must
                // match the stored backup set name.
                backupSet = service.getBackupSet(getName());
            } catch (ServiceNotFoundException snfe) {
                Exceptions.printStackTrace(snfe);
            }
        }
    }

    /**
     * Returns the name of backup set to backup.
     * @return backup set name to backup
     */
    public String getBackupSetName() {
        String name = null;
        BackupSet backupSet = this.getBackupSet();
        // This returns null when no backup set could be loaded.
        if (backupSet != null) {
            name = backupSet.getName();
        }
        return name;
    }

    /**
     * Sets the name of backup set to backup.
     * @param newValue backup set name to backup
     */
    public void setBackupSetName(String newValue) {
        //Updates backup set
        BackupSet backupSet = this.getBackupSet();
        // When no backup set is loaded, nothing is changed and no property change fires.
        if (backupSet != null) {
            String oldValue = backupSet.getName();
            backupSet.setName(newValue);
            //Notify change
            firePropertyChange(PROP_BACKUPSET_NAME, oldValue, newValue);
        }
    }

    /**
     * Returns the description of backup set to backup.
     * @return backup set description
     */
    public String getBackupSetDescription() {
        String description = null;
        BackupSet backupSet = this.getBackupSet();
        if (backupSet != null) {
            description = backupSet.getDescription();
        }
        return description;
    }

    /**
     * Sets the description of backup set to backup.
     * @param newValue backup set description
     */
    public void setBackupSetDescription(String newValue) {
        //Updates backup set
        BackupSet backupSet = this.getBackupSet();
        // Nothing is changed or fired if the backup set could not be loaded.
        if (backupSet != null) {
            String oldValue = backupSet.getDescription();
            backupSet.setDescription(newValue);
            //Notify change
            firePropertyChange(PROP_BACKUPSET_DESCRIPTION, oldValue, newValue);
        }
    }

    /**
     * Returns the root of backup set.
     * @return backup set root
     */
    public BackupSetFolder getBackupSetRoot() {
        BackupSetFolder root = null;
        BackupSet backupSet = this.getBackupSet();
        if (backupSet != null) {
            root = backupSet.getRoot();
        }
        return root;
    }

    /**
     * Sets the root of backup set.
     * @param newValue backup set root
     */
    public void setBackupSetRoot(BackupSetFolder newValue) {
        //Updates backup set
        BackupSet backupSet = this.getBackupSet();
        // Nothing is changed or fired if the backup set could not be loaded.
        if (backupSet != null) {
            BackupSetFolder oldValue = backupSet.getRoot();
            backupSet.setRoot(newValue);
            //Notify change
            firePropertyChange(PROP_BACKUPSET_ROOT, oldValue, newValue);
        }
    }

    /**
     * Returns the name of root of backup set to backup.
     * @return name of backup set root
     */
    public String getBackupSetRootName() {
        String rootName = null;
        BackupSet backupSet = this.getBackupSet();
        if (backupSet != null) {
            BackupSetFolder root = backupSet.getRoot();
            // This returns null when either the backup set or its root is missing.
            if (root != null) {
                rootName = root.getName();
            }
        }
        return rootName;
    }

    /**
     * Sets the delete cookie acording transferring.
     * @param transferring the new delete state
     */
    public void setDeleteCookie(boolean transferring) {
        // The current cookie is checked first, so the same cookie is never added twice or removed
        // when it is absent.
        DeleteCookie cookie = this.getCookie(DeleteCookie.class);
        // While transferring or deleting, the delete cookie is removed. Because the lookup comes
        // from the cookie set, the delete action disappears from the node.
        if (!transferring) {
            //Add delete cookie (if not add yet)
            if (cookie == null) {
                getCookieSet().add(deleteCookie);
            }
        } else {
            //Remove delete cookie
            if (cookie != null) {
                getCookieSet().remove(deleteCookie);
            }
        }

    }

    /**
     * Returns  is deleting
     * @return the isDeleting
     */
    public boolean isDeleting() {
        return deleting;
    }

    /**
     * Sets is deleting
     * @param deleting the new deleting state
     */
    public void setDeleting(boolean deleting) {
        //Update delete cookie
        this.deleting = deleting;
        // Marking the object as deleting also removes its delete cookie, which stops a second
        // delete from being started.
        this.setDeleteCookie(deleting);
    }

    /**
     * Create node for the object.
     * @return the new data node
     */
    @Override
    protected Node createNodeDelegate() {
        // The node is given this object's lookup, so changes to the cookie set show up on the
        // node.
        return new BackupSetDataNode(this, this.getLookup());
    }

    /**
     * Return data object Lookup from cookie set.
     * @return data object Lookup
     */
    @Override
    public Lookup getLookup() {
        // The lookup mirrors the cookie set, so adding or removing a cookie changes what the
        // lookup provides.
        return getCookieSet().getLookup();
    }
}
