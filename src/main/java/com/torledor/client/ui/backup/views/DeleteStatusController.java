/*
 * Shows the outcome of a delete in a non-modal information dialog with Log and Close buttons.
 * openDialog returns at once, so updateDeleteStatus can set the success or failure text while the
 * dialog is open. This controller is the dialog's action listener. Log hides the dialog, brings
 * the application back if it is hidden and opens the log window. Close only hides the dialog. The
 * panel is reused each time, but a new descriptor and dialog are built on each open.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.backup.worker.DeleteWorker;
import com.torledor.client.ui.log.views.LogTopComponent;
import com.torledor.client.ui.utilities.WindowUtilities;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

public class DeleteStatusController implements ActionListener {
	private DeleteStatusPanel panelStatus;
	private String title;
	private Dialog dialog;
	private JButton btLog;
	private JButton btClose;

	public DeleteStatusController() {
		panelStatus = new DeleteStatusPanel();
		title = NbBundle.getMessage(DeleteStatusPanel.class, "CTL_DeleteStatusPanel");
		btLog = new JButton(NbBundle.getMessage(DeleteProgressPanel.class, "DeleteStatusPanel.btLog.text"));
		btClose = new JButton(NbBundle.getMessage(DeleteProgressPanel.class, "DeleteStatusPanel.btClose.text"));
	}

	public void openDialog() {
		if (dialog == null || !dialog.isVisible()) {
			boolean modal = false;

			// btClose is the default option, and this object receives the button actions.
			DialogDescriptor descriptor = new DialogDescriptor(panelStatus, title, modal,
					new Object[] { btLog, btClose }, btClose, DialogDescriptor.DEFAULT_ALIGN, null, this);

			descriptor.setMessageType(DialogDescriptor.INFORMATION_MESSAGE);
			dialog = DialogDisplayer.getDefault().createDialog(descriptor);
			ApplicationManager applicationManager = ApplicationManager.getDefault();

			// When the application window is not visible, the dialog is kept on top so it is not
			// left behind other windows.
			if (!applicationManager.isApplicationVisible()) {
				dialog.setAlwaysOnTop(true);
			}

			dialog.setVisible(true);
		}
	}

	public void updateDeleteStatus(DeleteWorker.Result result) {
		String message = null;
		
		// Only the success flag of the result is used; it selects one of two fixed bundle
		// messages.
		if (result.isSuccess()) {
			message = NbBundle.getMessage(DeleteStatusPanel.class, "DeleteStatusPanel.txStatusMessage.success");
		} else {
			message = NbBundle.getMessage(DeleteStatusPanel.class, "DeleteStatusPanel.txStatusMessage.failed");
		}
		
		panelStatus.setStatusMessage(message);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();

		// The order matters: the dialog is hidden first, then the application is shown if needed,
		// and only then is the log window opened, so the log is not covered by the status dialog.
		if (source.equals(btLog)) {
			dialog.setVisible(false);
			ApplicationManager applicationManager = ApplicationManager.getDefault();

			if (!applicationManager.isApplicationVisible()) {
				applicationManager.showApplication();
			}

			LogTopComponent tc = LogTopComponent.findInstance();

			WindowUtilities.openWindow(tc);
		}

		// Close only hides the dialog; the panel keeps its last message.
		if (source.equals(btClose)) {
			dialog.setVisible(false);
		}
	}
}
