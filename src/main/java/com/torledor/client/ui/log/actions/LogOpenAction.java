/*
 * Handles the action by opening the single log window after the existing tabs of the editor mode
 * if it is closed, then making it active.
 */
package com.torledor.client.ui.log.actions;

import com.torledor.client.ui.log.views.LogTopComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.windows.Mode;
import org.openide.windows.WindowManager;

public final class LogOpenAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        LogTopComponent tc = LogTopComponent.findInstance();
        if (!tc.isOpened()) {
            WindowManager manager = WindowManager.getDefault();
            Mode mode = manager.findMode("editor"); //NOI18N
            // The tab count is the first free position, so the window goes to the end.
            int pos = mode.getTopComponents().length;
            tc.openAtTabPosition(pos);
        }
        // Runs even when the window was already open, so it is brought to front either way.
        tc.requestActive();
    }
}
