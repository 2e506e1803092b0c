package com.torledor.client.ui.backupset;

import com.torledor.client.services.api.LocalPersistenceService;

import java.io.IOException;

import javax.management.ServiceNotFoundException;

import org.openide.cookies.SaveCookie;
import org.openide.util.Exceptions;

/**
 * Implementation of the UI layer save support for backup set data.
 *
 */
public class BackupSetSaveSupport implements SaveCookie {

    private BackupSetDataObject backupSet;
    
    /**
     * Constructor.
     *
     * @param backupSet data object for the backup set data
     */    
    public BackupSetSaveSupport(BackupSetDataObject backupSet) {
        this.backupSet = backupSet;
    }

    @Override
    public void save() throws IOException {     
        try {             
            LocalPersistenceService service = LocalPersistenceService.getDefault();
            // The modified flag is cleared only after the update returns. If the update throws,
            // the IOException propagates and the flag stays set. A missing service only prints a
            // trace, leaving the flag set with no error reported to the caller.
            service.updateBackupSet(this.backupSet.getBackupSet());
            this.backupSet.setModified(false);
        } catch (ServiceNotFoundException ex) {         
            Exceptions.printStackTrace(ex);
        }
    }

}
