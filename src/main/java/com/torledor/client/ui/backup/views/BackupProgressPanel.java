/*
 * Lays out the contents of the backup progress dialog: a heading label, a read-only message area,
 * a percentage bar, a remaining-time label and a cancellation notice, stacked top to bottom.
 * initComponents builds and arranges the widgets once, and the four setters are how callers change
 * them afterwards, each replacing one widget's text, value or visibility.
 */
package com.torledor.client.ui.backup.views;

import org.openide.util.NbBundle;

public class BackupProgressPanel extends javax.swing.JPanel {

    /**
     * Creates new form BackupProgressPanel
     */
    public BackupProgressPanel() {
        initComponents();
        // initComponents leaves the notice visible, so it is hidden here and shown only after a
        // cancel has been requested.
        lbCancellationMessage.setVisible(false);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        lbBackupMessage = new javax.swing.JLabel();
        paneMessage = new javax.swing.JScrollPane();
        txBackupMessage = new javax.swing.JTextPane();
        pbBackupProgress = new javax.swing.JProgressBar();
        lbCancellationMessage = new javax.swing.JLabel();
        lbRemaining = new javax.swing.JLabel();

        lbBackupMessage.setText(NbBundle.getMessage(BackupProgressPanel.class, "BackupProgressPanel.lbBackupMessage.text")); // NOI18N

        paneMessage.setBorder(null);
        // The vertical group below fixes this pane at 66 pixels, which overrides the height of 48
        // given here.
        paneMessage.setPreferredSize(new java.awt.Dimension(0, 48));

        txBackupMessage.setEditable(false);
        txBackupMessage.setMinimumSize(new java.awt.Dimension(6, 22));
        // Non-editable and transparent, the text pane reads like a label but can wrap long
        // messages and scroll inside paneMessage.
        txBackupMessage.setOpaque(false);
        txBackupMessage.setPreferredSize(new java.awt.Dimension(6, 22));
        paneMessage.setViewportView(txBackupMessage);

        // Draws the bar's value on it as text, such as "42%".
        pbBackupProgress.setStringPainted(true);

        // Style 1 is Font.BOLD; the red colour sets the notice apart from the progress text.
        lbCancellationMessage.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbCancellationMessage.setForeground(new java.awt.Color(255, 51, 51));
        lbCancellationMessage.setText(NbBundle.getMessage(BackupProgressPanel.class, "BackupProgressPanel.lbCancellationMessage.text")); // NOI18N

        lbRemaining.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lbRemaining.setText(NbBundle.getMessage(BackupProgressPanel.class, "BackupProgressPanel.lbRemaining.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Every widget shares one column between container gaps; all but the cancellation label
        // stretch from a default 435 pixels to the full width, while that label keeps its
        // preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(paneMessage, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
                    .addComponent(lbBackupMessage, javax.swing.GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
                    .addComponent(pbBackupProgress, javax.swing.GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
                    .addComponent(lbRemaining, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
                    .addComponent(lbCancellationMessage))
                .addContainerGap())
        );
        // Order from the top: heading, message pane, bar, remaining label, cancellation label; the
        // final gap is at least 34 pixels and absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbBackupMessage)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paneMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pbBackupProgress, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbRemaining)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbCancellationMessage)
                .addContainerGap(34, Short.MAX_VALUE))
        );
    }


    private javax.swing.JLabel lbBackupMessage;
    private javax.swing.JLabel lbCancellationMessage;
    private javax.swing.JLabel lbRemaining;
    private javax.swing.JScrollPane paneMessage;
    private javax.swing.JProgressBar pbBackupProgress;
    private javax.swing.JTextPane txBackupMessage;

    public void setBackupMessage(String message) {
        txBackupMessage.setText(message);
    }

    public void setBackupRemaining(String remaining) {
        lbRemaining.setText(remaining);
    }

    public void setBackupProgress(int progress) {
        // The bar keeps its default range of 0 to 100, so the value reads directly as a
        // percentage.
        pbBackupProgress.setValue(progress);
    }

    public void setCancellationMessageVisible(boolean isVisible) {
        lbCancellationMessage.setVisible(isVisible);
    }
}
