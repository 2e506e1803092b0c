/*
 * Restores the application window layout on every action event by passing the request to the
 * shared ApplicationManager.
 */
package com.torledor.client.ui.application.actions;

import com.torledor.client.ui.application.ApplicationManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Aktion, um die Anwendungsfenster zurückzusetzen.
 */
public final class ResetWindowsAction implements ActionListener {

    /**
     * The event itself is not inspected, so every source triggers the same reset.
     */
    public void actionPerformed(ActionEvent e) {
    	ApplicationManager applicationManager = ApplicationManager.getDefault();
    	applicationManager.resetWindows();
    }
}
