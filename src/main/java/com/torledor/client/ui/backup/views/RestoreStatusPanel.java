package com.torledor.client.ui.backup.views;

/**
 * Shows the status message of a restore, laid out as the delete status message. The Log and Close
 * buttons are the dialog options of RestoreStatusController, not part of this panel.
 */
public class RestoreStatusPanel extends DeleteStatusPanel {
}
