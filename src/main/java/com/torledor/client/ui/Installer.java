/*
 * Ties module start and shutdown to the shared application manager.
 */
package com.torledor.client.ui;

import com.torledor.client.ui.application.ApplicationManager;

import org.openide.modules.ModuleInstall;

public class Installer extends ModuleInstall {

    @Override
    public void restored() {
        ApplicationManager.getDefault().startApplication();
    }

    @Override
    public boolean closing() {
        // Forced true so the next call checks open windows rather than hiding to the tray.
        ApplicationManager.getDefault().setCloseApplication(true);
        return ApplicationManager.getDefault().invokeHideApplication();
    }
}
