/*
 * Panel for the welcome dialog: a read-only text pane whose content type comes from the bundle,
 * and a checkbox for hiding the dialog on later runs. The checkbox starts from the stored
 * show-welcome preference, inverted. Callers read it back through isHideFirstRunDialog and store
 * the negation again.
 */
package com.torledor.client.ui.firstrun;

import com.torledor.client.preferences.ApplicationPreferences;

public class MessagePanel extends javax.swing.JPanel {

    public MessagePanel() {

        initComponents();
        // Inverted, so a stored preference to show the dialog leaves the box unchecked.
        chkHideFirstRunDialog.setSelected(!ApplicationPreferences.getDefault().isShowWelcomeDialog());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        paneMessage = new javax.swing.JScrollPane();
        panelMessage = new javax.swing.JTextPane();
        chkHideFirstRunDialog = new javax.swing.JCheckBox();

        // A preferred size of 550 by 530 pixels sets the welcome dialog's starting size.
        setPreferredSize(new java.awt.Dimension(550, 530));

        paneMessage.setBorder(null);
        paneMessage.setPreferredSize(new java.awt.Dimension(300, 50));

        panelMessage.setBorder(null);
        // The content type is set before any text, so later setMessage calls are parsed as that
        // type.
        panelMessage.setContentType(org.openide.util.NbBundle.getMessage(MessagePanel.class, "MessagePanel.panelMessage.contentType")); // NOI18N
        panelMessage.setEditable(false);
        panelMessage.setOpaque(false);
        // A preferred size of 540 by 480 inside the scroll pane gives the text its wrapping width.
        panelMessage.setPreferredSize(new java.awt.Dimension(540, 480));
        paneMessage.setViewportView(panelMessage);

        chkHideFirstRunDialog.setText(org.openide.util.NbBundle.getMessage(MessagePanel.class, "MessagePanel.chkHideFirstRunDialog.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontal: container gaps on both sides, and the scroll pane prefers a width of 530 and
        // may grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(paneMessage, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
                    .addComponent(chkHideFirstRunDialog))
                .addContainerGap())
        );
        // Vertical: the scroll pane takes the spare height, then a fixed 12-pixel gap, then the
        // checkbox.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(paneMessage, javax.swing.GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
                .addGap(12, 12, 12)
                .addComponent(chkHideFirstRunDialog)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JCheckBox chkHideFirstRunDialog;
    private javax.swing.JScrollPane paneMessage;
    private javax.swing.JTextPane panelMessage;
    // End of variables declaration//GEN-END:variables

    public void setMessage(String message) {
        // Parsed according to the content type set in initComponents.
        panelMessage.setText(message);
    }

    public boolean isHideFirstRunDialog() {
        // True means the user asked to hide the dialog; it is stored as the negated show
        // preference.
        return chkHideFirstRunDialog.isSelected();
    }
}
