/*
 * Builds and drives a Swing options panel with two tabs: a general tab for the backup notification
 * mode, the maximum processor load, and a temporary directory, and an encryption tab for a cipher,
 * a key directory and a key file, which can be generated, imported or exported. Edits in the
 * widgets reach OptionsPanel's listener callbacks, which forward each value to an
 * OptionsController setter. Property change events from the shared OptionsModel flow back through
 * propertyChange, which refreshes the widgets, the enabled state of the buttons and the message
 * line. The constructor wires the widget listeners. componentOpened must run before model events
 * reach the panel, and componentClosed detaches it again. canClose asks whether to save when the
 * model reports unsaved edits.
 */
package com.torledor.client.ui.options.views;

import com.torledor.client.preferences.BackupNotification;
import com.torledor.client.ui.options.OptionsModel;
import com.torledor.client.ui.utilities.FileChooserUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileUtil;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

/**
 * One instance serves as the listener for two text documents, two combo boxes, the spinner and the
 * model, so every callback first checks which source raised the event before it forwards anything.
 */
public class OptionsPanel extends javax.swing.JPanel implements DocumentListener, ItemListener, PropertyChangeListener, ChangeListener {

    /**
     * These are resource bundle keys, not display text; canClose resolves them through NbBundle to
     * get the title and body of the unsaved-changes dialog.
     */
    private static final String DIALOG_CLOSE_TITLE = "OptionsPanel.DialogClose.title";
    private static final String DIALOG_CLOSE_TEXT = "OptionsPanel.DialogClose.text";

    /**
     * The model holds the option values, the modified and valid flags, and the current message;
     * the panel reads from it when its events arrive and hands it out through getModel.
     */
    private OptionsModel model;
    /**
     * The controller is built on the same model instance, so values pushed through its setters
     * surface again as model property changes.
     */
    private OptionsController controller;
    
    /**
     * initComponents must run first because the listener registrations below need the widgets to
     * exist. Registering afterwards also means the initial combo and spinner models set during
     * construction cause no controller calls. The panel is not yet listening to the model; that
     * happens in componentOpened.
     */
    public OptionsPanel() {
        initComponents();
        model = new OptionsModel();
        controller = new OptionsController(model);
        // Document listeners fire for programmatic setText as well as for typing. Values that
        // propertyChange writes into this field are therefore passed back to the controller.
        // setText replaces the content, which can fire a removal and then an insertion, so the
        // controller may briefly receive an empty string before the new path.
        txTempDirectory.getDocument().addDocumentListener(this);
        cbCipher.addItemListener(this);
        txKeyDirectory.getDocument().addDocumentListener(this);
        cbBackupNotification.addItemListener(this);
        spBackupMaxProcessorLoad.addChangeListener(this);
    }

    /**
     * The unchecked warnings come from calling setModel on the raw JComboBox fields declared at
     * the end of the class.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        paneOptions = new JTabbedPane();
        panelGeneral = new JPanel();
        lbTempDirectory = new JLabel();
        txTempDirectory = new JTextField();
        btFileChooser = new JButton();
        cbBackupNotification = new JComboBox<>();
        lbBackupNotification = new JLabel();
        spBackupMaxProcessorLoad = new JSpinner();
        lbBackupMaxProcessorLoad = new JLabel();
        panelEncryption = new JPanel();
        lbCipher = new JLabel();
        cbCipher = new JComboBox<>();
        lbKeyDirectory = new JLabel();
        txKeyDirectory = new JTextField();
        lbKeyFile = new JLabel();
        btGenerate = new JButton();
        btImport = new JButton();
        txKeyFile = new JTextField();
        btExport = new JButton();
        panelMessage = new JPanel();
        lbMessage = new JLabel();
        btSave = new JButton();
        btCancel = new JButton();

        // Each visible string is looked up in the class's resource bundle by key; the NOI18N
        // marker tells NetBeans tooling that the literal key itself is not text to translate.
        lbTempDirectory.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.lbTempDirectory.text")); // NOI18N
        lbTempDirectory.setToolTipText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.lbTempDirectory.toolTipText")); // NOI18N

        txTempDirectory.setToolTipText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.txTempDirectory.toolTipText")); // NOI18N

        btFileChooser.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.btFileChooser.text")); // NOI18N
        btFileChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFileChooserActionPerformed(evt);
            }
        });

        // The combo lists every BackupNotification constant, so its items are enum values and
        // itemStateChanged can cast the selection to BackupNotification.
        cbBackupNotification.setModel(new DefaultComboBoxModel<>(BackupNotification.values()));

        lbBackupNotification.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.lbBackupNotification.text")); // NOI18N

        // The spinner starts at 60, and its arrows step by 1 between 10 and 100. All arguments are
        // ints, so getValue yields an Integer, which stateChanged relies on for its cast.
        spBackupMaxProcessorLoad.setModel(new SpinnerNumberModel(60, 10, 100, 1));

        lbBackupMaxProcessorLoad.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.lbBackupMaxProcessorLoad.text")); // NOI18N

        // The general tab places the notification combo and the spinner, each followed by its
        // label, above the temp-directory label. The text field and chooser button sit below that
        // label. The text field has a preferred width of 328 and may stretch without limit, so
        // extra width goes to it.
        GroupLayout panelGeneralLayout = new GroupLayout(panelGeneral);
        panelGeneral.setLayout(panelGeneralLayout);
        panelGeneralLayout.setHorizontalGroup(
            panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelGeneralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelGeneralLayout.createSequentialGroup()
                        .addGroup(panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(panelGeneralLayout.createSequentialGroup()
                                .addComponent(cbBackupNotification, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbBackupNotification))
                            .addGroup(panelGeneralLayout.createSequentialGroup()
                                .addComponent(spBackupMaxProcessorLoad, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbBackupMaxProcessorLoad)))
                        .addGap(94, 94, 94))
                    .addGroup(GroupLayout.Alignment.TRAILING, panelGeneralLayout.createSequentialGroup()
                        .addGroup(panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(panelGeneralLayout.createSequentialGroup()
                                .addComponent(lbTempDirectory)
                                .addGap(268, 268, 268))
                            .addGroup(panelGeneralLayout.createSequentialGroup()
                                .addComponent(txTempDirectory, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btFileChooser)))
                        .addContainerGap())))
        );
        // The rows are stacked top to bottom in the same order. The bottom container gap prefers
        // 84 and can grow, which absorbs spare height below the directory row.
        panelGeneralLayout.setVerticalGroup(
            panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelGeneralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbBackupNotification, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbBackupNotification))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(spBackupMaxProcessorLoad, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbBackupMaxProcessorLoad))
                .addGap(18, 18, 18)
                .addComponent(lbTempDirectory)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelGeneralLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txTempDirectory, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btFileChooser))
                .addContainerGap(84, Short.MAX_VALUE))
        );

        // Tabs appear in the order they are added, so the general tab is index 0 and the
        // encryption tab index 1.
        paneOptions.addTab(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.panelGeneral.TabConstraints.tabTitle"), panelGeneral); // NOI18N

        panelEncryption.setToolTipText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.panelEncryption.toolTipText")); // NOI18N

        lbCipher.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.lbCipher.text")); // NOI18N

        lbKeyDirectory.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.lbKeyDirectory.text")); // NOI18N

        // The key directory field is read-only for the user. Its text is set only by
        // propertyChange, yet its document listener still forwards each change to the controller.
        txKeyDirectory.setEditable(false);

        lbKeyFile.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.lbKeyFile.text")); // NOI18N

        btGenerate.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.btGenerate.text")); // NOI18N
        btGenerate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btGenerateActionPerformed(evt);
            }
        });

        btImport.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.btImport.text")); // NOI18N
        btImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImportActionPerformed(evt);
            }
        });

        // The key file field is also read-only; it shows model.getKeyFile() after a transferring
        // or keyFile event, and changeKeyFile uses the same value to enable the key buttons.
        txKeyFile.setEditable(false);

        btExport.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.btExport.text")); // NOI18N
        btExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExportActionPerformed(evt);
            }
        });

        // The encryption tab stacks the cipher, key directory and key file rows vertically.
        // Generate, Import and Export sit right-aligned in one baseline row. Both text fields
        // prefer a width of 381 and stretch.
        GroupLayout panelEncryptionLayout = new GroupLayout(panelEncryption);
        panelEncryption.setLayout(panelEncryptionLayout);
        panelEncryptionLayout.setHorizontalGroup(
            panelEncryptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelEncryptionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelEncryptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelEncryptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelEncryptionLayout.createSequentialGroup()
                            .addComponent(txKeyFile, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                            .addContainerGap())
                        .addGroup(panelEncryptionLayout.createSequentialGroup()
                            .addComponent(txKeyDirectory, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE)
                            .addContainerGap())
                        .addComponent(lbCipher)
                        .addComponent(cbCipher, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(panelEncryptionLayout.createSequentialGroup()
                            .addComponent(lbKeyDirectory)
                            .addContainerGap(306, Short.MAX_VALUE))
                        .addGroup(panelEncryptionLayout.createSequentialGroup()
                            .addComponent(lbKeyFile)
                            .addContainerGap(352, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, panelEncryptionLayout.createSequentialGroup()
                        .addComponent(btGenerate)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btImport)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btExport)
                        .addContainerGap())))
        );
        panelEncryptionLayout.setVerticalGroup(
            panelEncryptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelEncryptionLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbCipher)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbCipher, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbKeyDirectory)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txKeyDirectory, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbKeyFile)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txKeyFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
                .addGroup(panelEncryptionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btExport)
                    .addComponent(btImport)
                    .addComponent(btGenerate))
                .addContainerGap())
        );

        paneOptions.addTab(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.panelEncryption.TabConstraints.tabTitle"), panelEncryption); // NOI18N

        // The label's own size is fixed at zero width and 16 pixels high, so a long message never
        // widens the window. The line keeps its height even when the text is null. The layout
        // below gives it a preferred width of 406 and lets it stretch.
        lbMessage.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.lbMessage.text")); // NOI18N
        lbMessage.setMinimumSize(new Dimension(0, 16));
        lbMessage.setPreferredSize(new Dimension(0, 16));

        GroupLayout panelMessageLayout = new GroupLayout(panelMessage);
        panelMessage.setLayout(panelMessageLayout);
        panelMessageLayout.setHorizontalGroup(
            panelMessageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lbMessage, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
        );
        panelMessageLayout.setVerticalGroup(
            panelMessageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lbMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        btSave.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.btSave.text")); // NOI18N
        btSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSaveActionPerformed(evt);
            }
        });

        btCancel.setText(NbBundle.getMessage(OptionsPanel.class, "OptionsPanel.btCancel.text")); // NOI18N
        // Cancel is excluded from becoming the root pane's default button, leaving Enter for Save,
        // which componentActivated installs.
        btCancel.setDefaultCapable(false);
        btCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelActionPerformed(evt);
            }
        });

        // The outer layout puts the tab pane at the top, the message strip under it, and Cancel
        // and Save in a right-aligned row, with Save last. The tab pane prefers 406 by 227 and
        // takes any extra space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(paneOptions, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
                    .addComponent(panelMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btCancel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btSave)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(paneOptions, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btCancel)
                    .addComponent(btSave))
                .addContainerGap())
        );
    }

    /**
     * Save delegates entirely to the controller; whether the button can be pressed at all is
     * decided by changeValid from the model's valid flag.
     */
    private void btSaveActionPerformed(ActionEvent evt) {
        controller.save();
    }

    /**
     * Cancel closes nothing; it calls controller.load, the same call componentOpened uses to fill
     * the panel.
     */
    private void btCancelActionPerformed(ActionEvent evt) {
        controller.load();
    }

    /**
     * selectFile returns null when no file is chosen, and in that case no import is attempted.
     */
    private void btImportActionPerformed(ActionEvent evt) {
        String file = FileChooserUtilities.selectFile(this);
        if (file != null) {
            controller.importKey(file);
        }
    }

    private void btGenerateActionPerformed(ActionEvent evt) {
        controller.generateKey();
    }

    /**
     * The chosen directory is normalized and made absolute, then only written into the text field.
     * The field's document listener carries it to the controller, so there is no direct controller
     * call here.
     */
    private void btFileChooserActionPerformed(ActionEvent evt) {
        String dir = FileChooserUtilities.selectDirectory(this);
        if (dir != null) {
            dir = FileUtil.normalizeFile(new File(dir)).getAbsolutePath();
            txTempDirectory.setText(dir);
        }
    }

    /**
     * The export target is picked with a save-style directory dialog; a null result means nothing
     * was chosen, and nothing is exported.
     */
    private void btExportActionPerformed(ActionEvent evt) {
        String dir = FileChooserUtilities.selectDirectoryForSave(this);
        if (dir != null) {
            controller.exportKey(dir);
        }
    }

    /** Listens to the options model and loads the options. */
    public void componentOpened() {
        model.addPropertyChangeListener(this);
        controller.load();
    }

    /** Marks save button. */
    public void componentActivated() {
        // While the panel is active, pressing Enter in it triggers Save.
        getRootPane().setDefaultButton(btSave);
    }
    
    /** Clear marking save button. */
    public void componentDeactivated() {
        // The panel may be detached from any root pane by the time it is deactivated, so a null
        // root pane is skipped rather than dereferenced.
        JRootPane rootPane = getRootPane();
        if (rootPane != null) {
            rootPane.setDefaultButton(null);
        }
    }
    
    /**
     * Checks if model is modified and asks whether to save the changes.
     * @return false if unsaved data exists and the user cancelled.
     */
    public boolean canClose() {
        // Without unsaved edits the panel may close at once. Otherwise the confirmation dialog has
        // three outcomes. Yes saves and allows closing. No clears the modified flag, reloads, and
        // allows closing. Any other result, such as Cancel or dismissing the dialog, returns false
        // to keep the panel open.
        if (model.isModified()) {
            String title = NbBundle.getMessage(OptionsPanel.class, OptionsPanel.DIALOG_CLOSE_TITLE);
            String text = NbBundle.getMessage(OptionsPanel.class, OptionsPanel.DIALOG_CLOSE_TEXT);
            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(text, title);
            // notify blocks until the user answers and returns the chosen option constant, which
            // is compared with equals below.
            Object retval = DialogDisplayer.getDefault().notify(nd);
            if (retval.equals(NotifyDescriptor.YES_OPTION)) {
                controller.save();
                return true;
            } else if (retval.equals(NotifyDescriptor.NO_OPTION)) {
                // The modified flag is cleared before load runs, and the reload then refreshes the
                // panel from the controller.
                model.setModified(false);
                controller.load();
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
    
    /** Removes model listener. */
    public void componentClosed() {
        // After this, model events no longer update the widgets until componentOpened registers
        // the panel again.
        model.removePropertyChangeListener(this);
    }

    /**
     * Return the top component model.
     * @return model of top conponent
     */
    public OptionsModel getModel() {
        return model;
    }

    /**
     * All three document callbacks route into documentChange, so text edits, removals and
     * attribute changes are treated alike.
     */
    @Override
    public void changedUpdate(DocumentEvent evt) {
        documentChange(evt);
    }

    @Override
    public void insertUpdate(DocumentEvent evt) {
        documentChange(evt);
    }

    @Override
    public void removeUpdate(DocumentEvent evt) {
        documentChange(evt);
    }
    
    /**
     * The source is identified by comparing documents, because a DocumentEvent carries its
     * document rather than the text field. The two checks are independent. A document matching
     * neither field is ignored, and each match forwards the field's whole current text.
     */
    private void documentChange(DocumentEvent evt) {
        Document source = evt.getDocument();
        if (source.equals(txTempDirectory.getDocument())) {
            controller.setTempDirectory(txTempDirectory.getText());
        }
        if (source.equals(txKeyDirectory.getDocument())) {
            controller.setKeyDirectory(txKeyDirectory.getText());
        }
    }

    /**
     * Swing fires one event for the deselected item and one for the selected item on each change.
     * Because the current selection is read instead of the event's item, the controller setter
     * receives the same new value both times. The cipher items must be Strings for the cast, and a
     * null selection is passed through as null.
     */
    @Override
    public void itemStateChanged(ItemEvent evt) {
        Object source = evt.getSource();
        if (source.equals(cbCipher)) {
            controller.setCipher((String) cbCipher.getSelectedItem());
        }
        if (source.equals(cbBackupNotification)) {
            controller.setBackupNotification(
                    (BackupNotification) cbBackupNotification.getSelectedItem());
        }
    }

    /**
     * Dispatch is by property name, and each name is checked independently. A transferring event
     * rewrites every widget. Those writes fire this panel's own widget listeners, so each loaded
     * value is also pushed back through the controller. A keyFile event updates only the key file
     * row, a valid event toggles Save and recolors the message, and a message event redraws only
     * the message.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        if (property.equals("OptionsModel.transferring")) {
            txTempDirectory.setText(model.getTempDirectory());
            // A fresh combo model is built from the cipher list each time. A new
            // DefaultComboBoxModel selects its first entry, so a cipher value that is absent from
            // the list leaves that first entry selected.
            cbCipher.setModel(new DefaultComboBoxModel<>(model.getCipherList().toArray()));
            cbCipher.setSelectedItem(model.getCipher());
            txKeyDirectory.setText(model.getKeyDirectory());
            txKeyFile.setText(model.getKeyFile());
            cbBackupNotification.setSelectedItem(model.getBackupNotification());
            spBackupMaxProcessorLoad.setValue(model.getBackupMaxProcessorLoad());
            // changeKeyFile calls length() on its argument, so the key file name here must be
            // non-null; an empty string stands for no key.
            changeKeyFile(model.getKeyFile());
        }
        if (property.equals("OptionsModel.keyFile")) {
            txKeyFile.setText(model.getKeyFile());
            changeKeyFile(model.getKeyFile());
        }
        if (property.equals("OptionsModel.valid")) {
            changeValid(model.isValid());
            changeMessage(model.getMessage(), model.isValid());
        }
        if (property.equals("OptionsModel.message")) {
            changeMessage(model.getMessage(), model.isValid());
        }
    }
    
    /**
     * With no key file, Generate and Import are enabled and Export is disabled. Once a key file
     * name exists, Generate is disabled and Export enabled. Import stays enabled in both cases, so
     * an existing key can always be replaced by importing.
     */
    private void changeKeyFile(String keyFile) {
        if (keyFile.length() == 0) {
            btGenerate.setEnabled(true);
            btImport.setEnabled(true);
            btExport.setEnabled(false);
        } else {
            btGenerate.setEnabled(false);
            btImport.setEnabled(true);
            btExport.setEnabled(true);
        }
    }
    
    /**
     * The Save button simply mirrors the model's valid flag.
     */
    private void changeValid(boolean valid) {
        if (valid) {
            btSave.setEnabled(true);
        } else {
            btSave.setEnabled(false);
        }
    }

    /**
     * The text color follows the valid flag even when there is no message: the warning color when
     * valid, the error color when not. An icon and tooltip appear only for a non-null message. For
     * example, message "X" with valid false gives error color, error icon, tooltip X and text X. A
     * null message with valid true gives warning color, no icon, no tooltip and empty text.
     */
    private void changeMessage(String message, boolean valid) {
        Color foreground;
        if (valid) {
            foreground = UIManager.getColor("nb.warningForeground");
        } else {
            foreground = UIManager.getColor("nb.errorForeground");
        }
        lbMessage.setForeground(foreground);
        if (message != null) {
            if (valid) {
                // The icons are loaded as classpath resources by path through ImageUtilities, one
                // image for warnings and one for errors.
                lbMessage.setIcon(new ImageIcon(ImageUtilities.loadImage(
                        "org/netbeans/modules/dialogs/warning.gif")));
            } else {
                lbMessage.setIcon(new ImageIcon(ImageUtilities.loadImage(
                        "org/netbeans/modules/dialogs/error.gif")));
            }
            lbMessage.setToolTipText(message);
        } else {
            lbMessage.setIcon(null);
            lbMessage.setToolTipText(null);
        }
        lbMessage.setText(message);
    }

    /**
     * Only the spinner is registered as a change listener, but the source is still checked. The
     * cast to Integer holds because the spinner model was built from int values.
     */
    @Override
    public void stateChanged(ChangeEvent evt) {
        Object source = evt.getSource();
        if (source.equals(spBackupMaxProcessorLoad)) {
            controller.setBackupMaxProcessorLoad((Integer) spBackupMaxProcessorLoad.getValue());
        }
    }
    
    /**
     * The widget fields are assigned only in initComponents, which the constructor calls before
     * anything else reads them.
     */
    private javax.swing.JButton btCancel;
    private javax.swing.JButton btExport;
    private javax.swing.JButton btFileChooser;
    private javax.swing.JButton btGenerate;
    private javax.swing.JButton btImport;
    private javax.swing.JButton btSave;
    /**
     * Both combo boxes are raw types. This one holds BackupNotification constants, and cbCipher
     * holds the model's cipher list entries, which itemStateChanged casts to String.
     */
    private javax.swing.JComboBox cbBackupNotification;
    private javax.swing.JComboBox cbCipher;
    private javax.swing.JLabel lbBackupMaxProcessorLoad;
    private javax.swing.JLabel lbBackupNotification;
    private javax.swing.JLabel lbCipher;
    private javax.swing.JLabel lbKeyDirectory;
    private javax.swing.JLabel lbKeyFile;
    private javax.swing.JLabel lbMessage;
    private javax.swing.JLabel lbTempDirectory;
    private javax.swing.JTabbedPane paneOptions;
    private javax.swing.JPanel panelEncryption;
    private javax.swing.JPanel panelGeneral;
    private javax.swing.JPanel panelMessage;
    private javax.swing.JSpinner spBackupMaxProcessorLoad;
    private javax.swing.JTextField txKeyDirectory;
    private javax.swing.JTextField txKeyFile;
    private javax.swing.JTextField txTempDirectory;
}
