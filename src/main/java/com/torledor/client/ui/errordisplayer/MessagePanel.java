/*
 * Form panel used by the error dialog: a message pane and a description pane, both read-only and
 * transparent, plus a link-styled button. Callers fill the text and decide whether the button
 * shows through the setters after construction. The button opens a page in the system browser,
 * built from a base URI in the preferences and the user name as the email parameter.
 */
package com.torledor.client.ui.errordisplayer;

import com.torledor.client.preferences.ApplicationPreferences;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.openide.util.Exceptions;

public class MessagePanel extends javax.swing.JPanel {

    public MessagePanel() {
        initComponents();
        // initComponents must run first because it creates lnkBook. The button starts hidden and
        // appears only after setLnkBookVisible(true).
        lnkBook.setVisible(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every field is assigned here, so none of the setters below works before the constructor
        // has run this method.
        lbMessage = new javax.swing.JLabel();
        lnkBook = new com.torledor.client.ui.login.JLinkButton();
        paneMessage = new javax.swing.JScrollPane();
        panelMessage = new javax.swing.JTextPane();
        lbDescription = new javax.swing.JLabel();
        paneDescription = new javax.swing.JScrollPane();
        panelDescription = new javax.swing.JTextPane();

        // A preferred size of 300 by 130 pixels gives the dialog its starting size.
        setPreferredSize(new java.awt.Dimension(300, 130));

        lbMessage.setText(org.openide.util.NbBundle.getMessage(MessagePanel.class, "MessagePanel.lbMessage.text")); // NOI18N

        lnkBook.setText(org.openide.util.NbBundle.getMessage(MessagePanel.class, "MessagePanel.lnkBook.text")); // NOI18N
        // With no border and no focus the button looks like a link and does not take keyboard
        // focus.
        lnkBook.setBorder(null);
        lnkBook.setFocusable(false);
        lnkBook.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lnkBookActionPerformed(evt);
            }
        });

        paneMessage.setBorder(null);
        paneMessage.setPreferredSize(new java.awt.Dimension(300, 50));

        // No border, not editable and transparent, so the text reads like a label on the panel
        // background while still wrapping and scrolling.
        panelMessage.setBorder(null);
        panelMessage.setEditable(false);
        panelMessage.setOpaque(false);
        paneMessage.setViewportView(panelMessage);

        lbDescription.setText(org.openide.util.NbBundle.getMessage(MessagePanel.class, "MessagePanel.lbDescription.text")); // NOI18N

        paneDescription.setBorder(null);

        panelDescription.setBorder(null);
        panelDescription.setEditable(false);
        panelDescription.setOpaque(false);
        paneDescription.setViewportView(panelDescription);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontal: the label and link button share a row, and a gap that can grow to
        // Short.MAX_VALUE pushes the button to the right edge. Both panes stretch to the full
        // width, the description pane preferring 300.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lbMessage)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 181, Short.MAX_VALUE)
                .addComponent(lnkBook))
            .addComponent(paneMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lbDescription)
                .addContainerGap())
            .addComponent(paneDescription, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // Vertical: the label and button align on their baseline. The message pane is fixed at 34
        // pixels and the description pane at 53, so longer text scrolls inside them.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbMessage)
                    .addComponent(lnkBook))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paneMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbDescription)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(paneDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void lnkBookActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_lnkBookActionPerformed

        try {
            ApplicationPreferences ps = ApplicationPreferences.getDefault();
            // The user value is appended URL-encoded, so characters such as +, & or a space reach
            // the page as typed.
            String uriString = ps.getTorledorBookProductUri() + "?email=" + URLEncoder.encode(ps.getUser(), "UTF-8");
            // For a user "a b+c@x" the query is ?email=a+b%2Bc%40x. A malformed base URI from the
            // preferences makes this constructor throw URISyntaxException.
            URI uri = new URI(uriString);
            // Opens the default browser. An IOException here, or an UnsupportedEncodingException
            // from encode (a subclass of IOException), is only logged.
            Desktop.getDesktop().browse(uri);
        } catch (URISyntaxException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }



    }//GEN-LAST:event_lnkBookActionPerformed
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel lbDescription;
    private javax.swing.JLabel lbMessage;
    /**
     * Declared as JButton but built as a JLinkButton in initComponents.
     */
    private javax.swing.JButton lnkBook;
    private javax.swing.JScrollPane paneDescription;
    private javax.swing.JScrollPane paneMessage;
    private javax.swing.JTextPane panelDescription;
    private javax.swing.JTextPane panelMessage;
    // End of variables declaration//GEN-END:variables

    public void setMessage(String message) {
        // Replaces the whole message text, so callers set it once before showing the dialog.
        panelMessage.setText(message);
    }

    public void setDescription(String description) {
        // Replaces the whole hint text below the message.
        panelDescription.setText(description);
    }

    public void setLnkBookVisible(boolean b) {
        // Called with false first and then with true only for the error codes that offer the link.
        lnkBook.setVisible(b);
    }
}
