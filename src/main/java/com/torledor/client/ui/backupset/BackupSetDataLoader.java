/*
 * NetBeans data loader that claims files with the "sbs" extension and turns each one into a
 * BackupSetDataObject. Its context menu actions come from the named layer folder.
 */
package com.torledor.client.ui.backupset;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;

/**
 * Recognizes the backup set files "&lt;name&gt;.sbs" of the local persistence and makes
 * BackupSetDataObjects of them.
 *
 */
public class BackupSetDataLoader extends UniFileLoader {

    public BackupSetDataLoader() {
        // The representation class is given by its fully qualified name as a string.
        super("com.torledor.client.ui.backupset.BackupSetDataObject");
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The extension is registered after super.initialize, so the loader's own setup runs
        // first.
        getExtensions().addExtension("sbs");
    }

    @Override
    protected String actionsContext() {
        // Layer folder from which the actions of the created nodes are read.
        return "Loaders/application/x-torledor-backupset/Actions";
    }

    @Override
    protected MultiDataObject createMultiObject(FileObject primaryFile)
            throws DataObjectExistsException, IOException {
        // One data object per primary file. DataObjectExistsException is declared for a file that
        // already has one.
        return new BackupSetDataObject(primaryFile, this);
    }
}
