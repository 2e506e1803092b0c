/*
 * Opens a backup set in a window. OpenSupport calls the factory method below, which builds a
 * BackupSetTopComponent for the entry's data object and titles it with that object's name.
 */
package com.torledor.client.ui.backupset;

import com.torledor.client.ui.backupset.views.BackupSetTopComponent;

import org.openide.cookies.CloseCookie;
import org.openide.cookies.OpenCookie;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.OpenSupport;
import org.openide.windows.CloneableTopComponent;

/**
 * Implementation of the UI layer open support for backup set data.
 *
 */
public class BackupSetOpenSupport extends OpenSupport implements OpenCookie, CloseCookie  {
    
    /**
     * Constructor.
     *
     * @param entry multi data object entry
     */
    public BackupSetOpenSupport(MultiDataObject.Entry entry) {
        super(entry);
    }
   
    @Override
    protected CloneableTopComponent createCloneableTopComponent() {
        // The cast requires the entry to belong to a BackupSetDataObject; any other data object
        // type throws ClassCastException.
        BackupSetDataObject backupSet = (BackupSetDataObject) entry.getDataObject();
        BackupSetTopComponent tc = new BackupSetTopComponent(backupSet);
        tc.setDisplayName(backupSet.getName());
        return tc;
    }
    
}
