/*
 * Tray icon menu listener that brings the main application window forward by delegating to the
 * shared ApplicationManager.
 */
package com.torledor.client.ui.trayicon.actions;

import com.torledor.client.ui.application.ApplicationManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class TrayIconOpenApplicationAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent evt) {


        ApplicationManager.getDefault().showApplication();

    }
}
