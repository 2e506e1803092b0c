package com.torledor.client.ui.backupset;

import com.torledor.client.ui.cookies.DeleteCookie;

/**
 * Backupset delete support.<br>
 * Implements delete action for Backupset.
 *
 */
public class BackupSetDeleteSupport implements DeleteCookie {

    /** BacupSet data object */
    private BackupSetDataObject backupSet;

    /**
     * Constructor.
     * @param backupSet BackupSet data object to delete
     */
    public BackupSetDeleteSupport(BackupSetDataObject backupSet) {
        this.backupSet = backupSet;
    }

    /** Backup delete */
    public void delete() {
        // The object is marked as deleting first, which removes its delete cookie before the task
        // starts.
        backupSet.setDeleting(true);
        // The backup set is loaded from the data object. If a deletion is already running, the
        // manager ignores this request.
        BackupSetDeleteManager.getDefault().startTask(backupSet.getBackupSet());
    }
}
