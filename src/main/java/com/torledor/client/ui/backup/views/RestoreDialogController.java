/*
 * Runs the modal restore dialog. The user edits a RestoreModel through the panel, and OK passes
 * the chosen directory to the BackupController given to openDialog. Since the dialog is modal,
 * openDialog blocks until OK, Cancel or the window close ends it. The panel and this controller
 * share one model, so choices persist from one opening to the next.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.backup.RestoreModel;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

public class RestoreDialogController implements ActionListener {
	private BackupController backupController;
	private RestoreDialogPanel dialogPanel;
	private String title;
	private JButton btOk;
	private JButton btCancel;
	private Dialog dialog;
	private RestoreModel model;

	/**
	 * The model is shared with the panel: the panel writes the user's choices, and actionPerformed
	 * reads them.
	 */
	public RestoreDialogController() {
		backupController = null;
		title = NbBundle.getMessage(RestoreDialogPanel.class, "CTL_RestoreDialogPanel");
		btOk = new JButton(NbBundle.getMessage(RestoreDialogPanel.class, "RestoreDialogPanel.btRestore.text"));
		btCancel = new JButton(NbBundle.getMessage(RestoreDialogPanel.class, "RestoreDialogPanel.btCancel.text"));
		model = new RestoreModel();
		dialogPanel = new RestoreDialogPanel(model);
	}

	public void openDialog(BackupController backupController) {
		// The controller is stored before the visibility check, so a call made while the dialog is
		// already showing still replaces the target of the next OK.
		this.backupController = backupController;

		if (dialog == null || !dialog.isVisible()) {
			boolean modal = true;

			DialogDescriptor descriptor = new DialogDescriptor(dialogPanel, title, modal,
					new Object[] { btOk, btCancel }, btOk, DialogDescriptor.DEFAULT_ALIGN, null, this);
			dialog = DialogDisplayer.getDefault().createDialog(descriptor);
			dialog.setVisible(true);

			// Closing the window, rather than pressing a button, re-enables both buttons and hides
			// the application.
			if (DialogDescriptor.CLOSED_OPTION.equals(descriptor.getValue())) {
				btOk.setEnabled(true);
				btCancel.setEnabled(true);
				ApplicationManager.getDefault().hideApplication(false);
			}
		}
	}

	public void closeDialog() {
		if (dialog != null) {
			dialog.setVisible(false);
		}
	}

	/**
	 * Returns false if the dialog has never been opened.
	 */
	public boolean isVisible() {
		if (dialog != null) {
			return dialog.isVisible();
		}

		return false;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();

		if (source.equals(btOk)) {
			// OK is ignored, leaving the dialog open, when restoring into a directory is chosen
			// but no directory is set; otherwise the dialog closes and the restore starts.
			if (!model.isRestoreInDir() || model.getRestoreDirectory() != null) {
				closeDialog();

				if (backupController != null) {
					backupController.startRestore(model.getEffectiveRestoreDir());
					// The controller is cleared, so another OK does nothing until openDialog
					// supplies a controller again.
					backupController = null;
				}
			}
		}

		if (source.equals(btCancel)) {
			closeDialog();
		}
	}
}
