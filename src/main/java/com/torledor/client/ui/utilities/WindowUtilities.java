/*
 * Opens a TopComponent as a new editor tab when it is closed, and activates it either way.
 */
package com.torledor.client.ui.utilities;

import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class WindowUtilities {

    public static void openWindow(TopComponent tc) {
        if (!tc.isOpened()) {
            // Open as the last tab of the editor mode
            WindowManager mgr = WindowManager.getDefault();
            Mode mode = mgr.findMode("editor");
            // The tab count is the slot after the last tab; for example, three open tabs give
            // position 3.
            int pos = mode.getTopComponents().length;
            tc.openAtTabPosition(pos);
        }
        tc.requestActive(); 
    }
}
