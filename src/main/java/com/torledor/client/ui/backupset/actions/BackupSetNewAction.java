/*
 * Drives creation of a new backup set from a wizard. After the wizard closes with Finish, it reads
 * the name, description and root folder the wizard stored. It normalizes the root path and asks
 * the local persistence service to create the set, then opens the resulting data object.
 */
package com.torledor.client.ui.backupset.actions;

import com.torledor.client.services.api.LocalPersistenceService;
import com.torledor.client.ui.backupset.wizards.BackupSetNewWizardDescriptor;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.management.ServiceNotFoundException;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;

public final class BackupSetNewAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent evt) {
        BackupSetNewWizardDescriptor wizard = new BackupSetNewWizardDescriptor();
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizard);
        dialog.setVisible(true);
        dialog.toFront();
        // Any outcome other than Finish, such as Cancel or closing the window, counts as
        // cancelled. Reading the value after setVisible relies on the dialog having already
        // closed.
        boolean cancelled = wizard.getValue() != WizardDescriptor.FINISH_OPTION;
        if (!cancelled) {
            try {
                LocalPersistenceService service = LocalPersistenceService.getDefault();
                // These property keys must match the ones the wizard panels store, otherwise the
                // values come back null.
                String name = (String) wizard.getProperty("backupset");
                String description = (String) wizard.getProperty("description");
                String root = (String) wizard.getProperty("root");
                // Normalizing collapses relative segments and platform path differences, so the
                // same folder is stored under one absolute form.
                File normalizedFile = FileUtil.normalizeFile(new File(root));
                root = normalizedFile.getAbsolutePath();
                //try to create a new backup set//
                FileObject file = service.createBackupSet(name, description, root);

                // A null result means the service created nothing, and the action then ends
                // silently.
                if (file != null) {
                    DataObject backupSet = DataObject.find(file);
                    OpenCookie openCookie =  backupSet.getCookie(OpenCookie.class);
                    openCookie.open();
                }
            } catch (DataObjectNotFoundException exc) {
                // Both failures are only logged through the platform exception handler, and the
                // user gets no dialog.
                Exceptions.printStackTrace(exc);
            } catch (ServiceNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

}
