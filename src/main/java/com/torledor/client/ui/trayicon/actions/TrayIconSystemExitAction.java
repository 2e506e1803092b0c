/*
 * Tray icon listener that quits. It flags the application for closing, asks it to hide, and exits
 * the platform only if hiding succeeds.
 */
package com.torledor.client.ui.trayicon.actions;

import com.torledor.client.ui.application.ApplicationManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.LifecycleManager;

public final class TrayIconSystemExitAction implements ActionListener {

    public void actionPerformed(ActionEvent evt) {


        // Set before the hide request, so that request runs with the close flag already on.
        ApplicationManager.getDefault().setCloseApplication(true);

        // Only exit once the application window could be hidden
        if (ApplicationManager.getDefault().invokeHideApplication()) LifecycleManager.getDefault().exit();



    }
}
