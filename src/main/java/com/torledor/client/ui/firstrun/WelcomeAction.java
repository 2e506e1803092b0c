/*
 * Action that opens the welcome dialog, building a new displayer each time so no dialog state
 * carries over.
 */
package com.torledor.client.ui.firstrun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class WelcomeAction implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        openDialog();
    }

    public void openDialog() {
        WelcomeDialogDisplayer wdd = new WelcomeDialogDisplayer();
        wdd.showWelcomeDialog();
    }
}
