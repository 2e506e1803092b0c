/*
 * Opens the options window when the action fires, docking it as the last editor tab if it is not
 * already open, then focuses it.
 */
package com.torledor.client.ui.options.actions;

import com.torledor.client.ui.options.views.OptionsTopComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.windows.Mode;
import org.openide.windows.WindowManager;

public final class OptionsOpenAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsTopComponent tc = OptionsTopComponent.findInstance();
        if (!tc.isOpened()) {

            // Open as the last tab of the editor mode
            WindowManager manager = WindowManager.getDefault();
            Mode mode = manager.findMode("editor");
            // The tab count is the index just past the final tab, so the window is appended after
            // every existing tab.
            int pos = mode.getTopComponents().length;
            tc.openAtTabPosition(pos);

        }
        // Runs whether or not the window was just opened, so a repeated action only refocuses the
        // existing instance.
        tc.requestActive();
    }

}
