/*
 * Tray icon listener for status. It shows the main application window when that is running, and
 * otherwise opens the backup status dialog instead.
 */
package com.torledor.client.ui.trayicon.actions;

import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.backup.BackupManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class TrayIconOpenStatusAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {

        ApplicationManager applicationManager = ApplicationManager.getDefault();

        // A running application takes priority, so the separate status dialog is not opened.
        if (applicationManager.isRunning()) {
            applicationManager.showApplication();
        } else {
            BackupManager backupManager = BackupManager.getDefault();
            backupManager.openStatusDialog();
        }


    }
}
