/*
 * Shows a modal error dialog for a TorledorException. The message text is looked up in the bundle
 * by the error code, and the hint by the code plus "_HINT", falling back to DEFAULT_HINT. One
 * static dialog reference is kept, and each new display hides the previous dialog first.
 */
package com.torledor.client.ui.errordisplayer;

import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.ui.application.ApplicationManager;

import java.awt.Dialog;
import java.util.MissingResourceException;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

public class MessageDisplayer {

    /**
     * Shared by all calls and holds the last dialog created. closeErrorMessage hides it but keeps
     * the reference.
     */
    private static Dialog dialog;

    public static void displayErrorMessage(TorledorException exc) {
        closeErrorMessage();
        MessagePanel panel = new MessagePanel();
        String errorCode = exc.getErrorcode();
        // For example, code ERR021 gives the hint key ERR021_HINT.
        String hintCode = errorCode + "_HINT";
        // A missing key for the code itself is not caught here, so its MissingResourceException
        // leaves this method.
        String message = NbBundle.getMessage(MessageDisplayer.class, errorCode);
        String description;

        try {
            description = NbBundle.getMessage(MessageDisplayer.class, hintCode);
        } catch (MissingResourceException ex) {
            description = NbBundle.getMessage(MessageDisplayer.class, "DEFAULT_HINT");
        }

        panel.setMessage(message);
        panel.setDescription(description);
        panel.setLnkBookVisible(false);

        // ERR021 is the only code that shows the link button.
        if ("ERR021".equals(errorCode)) {
            panel.setLnkBookVisible(true);
        }

        String title = NbBundle.getMessage(MessageDisplayer.class, "CTL_MessageDisplayer");

        DialogDescriptor descriptor = new DialogDescriptor(panel,
                title,
                true,
                new Object[]{DialogDescriptor.OK_OPTION},
                DialogDescriptor.OK_OPTION,
                DialogDescriptor.DEFAULT_ALIGN,
                null, null);
        descriptor.setMessageType(DialogDescriptor.ERROR_MESSAGE);
        dialog = DialogDisplayer.getDefault().createDialog(descriptor);

        ApplicationManager applicationManager = ApplicationManager.getDefault();
        // While the main application window is hidden, the dialog is kept above other windows.
        if (!applicationManager.isApplicationVisible()) {
            dialog.setAlwaysOnTop(true);
        }
        // The dialog is modal, so this call blocks until the user closes it.
        dialog.setVisible(true);
    }

    public static void closeErrorMessage() {
        if (dialog != null) {
            dialog.setVisible(false);
        }
    }
}
