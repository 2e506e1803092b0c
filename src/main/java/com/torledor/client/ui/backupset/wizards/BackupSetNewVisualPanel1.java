/*
 * Provides the first step of the new-backup-set wizard: a form with name, description and
 * root-directory fields, plus a button that fills the root from a directory chooser. The panel
 * listens to its own three text documents and turns each edit into a property change named after
 * the edited field. A listener such as the wizard step can then revalidate on every keystroke.
 * Getters return the trimmed field text, and getName supplies the localized step title from the
 * resource bundle.
 */
package com.torledor.client.ui.backupset.wizards;

import com.torledor.client.ui.utilities.FileChooserUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

@SuppressWarnings("unchecked")
public final class BackupSetNewVisualPanel1 extends JPanel implements DocumentListener {

    /**
     * These property names are fired on edits, and the wizard step also uses them as keys when it
     * stores the entered values.
     */
    public static final String PROP_BACKUPSET_NAME="backupset";
    public static final String PROP_DESCRIPTION="description";
    public static final String PROP_ROOT = "root";
    
    /**
     * The bundle is looked up once per class and shared by all instances.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(BackupSetNewVisualPanel1.class);        
    private static final String KEY_STEP1="CTL_BackupSetNewVisualPanel1";
    
    /**
     * Creates new form BackupSetNewVisualPanel1
     */
    public BackupSetNewVisualPanel1() {
        // initComponents must run before the listener registrations, because it creates the text
        // fields whose documents are observed.
        initComponents();
        txName.getDocument().addDocumentListener(this);
        txDescription.getDocument().addDocumentListener(this);
        txRoot.getDocument().addDocumentListener(this);
    }

    @Override
    public String getName() {
        // The component name is read from the bundle on each call rather than stored, so it
        // follows the bundle's locale.
        return bundle.getString(KEY_STEP1);
    }
    
    public String getBackupSetName()
    {
        // Trimming makes whitespace-only input read as empty, which the wizard step then treats as
        // a blank name.
        return txName.getText().trim();
    }
    
    public String getDescription()
    {
        return txDescription.getText().trim();
    }
    
    public String getRoot()
    {
        return txRoot.getText().trim();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        // All three document callbacks funnel into the same helper, so attribute changes, inserts
        // and removals are reported alike.
        firePropertyChange(e);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        firePropertyChange(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        firePropertyChange(e);
    }
    
    private void firePropertyChange(DocumentEvent e)
    {
        // The old value 0 and new value 1 always differ, so the event is never suppressed as
        // unchanged. The event carries no text, so listeners read the getters instead. A document
        // that belongs to none of the three fields fires nothing.
        if (txName.getDocument() == e.getDocument())
            firePropertyChange(PROP_BACKUPSET_NAME, 0, 1);
        else if (txDescription.getDocument() == e.getDocument())
            firePropertyChange(PROP_DESCRIPTION, 0, 1);
        else if (txRoot.getDocument() == e.getDocument())
            firePropertyChange(PROP_ROOT, 0, 1);      
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbName = new JLabel();
        txName = new JTextField();
        lbDescription = new JLabel();
        txDescription = new JTextField();
        lbRoot = new JLabel();
        txRoot = new JTextField();
        btFileChooser = new JButton();
        lbInfo = new JLabel();

        // setLabelFor lets the label's mnemonic move focus to its text field.
        lbName.setLabelFor(txName);
        // Mnemonics.setLocalizedText takes the mnemonic from an ampersand marker in the bundle
        // text, so the key can be localized with the label.
        Mnemonics.setLocalizedText(lbName, NbBundle.getMessage(BackupSetNewVisualPanel1.class, "BackupSetNewVisualPanel1.lbName.text")); // NOI18N

        lbDescription.setLabelFor(txDescription);
        Mnemonics.setLocalizedText(lbDescription, NbBundle.getMessage(BackupSetNewVisualPanel1.class, "BackupSetNewVisualPanel1.lbDescription.text")); // NOI18N

        lbRoot.setLabelFor(txRoot);
        Mnemonics.setLocalizedText(lbRoot, NbBundle.getMessage(BackupSetNewVisualPanel1.class, "BackupSetNewVisualPanel1.lbRoot.text")); // NOI18N

        txRoot.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txRootFocusGained(evt);
            }
        });

        Mnemonics.setLocalizedText(btFileChooser, NbBundle.getMessage(BackupSetNewVisualPanel1.class, "BackupSetNewVisualPanel1.btFileChooser.text")); // NOI18N
        btFileChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFileChooserActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(lbInfo, NbBundle.getMessage(BackupSetNewVisualPanel1.class, "BackupSetNewVisualPanel1.lbInfo.text")); // NOI18N

        // The text fields stretch horizontally from a preferred width of 396, and the root field
        // uses 345 to leave room for the button beside it. Vertically, only the trailing container
        // gap grows.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(txName, GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE)
                    .addComponent(lbName)
                    .addComponent(lbDescription)
                    .addComponent(txDescription, GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE)
                    .addComponent(lbRoot)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(txRoot, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btFileChooser))
                    .addComponent(lbInfo))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbName)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(txName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(lbDescription)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(txDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(lbRoot)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(txRoot, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btFileChooser))
                .addGap(18, 18, 18)
                .addComponent(lbInfo)
                .addContainerGap(98, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btFileChooserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFileChooserActionPerformed
        // Only a non-null result replaces the root text. Setting the text fires the document
        // listener and therefore a PROP_ROOT change, which triggers revalidation.
        String directory = FileChooserUtilities.selectDirectory(this);
        if (directory != null)
            txRoot.setText(directory);    
    }//GEN-LAST:event_btFileChooserActionPerformed

    private void txRootFocusGained(FocusEvent evt) {//GEN-FIRST:event_txRootFocusGained
        
    }//GEN-LAST:event_txRootFocusGained


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btFileChooser;
    private JLabel lbDescription;
    private JLabel lbInfo;
    private JLabel lbName;
    private JLabel lbRoot;
    private JTextField txDescription;
    private JTextField txName;
    private JTextField txRoot;
    // End of variables declaration//GEN-END:variables
}
