/*
 * Read-only view of a running restore, showing a heading, a scrollable message area, a progress
 * bar that paints its own percentage text, and a bold "remaining" label. Content changes only
 * through its three setters, which RestoreProgressController calls with each update. The setters
 * hand nothing off to another thread, so callers must invoke them on the Swing event dispatch
 * thread, as Swing requires.
 */
package com.torledor.client.ui.backup.views;

/**
 * The restore progress panel.
 */
public class RestoreProgressPanel extends javax.swing.JPanel {

    /**
     * Shows the remaining-work text. It keeps its last value until the next setBackupRemaining
     * call.
     */
    private javax.swing.JLabel lbRemaining;
    private javax.swing.JLabel lbRestoreMessage;
    private javax.swing.JScrollPane paneMessage;
    private javax.swing.JProgressBar pbRestoreProgress;
    /**
     * Holds the current restore message inside a scroll pane, so long text can scroll instead of
     * growing the dialog.
     */
    private javax.swing.JTextPane txRestoreMessage;

    /**
     * Initialize a new instance of this class.
     */
    public RestoreProgressPanel() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        lbRestoreMessage = new javax.swing.JLabel();
        paneMessage = new javax.swing.JScrollPane();
        txRestoreMessage = new javax.swing.JTextPane();
        pbRestoreProgress = new javax.swing.JProgressBar();
        lbRemaining = new javax.swing.JLabel();

        lbRestoreMessage.setText(org.openide.util.NbBundle.getMessage(RestoreProgressPanel.class, "RestoreProgressPanel.lbRestoreMessage.text")); // NOI18N

        // The scroll pane and the text pane both lose their borders, and the text pane is
        // transparent, so the message reads like label text on the panel background.
        paneMessage.setBorder(null);
        // A preferred width of zero leaves the width to the layout. Its height is overridden by
        // the vertical group, which fixes the pane at 111 pixels.
        paneMessage.setPreferredSize(new java.awt.Dimension(0, 48));

        txRestoreMessage.setBorder(null);
        txRestoreMessage.setEditable(false);
        txRestoreMessage.setMinimumSize(new java.awt.Dimension(0, 22));
        txRestoreMessage.setOpaque(false);
        // The text pane asks for 52 pixels of height, but it scrolls inside the 111-pixel
        // viewport.
        txRestoreMessage.setPreferredSize(new java.awt.Dimension(0, 52));
        paneMessage.setViewportView(txRestoreMessage);

        // Painting the string shows the percentage inside the bar. The bar keeps the default 0–100
        // range, so setRestoreProgress takes a percentage as it is, and Swing's range model forces
        // out-of-range values to the nearest bound.
        pbRestoreProgress.setStringPainted(true);

        // Style 1 is bold, at size 11.
        lbRemaining.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbRemaining.setText(org.openide.util.NbBundle.getMessage(RestoreProgressPanel.class, "RestoreProgressPanel.lbRemaining.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // All four components share one column that prefers 380 pixels and stretches with the
        // panel, so they stay the same width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(paneMessage, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(lbRestoreMessage, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(pbRestoreProgress, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(lbRemaining, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: heading, the message pane fixed at 111 pixels, the bar at its
        // preferred height, and the remaining label, with a bottom gap of at least 21 pixels that
        // absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbRestoreMessage)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paneMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 111, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pbRestoreProgress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbRemaining)
                .addContainerGap(21, Short.MAX_VALUE))
        );
    }

    /**
     * Set the restore message text.
     * 
     * @param message The message to set
     */
    public void setRestoreMessage (String message) {
        // Replaces the whole message rather than appending to it.
        txRestoreMessage.setText(message);
    }

    /**
     * Set the restore remaining label.
     * 
     * @param remaining Remaining to restore
     */
    public void setBackupRemaining (String remaining) {
        // Overwrites the label, including the bundle text it started with.
        lbRemaining.setText(remaining);
    }

    /**
     * Set progress indicator value.
     * 
     * @param progress Progress indicator value
     */
    public void setRestoreProgress (int progress) {
        // A value of 42 fills 42% of the bar and paints "42%".
        pbRestoreProgress.setValue(progress);
    }
}
