/*
 * Shows a modal dialog with no buttons that displays delete progress. The message, remaining count
 * and percentage come in through updateDeleteProgress, and closeDialog hides the dialog. Because
 * the dialog is modal, openDialog blocks until it is hidden. If the descriptor then reports
 * CLOSED_OPTION, the whole application is hidden.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.ui.application.ApplicationManager;

import java.awt.Dialog;
import java.awt.event.MouseAdapter;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

public class DeleteProgressController {
	private DeleteProgressPanel panelProgress;
	private String title;
	private Dialog dialog;

	public DeleteProgressController() {
		panelProgress = new DeleteProgressPanel();
		title = NbBundle.getMessage(DeleteProgressPanel.class, "CTL_DeleteProgressPanel");
	}

	public void openDialog() {
		// A new dialog is built only when none exists or the last one is hidden, so repeated calls
		// do not stack dialogs.
		if (dialog == null || !dialog.isVisible()) {
			boolean modal = true;

			// An empty options array gives a dialog with no buttons.
			DialogDescriptor descriptor = new DialogDescriptor(panelProgress, title, modal, new Object[0], null, DialogDescriptor.DEFAULT_ALIGN,
					null, null);

			dialog = DialogDisplayer.getDefault().createDialog(descriptor);
			dialog.addMouseListener(new EmptyMouseListener());
			dialog.setVisible(true);

			if (DialogDescriptor.CLOSED_OPTION.equals(descriptor.getValue())) {
				ApplicationManager.getDefault().hideApplication(false);
			}
		}
	}

	public void closeDialog() {
		if (dialog != null) {
			dialog.setVisible(false);
		}
	}

	public void updateDeleteProgress(BackupStateMessage message) {
		panelProgress.setDeleteMessage(message.getMessage());

		// Remaining is optional; when it is null, the panel keeps showing the last value it got.
		if (message.getRemaining() != null) {
			panelProgress.setBackupRemaining(message.getRemaining());
		}

		// The cast drops any fractional part, so 42.9 appears as 42.
		panelProgress.setDeleteProgress((int) message.getPercentage());
	}

	private class EmptyMouseListener extends MouseAdapter {
	}
}
