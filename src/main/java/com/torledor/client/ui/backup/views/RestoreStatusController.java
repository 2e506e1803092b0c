/*
 * Reports how a finished restore ended, in a non-modal information dialog with Log and Close
 * buttons. updateRestoreStatus maps a RestoreWorker.Result to one of three bundle messages and
 * puts it into the panel, and openDialog shows that panel. The panel and buttons are created once
 * and reused, while each openDialog builds a new dialog. Log hides the dialog, brings a hidden
 * application forward, and opens the log window. Close only hides the dialog.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.backup.worker.RestoreWorker;
import com.torledor.client.ui.log.views.LogTopComponent;
import com.torledor.client.ui.utilities.WindowUtilities;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * The restore status controller.
 */
public class RestoreStatusController implements ActionListener {

    private RestoreStatusPanel panelStatus;
    private String title;
    private JButton btLog;
    private JButton btClose;
    /**
     * Null until openDialog first runs. actionPerformed uses it directly, relying on clicks coming
     * only from an opened dialog.
     */
    private Dialog dialog;

    /**
     * Initialize a new instance of this class.
     */
    public RestoreStatusController() {
        panelStatus = new RestoreStatusPanel();
        title = NbBundle.getMessage(RestoreStatusPanel.class, "CTL_RestoreStatusPanel");
        btLog = new JButton(NbBundle.getMessage(BackupProgressPanel.class,
                "RestoreStatusPanel.btLog.text"));
        btClose = new JButton(NbBundle.getMessage(BackupProgressPanel.class,
                "RestoreStatusPanel.btClose.text"));
    }

    /**
     * Open dialog.
     */
    public void openDialog() {

        // Skips opening when a status dialog is already showing.
        if (dialog == null || !dialog.isVisible()) {

            // Non-modal, so setVisible returns at once and the rest of the application stays
            // usable. Close is the default button.
            DialogDescriptor descriptor = new DialogDescriptor(panelStatus, title, false,
                    new Object[]{btLog, btClose}, btClose, DialogDescriptor.DEFAULT_ALIGN, null, this);
            descriptor.setMessageType(NotifyDescriptor.INFORMATION_MESSAGE);

            dialog = DialogDisplayer.getDefault().createDialog(descriptor);

            ApplicationManager applicationManager = ApplicationManager.getDefault();
            // With the main window hidden, the dialog is kept always on top so the result is not
            // buried behind other windows.
            if (!applicationManager.isApplicationVisible()) {
                dialog.setAlwaysOnTop(true);
            }

            dialog.setVisible(true);
        }
    }

    /**
     * Update current status.
     * 
     * @param result The state to update
     */
    public void updateRestoreStatus(RestoreWorker.Result result) {

        String message = null;
        
        // Success without interruption gives the success text, success with interruption gives the
        // interrupted text, and any failure gives the failed text whatever the interrupted flag
        // says.
        if (result.isSuccess()) {
            
            if (!result.isInterrupted()) {
                message = NbBundle.getMessage(RestoreStatusPanel.class,
                    "RestoreStatusPanel.txStatusMessage.success");
            }
            else {
                message = NbBundle.getMessage(RestoreStatusPanel.class,
                    "RestoreStatusPanel.txStatusMessage.interrupted");
            }
        }
        else {
            message = NbBundle.getMessage(RestoreStatusPanel.class,
                  "RestoreStatusPanel.txStatusMessage.failed");
        }
        
       // The panel is shared across openings, so this can run before or after openDialog, and a
       // visible dialog shows the new text at once.
       panelStatus.setStatusMessage (message);

    }

    /**
     * Handle action performed event.
     * 
     * @param evt Event args.
     */
    public void actionPerformed(ActionEvent evt) {

        Object source = evt.getSource();

        if (source.equals(btLog)) {

            // The dialog is hidden first so it does not sit over the log window being opened.
            dialog.setVisible(false);

            ApplicationManager applicationManager = ApplicationManager.getDefault();
            if (!applicationManager.isApplicationVisible()) {
                // The application is shown only when it is hidden, so the log window has a visible
                // main window to open in.
                applicationManager.showApplication();
            }

            LogTopComponent tc = LogTopComponent.findInstance();
            WindowUtilities.openWindow(tc);
        }

        if (source.equals(btClose)) {
            // Hiding leaves the panel and its last message in place for the next openDialog.
            dialog.setVisible(false);
        }
    }
}
