/*
 * Drives a modal backup-progress dialog: openDialog builds a NetBeans dialog around one reused
 * BackupProgressPanel and blocks until it is hidden, updateBackupProgress pushes each state
 * message into that panel, and closeDialog or the Hide button hides it again. Cancel asks
 * BackupManager to interrupt the running task and locks both buttons until closeDialog restores
 * them.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.backup.BackupManager;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

public class BackupProgressController implements ActionListener {

    private BackupProgressPanel panelProgress = new BackupProgressPanel();
    private String title = NbBundle.getMessage(BackupProgressPanel.class, "CTL_BackupProgressPanel");
    private JButton btHide = new JButton(NbBundle.getMessage(BackupProgressPanel.class, "BackupProgressPanel.btHide.text"));
    private JButton btCancel = new JButton(NbBundle.getMessage(BackupProgressPanel.class, "BackupProgressPanel.btCancel.text"));
    private Dialog dialog;


    /**
     * A new descriptor and dialog are built on every opening; calling this while the dialog is
     * showing does nothing, and isReset is then ignored. Because the dialog is modal,
     * setVisible(true) returns only once the dialog is hidden by closeDialog, the Hide button or
     * its close control.
     */
    public void openDialog(boolean isReset) {
        if (dialog == null || !dialog.isVisible()) {
            //create dialog and show
            DialogDescriptor descriptor = new DialogDescriptor(
                    panelProgress,
                    title,
                    true,
                    new Object[]{btHide, btCancel},
                    btHide,
                    DialogDescriptor.BOTTOM_ALIGN,
                    null,
                    this);
            if (dialog != null) {
                // the hidden dialog before is not shown again, so its resources are released
                dialog.dispose();
            }
            dialog = DialogDisplayer.getDefault().createDialog(descriptor);
            if (isReset) {
                // Clears the message text and sets the bar to 0; the null remaining value leaves
                // the previous remaining-time text in place.
                updateBackupProgress(new BackupStateMessage("", null, 0.0F));
            }
            dialog.setVisible(true);
            //when the user has pressed the "x" then hide the application
            if (DialogDescriptor.CLOSED_OPTION.equals(descriptor.getValue())) {
                // The buttons are enabled again here because closing through the window control
                // does not pass through closeDialog, which otherwise restores them after a cancel.
                btHide.setEnabled(true);
                btCancel.setEnabled(true);
                ApplicationManager.getDefault().hideApplication(false);
            }
        }
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.setVisible(false);
            btHide.setEnabled(true);
            btCancel.setEnabled(true);
            panelProgress.setCancellationMessageVisible(false);
        }
    }

    public boolean isVisible() {
        if (dialog != null) {
            return dialog.isVisible();
        } else {
            return false;
        }
    }

    public void updateBackupProgress(BackupStateMessage message) {
        panelProgress.setBackupMessage(message.getMessage());
        if (message.getRemaining() != null) {
            panelProgress.setBackupRemaining(message.getRemaining());
        }
        // The percentage is truncated, not rounded: 42.9 becomes 42.
        panelProgress.setBackupProgress((int) message.getPercentage());
    }
    

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source.equals(btHide)) {
            closeDialog();
            //hide application
            ApplicationManager.getDefault().hideApplication(false);
        }
        if (source.equals(btCancel)) {
            //stop the current backup process
            BackupManager.getDefault().interruptTask();
            // Both buttons stay disabled while the interruption runs, so neither can be pressed
            // again until closeDialog enables them.
            btHide.setEnabled(false);
            btCancel.setEnabled(false);
            panelProgress.setCancellationMessageVisible(true);
        }
    }


}
