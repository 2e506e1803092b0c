/*
 * Shows the schedule window when the action fires: if the ScheduleTopComponent is closed it is
 * opened as the last tab of the "editor" mode, then it is activated either way.
 */
package com.torledor.client.ui.schedule.actions;

import com.torledor.client.ui.schedule.views.ScheduleTopComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.windows.Mode;
import org.openide.windows.WindowManager;

public final class ScheduleOpenAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        ScheduleTopComponent tc = ScheduleTopComponent.findInstance();
        if (!tc.isOpened()) {
            WindowManager manager = WindowManager.getDefault();
            Mode mode = manager.findMode("editor");
            // With three tabs already in the mode, pos is 3, placing the new tab after them.
            int pos = mode.getTopComponents().length;
            tc.openAtTabPosition(pos);
        }
        // Runs even when already open, so an open window is brought to front.
        tc.requestActive();
    }
}
