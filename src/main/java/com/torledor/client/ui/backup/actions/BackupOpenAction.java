/*
 * Opens the backup window as the last tab of the editor mode if it is not already open, and
 * activates it in either case.
 */
package com.torledor.client.ui.backup.actions;

import com.torledor.client.ui.backup.views.BackupTopComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.windows.Mode;
import org.openide.windows.WindowManager;

/**
 * Open the BackupTopComponent
 * 
 */
public final class BackupOpenAction implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		BackupTopComponent tc = BackupTopComponent.findInstance();
		if (!tc.isOpened()) {
			WindowManager manager = WindowManager.getDefault();
			Mode mode = manager.findMode("editor");
			// The current tab count is used as the index, so the new tab goes after all existing
			// ones; with 3 tabs it opens at position 3.
			int pos = mode.getTopComponents().length;
			tc.openAtTabPosition(pos);

		}
		tc.requestActive();
	}
}
