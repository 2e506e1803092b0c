/*
 * Shows restore progress in a modal dialog with Hide and Cancel buttons and forwards each progress
 * update to a RestoreProgressPanel. The panel and both buttons are created once and reused, while
 * openDialog builds a new dialog each time, so button enable states carry over between openings.
 * Because the dialog is modal, openDialog blocks until the dialog is hidden or closed. Button
 * clicks reach actionPerformed through the descriptor's listener. Cancel asks the RestoreManager
 * to interrupt and disables both buttons, and closing the dialog turns them back on.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.backup.RestoreManager;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

/**
 * The restore progress controller.
 */
public class RestoreProgressController implements ActionListener {

    private RestoreProgressPanel panelProgress;
    private String title;
    private JButton btHide;
    private JButton btCancel;
    /**
     * Null until the first openDialog, then replaced by a new dialog on each opening.
     */
    private Dialog dialog;

    /**
     * Initialize a new instance of this class.
     */
    public RestoreProgressController() {
        panelProgress = new RestoreProgressPanel();
        title = NbBundle.getMessage(RestoreProgressPanel.class, "CTL_RestoreProgressPanel");
        btHide = new JButton(NbBundle.getMessage(RestoreProgressPanel.class,
                "RestoreProgressPanel.btHide.text"));
        btCancel = new JButton(NbBundle.getMessage(RestoreProgressPanel.class,
                "RestoreProgressPanel.btCancel.text"));
    }

    /**
     * Open dialog.
     */
    public void openDialog() {

        // Skips opening when a dialog is already showing, so two progress dialogs never stack.
        if (dialog == null || !dialog.isVisible()) {

            // Modal, with Hide preselected, and with this controller receiving button clicks as an
            // ActionListener.
            DialogDescriptor descriptor = new DialogDescriptor(panelProgress, title, true,
                    new Object[]{btHide, btCancel}, btHide, DialogDescriptor.DEFAULT_ALIGN, null, this);

            dialog = DialogDisplayer.getDefault().createDialog(descriptor);
            dialog.setVisible(true);

            // Runs only after the modal dialog returns. CLOSED_OPTION means the window was closed
            // rather than hidden through a button. The buttons are re-enabled in case Cancel had
            // disabled them, and the application is hidden just as Hide does.
            if (DialogDescriptor.CLOSED_OPTION.equals(descriptor.getValue())) {

                btHide.setEnabled(true);
                btCancel.setEnabled(true);
                ApplicationManager.getDefault().hideApplication(false);
            }
        }
    }

    /**
     * Close dialog.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.setVisible(false);
            btHide.setEnabled(true);
            btCancel.setEnabled(true);
        }
    }

    /**
     * Is dialog visible.
     * 
     * @return true if dialog is visible false otherwise
     */
    public boolean isVisible() {

        // Before the first openDialog there is no dialog, so the answer is false.
        if (dialog != null) {
            return dialog.isVisible();
        }

        return false;
    }

    /**
     * Update progress status with new state.
     * 
     * @param message The new state
     */
    public void updateRestoreProgress(BackupStateMessage message) {

        panelProgress.setRestoreMessage(message.getMessage());

        // A null remaining value keeps the previously shown text instead of blanking the label.
        if (message.getRemaining() != null) {
            panelProgress.setBackupRemaining(message.getRemaining());
        }

        // If the percentage carries a fraction, the cast drops it, so 42.9 shows as 42.
        panelProgress.setRestoreProgress ((int) message.getPercentage());
    }

    /**
     * Handle action performed event.
     * 
     * @param evt Event args.
     */
    public void actionPerformed(ActionEvent evt) {

        Object source = evt.getSource();

        // Hide only closes the dialog and hides the application. The restore keeps running.
        if (source.equals(btHide)) {
            closeDialog();
            ApplicationManager.getDefault().hideApplication(false);
        }

        if (source.equals(btCancel)) {
            // Both buttons are disabled so the interrupt is not requested twice. The dialog stays
            // open until closeDialog or a window close.
            RestoreManager.getDefault().interruptTask();
            btHide.setEnabled(false);
            btCancel.setEnabled(false);
        }
    }
}
