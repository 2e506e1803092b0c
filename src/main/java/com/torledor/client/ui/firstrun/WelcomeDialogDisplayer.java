/*
 * Builds and shows the modal welcome dialog and saves the checkbox choice. The descriptor gets a
 * DialogActionAdapter as its button listener, which writes the show-welcome preference from the
 * current panel when a button is pressed. showWelcomeDialog then reports whether the dialog ended
 * with OK.
 */
package com.torledor.client.ui.firstrun;

import com.torledor.client.preferences.ApplicationPreferences;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

public class WelcomeDialogDisplayer {

    private Dialog dialog;
    /**
     * Replaced on every showWelcomeDialog call, so the adapter reads the checkbox of the dialog
     * actually shown.
     */
    private MessagePanel panel = new MessagePanel();

    public boolean showWelcomeDialog() {
        panel = new MessagePanel();
        String message = NbBundle.getMessage(WelcomeDialogDisplayer.class, "message");
        panel.setMessage(message);

        String title = NbBundle.getMessage(WelcomeDialogDisplayer.class, "CTL_WelcomeDialogDisplayer");

        DialogDescriptor descriptor = new DialogDescriptor(panel,
                title,
                true,
                new Object[]{DialogDescriptor.OK_OPTION},
                DialogDescriptor.OK_OPTION,
                DialogDescriptor.DEFAULT_ALIGN,
                null, new DialogActionAdapter());
        descriptor.setMessageType(DialogDescriptor.INFORMATION_MESSAGE);
        dialog = DialogDisplayer.getDefault().createDialog(descriptor);
        // The dialog is modal, so this blocks until it is closed.
        dialog.setVisible(true);

        // getValue holds the option that closed the dialog. Closing it any other way leaves a
        // different value and gives false.
        if (descriptor.getValue() == DialogDescriptor.OK_OPTION) {
            // yes
            return true;
        } else {
            // no
            return false;
        }
    }

    class DialogActionAdapter implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            ApplicationPreferences ap = ApplicationPreferences.getDefault();
            // Stored negated: a checked box means the welcome dialog is not shown again.
            ap.setShowWelcomeDialog(!panel.isHideFirstRunDialog());
        }
    }
}
