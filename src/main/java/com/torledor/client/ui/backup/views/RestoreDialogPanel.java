/*
 * Lets the user choose where a restore writes its files: back to their original location, or into
 * a directory picked with a chooser. The two radio buttons share one group, so only one can be
 * selected at a time. Each radio button's handler enables or disables the chooser button and
 * writes the matching flag into the RestoreModel given to the constructor. The chooser handler
 * puts a picked path into the read-only text field and into the model. The panel only writes to
 * the model and does not push the default selection into it, so the model hears of a choice only
 * when the user clicks a radio button.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.ui.backup.RestoreModel;
import com.torledor.client.ui.utilities.FileChooserUtilities;

/**
 * Restore file dialog panel.
 */
public class RestoreDialogPanel extends javax.swing.JPanel {

    /**
     * Receives every choice made in this panel. It is assigned after initComponents, but the
     * listeners fire only on user action, so it is set before any handler runs.
     */
    private RestoreModel m_model;
    private javax.swing.ButtonGroup bgRestoreTarget;
    private javax.swing.JButton btCHooseDir;
    private javax.swing.JRadioButton rdRestoreDirectory;
    private javax.swing.JRadioButton rdRestoreOrigin;
    private javax.swing.JTextField txDirectory;

    /**
     * Initialize a new instance of this class.
     * 
     * @param model Restore model
     */
    public RestoreDialogPanel(RestoreModel model) {
        initComponents();
        // The chooser starts disabled because "original place" is selected by default in
        // initComponents. The two must be kept in step.
        btCHooseDir.setEnabled(false);
        m_model = model;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        bgRestoreTarget = new javax.swing.ButtonGroup();
        rdRestoreOrigin = new javax.swing.JRadioButton();
        rdRestoreDirectory = new javax.swing.JRadioButton();
        btCHooseDir = new javax.swing.JButton();
        txDirectory = new javax.swing.JTextField();

        // Both radio buttons join one ButtonGroup, so selecting either one deselects the other and
        // exactly one stays selected.
        bgRestoreTarget.add(rdRestoreOrigin);
        // setSelected does not fire an ActionEvent, so the origin handler does not run here and
        // the model is not told about this default.
        rdRestoreOrigin.setSelected(true);
        rdRestoreOrigin.setText(org.openide.util.NbBundle.getMessage(RestoreDialogPanel.class, "RestoreDialogPanel.rdRestoreOrigin.text")); // NOI18N
        rdRestoreOrigin.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdRestoreOriginActionPerformed(evt);
            }
        });

        bgRestoreTarget.add(rdRestoreDirectory);
        rdRestoreDirectory.setText(org.openide.util.NbBundle.getMessage(RestoreDialogPanel.class, "RestoreDialogPanel.rdRestoreDirectory.text")); // NOI18N
        rdRestoreDirectory.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdRestoreDirectoryActionPerformed(evt);
            }
        });

        btCHooseDir.setText(org.openide.util.NbBundle.getMessage(RestoreDialogPanel.class, "RestoreDialogPanel.btCHooseDir.text")); // NOI18N
        btCHooseDir.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCHooseDirActionPerformed(evt);
            }
        });

        // The field is read-only, so a directory can enter it only through the chooser button,
        // which keeps its text matched with what the model was given.
        txDirectory.setEditable(false);
        txDirectory.setText(org.openide.util.NbBundle.getMessage(RestoreDialogPanel.class, "RestoreDialogPanel.txDirectory.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The origin radio sits on top, the directory radio sits with the chooser button 31 pixels
        // to its right, and the path field below takes a preferred width of 383 and may stretch
        // without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(rdRestoreOrigin)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(rdRestoreDirectory)
                        .addGap(31, 31, 31)
                        .addComponent(btCHooseDir))
                    .addComponent(txDirectory, javax.swing.GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically there is a 22-pixel top gap, then the two buttons in a row aligned on their
        // text baseline, an 18-pixel gap, the field at its preferred height, and 27 pixels at the
        // bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(rdRestoreOrigin)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rdRestoreDirectory)
                    .addComponent(btCHooseDir))
                .addGap(18, 18, 18)
                .addComponent(txDirectory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(27, 27, 27))
        );
    }

    /**
     * Restore model In original place radio button action has been performed.
     * 
     * @param evt Event args
     */
    private void rdRestoreOriginActionPerformed(java.awt.event.ActionEvent evt) {
        // Switching back to the original place disables the chooser but leaves any earlier path in
        // the field and in the model. Only the flag changes.
        btCHooseDir.setEnabled(false);
        m_model.setRestoreInDir(false);
    }

    /**
     * Select target directory button has been clicked.
     * 
     * @param evt Event args
     */
    private void btCHooseDirActionPerformed(java.awt.event.ActionEvent evt) {
        // A null result leaves both the field and the model as they were.
        String dir = FileChooserUtilities.selectDirectoryForSave(this);
        if (dir != null) {
            txDirectory.setText(dir);
            // The field and the model are updated together, so the shown path always equals the
            // last one stored through this panel.
            m_model.setRestoreDirectory(dir);
        }
    }

    /**
     * Restore in directory radio button has been selected or unselected.
     * 
     * @param evt Event args
     */
    private void rdRestoreDirectoryActionPerformed(java.awt.event.ActionEvent evt) {
        // Enabling the chooser here is what makes picking a directory possible. The flag is set
        // even if no directory has been chosen yet.
        btCHooseDir.setEnabled(true);
        m_model.setRestoreInDir(true);
    }
}
