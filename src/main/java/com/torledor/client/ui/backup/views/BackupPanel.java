/*
 * Swing panel for the backup view: a combo box of backups, a check-box tree of the selected
 * backup's files, and Restore, Delete, Refresh and Search buttons. It creates its own BackupModel
 * and BackupController. User actions go to the controller, and model property events come back
 * through propertyChange, which redraws the combo box, buttons and tree root. componentOpened and
 * componentClosed must be called in pairs: the first registers the panel on the model and on three
 * task managers and starts a load, and the second removes those registrations. Whenever an
 * observed task manager reports a change, the list is reloaded.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.ui.backup.BackupDataObject;
import com.torledor.client.ui.backup.BackupManager;
import com.torledor.client.ui.backup.BackupModel;
import com.torledor.client.ui.backup.DeleteManager;
import com.torledor.client.ui.backup.EmptyBackupDataNode;
import com.torledor.client.ui.backupset.BackupSetDeleteManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.border.BevelBorder;

import org.openide.explorer.ExplorerManager;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.WindowManager;

/**
 * Suppresses the unchecked warnings from using the raw JComboBox type, which holds both
 * placeholder strings and BackupDataObject items.
 */
@SuppressWarnings({"unchecked"})
public class BackupPanel 
        extends JPanel 
        implements ExplorerManager.Provider, ItemListener, MouseListener, Observer, PropertyChangeListener {
    
    private BackupModel model;
    private BackupController controller;
    
    // The tree view inside this panel finds this ExplorerManager through the Provider interface.
    // changeSelectedBackup shows a backup by setting this manager's root context.
    private final ExplorerManager manager = new ExplorerManager();
    
    private JButton btDelete;
    private JButton btRefresh;
    private JButton btRestore;
    private JButton btSearch;
    private JComboBox cbBackup;
    private JLabel lbHint;
    private JLabel lbMessage;
    private JPanel panelMessage;
    private JScrollPane treeView;
    private JLabel txBackup;
    
    public BackupPanel() {
        
        // The tree view is built here with this panel as its mouse listener, before the controller
        // exists. Clicks can only reach mouseClicked after construction has finished.
        initComponents();

        //instantiate model and controller
        model = new BackupModel();
        controller = new BackupController(model);
        
        //get active elements
        changeBackups();
        // These two calls replace the designer placeholder items and set the buttons and tree for
        // the current model state before any load.
        changeSelectedBackup();
        
        //add itemchange-listener
        cbBackup.addItemListener(this);
    }

    private void initComponents() {
        
        txBackup = new JLabel();
        cbBackup = new JComboBox();
        // Passing this makes tree clicks arrive at mouseClicked.
        treeView = new BackupBeanTreeView(this);
        panelMessage = new JPanel();
        lbMessage = new JLabel();
        btRestore = new JButton();
        btDelete = new JButton();
        btRefresh = new JButton();
        lbHint = new JLabel();
        btSearch = new JButton();

        setPreferredSize(new Dimension(400, 300));

        txBackup.setLabelFor(cbBackup);
        txBackup.setText(NbBundle.getMessage(BackupPanel.class, "BackupPanel.txBackup.text")); // NOI18N

        cbBackup.setMaximumRowCount(10);
        // Placeholder items. changeBackups removes them in the constructor.
        cbBackup.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        treeView.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        // A width of 0 keeps long message text from widening the panel, and a height of 16
        // reserves one text line even when the label is empty.
        lbMessage.setMinimumSize(new Dimension(0, 16));
        lbMessage.setPreferredSize(new Dimension(0, 16));

        GroupLayout panelMessageLayout = new GroupLayout(panelMessage);
        panelMessage.setLayout(panelMessageLayout);
        panelMessageLayout.setHorizontalGroup(
            panelMessageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lbMessage, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
        );
        panelMessageLayout.setVerticalGroup(
            panelMessageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lbMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        btRestore.setText(NbBundle.getMessage(BackupPanel.class, "BackupPanel.btRestore.text")); // NOI18N
        btRestore.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btRestoreActionPerformed(evt);
            }
        });

        btDelete.setText(NbBundle.getMessage(BackupPanel.class, "BackupPanel.btDelete.text")); // NOI18N
        // Delete and Refresh cannot become the default button. Only Restore is made the default,
        // in componentActivated.
        btDelete.setDefaultCapable(false);
        btDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btDeleteActionPerformed(evt);
            }
        });

        btRefresh.setText(NbBundle.getMessage(BackupPanel.class, "BackupPanel.btRefresh.text")); // NOI18N
        btRefresh.setDefaultCapable(false);
        btRefresh.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btRefreshActionPerformed(evt);
            }
        });


        lbHint.setLabelFor(cbBackup);
        lbHint.setText(NbBundle.getMessage(BackupPanel.class, "BackupPanel.lbHint.text")); // NOI18N

        btSearch.setText(NbBundle.getMessage(BackupPanel.class, "BackupPanel.btSearch.text")); // NOI18N
        btSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSearchActionPerformed(evt);
            }
        });


        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the hint, tree and message panel stretch to full width, the three action
        // buttons are aligned right, and a gap of at least 218 pixels pushes Search to the right
        // of the backup combo box.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbHint, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(treeView, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(panelMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btRestore)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btDelete)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btRefresh))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txBackup)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbBackup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 218, Short.MAX_VALUE)
                        .addComponent(btSearch)))
                .addContainerGap())
        );
        // Vertically, only the hint label and the tree stretch, with the tree starting at a
        // preferred 164 pixels. The combo row and the button row keep their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txBackup)
                    .addComponent(cbBackup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btSearch))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbHint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(treeView, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btRefresh)
                    .addComponent(btDelete)
                    .addComponent(btRestore))
                .addContainerGap())
        );
    }

    private void btRestoreActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btRestoreActionPerformed
        
        controller.restore();
    }//GEN-LAST:event_btRestoreActionPerformed

    private void btDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btDeleteActionPerformed

        controller.delete();
    }//GEN-LAST:event_btDeleteActionPerformed

    private void btRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btRefreshActionPerformed
        
        controller.load();
    }//GEN-LAST:event_btRefreshActionPerformed

    private void btSearchActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSearchActionPerformed

        // Opens the search window if it is not open, then brings it to the front.
        BackupSearchTopComponent tc = BackupSearchTopComponent.findInstance();
        
        if (! tc.isOpened()) {
            WindowManager manager = WindowManager.getDefault();
        
            Mode mode = manager.findMode("editor");
        
            // The tab position equals the number of components already in the editor mode, so the
            // search window opens as the last tab.
            int pos = mode.getTopComponents().length;
            tc.openAtTabPosition(pos);
        }
        
        tc.requestActive();

    }//GEN-LAST:event_btSearchActionPerformed
    
    // Registers this panel as a model listener before starting the load, so the loading and
    // backups events from that load reach it. Any later notification from the backup, delete or
    // backup-set delete manager triggers a reload through update.
    public void componentOpened() {
        
        model.addPropertyChangeListener(this);
        controller.load();
        
        BackupManager.getDefault().addObserver(this);
        DeleteManager.getDefault().addObserver(this);
        BackupSetDeleteManager.getDefault().addObserver(this);
    }
    
    public void componentActivated() {
        
        // Makes Enter trigger Restore while this window is active.
        getRootPane().setDefaultButton(btRestore);
    }
    
    public void componentDeactivated() {
        
        JRootPane rootPane = getRootPane();
        // getRootPane returns null when the panel is not in a window, so the reset is skipped
        // then.
        if (rootPane != null) rootPane.setDefaultButton(null);
    }
    
    public void componentClosed() {
        
        // Removes the same four registrations that componentOpened adds. Without this, closed
        // panels would keep reloading when the managers notify.
        model.removePropertyChangeListener(this);
        
        BackupManager.getDefault().deleteObserver(this);
        DeleteManager.getDefault().deleteObserver(this);
        BackupSetDeleteManager.getDefault().deleteObserver(this);
    }
    
    @Override
    public ExplorerManager getExplorerManager() {
        
        return manager;
    }
    
    @Override
    public void itemStateChanged(ItemEvent evt) {
        
        // Only selection events for real backups reach the controller. The loading and empty
        // placeholder strings are ignored.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            
            Object obj = evt.getItem();
            if (obj instanceof BackupDataObject) {
                
                BackupDataObject backup = (BackupDataObject) obj;
                controller.changeBackup(backup);
            }
        }
    }
    
    @Override
    public void mouseClicked(MouseEvent evt) {
        
        Object source = evt.getSource();
        if (source instanceof JTree) {
            
            JTree tree = (JTree) source;
            
            // The controller changes states in the data objects directly. treeDidChange makes the
            // tree recompute its layout and repaint so the new check states appear.
            controller.toggleSelectionState(tree, evt.getX(), evt.getY());

            //repaint!
            tree.treeDidChange();
        }
    }

    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mouseExited(MouseEvent me) {
    }

    @Override
    public void mousePressed(MouseEvent me) {
    }

    @Override
    public void mouseReleased(MouseEvent me) {
    }
    
    /**
     * This method is called, when observable objects 
     * notify their observers of any change.
     */
    @Override
    public void update(Observable o, Object arg) {
        
        // Reloads the full backup list whatever the observable or its argument is.
        controller.load();
    }
    
    /**
     * This method is called, when the BackupModel 
     * notifies its listeners of any change.
     * All GUI-elements are changed here accordingly.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        
        String property = evt.getPropertyName();
        
        // The loading event rebuilds both the combo box and the tree side, because both show a
        // loading state.
        if (property.equals("BackupModel.loading")) {
            
            changeBackups();
            changeSelectedBackup();
        }
        
        // The backups and selectedBackup events each rebuild only their own part.
        if (property.equals("BackupModel.backups"))
            changeBackups();
        
        if (property.equals("BackupModel.selectedBackup"))
            changeSelectedBackup();
    }
    
    /**
     * This method changes the combo-box and 
     * shows the latest backups.
     */
    private void changeBackups() {
        
        // After the combo box is cleared, adding the first item to its empty default model selects
        // that item and fires a SELECTED item event. So the first backup listed also becomes the
        // model's selected backup through itemStateChanged.
        cbBackup.removeAllItems();
        
        // While loading, a single message entry replaces the list. After loading, an empty list
        // also shows a single message entry. Neither entry is a BackupDataObject, so neither
        // changes the selection.
        if (model.isLoading()) {
            
            cbBackup.addItem(NbBundle.getMessage(BackupPanel.class, "BackupPanel.cbBackup.loading"));
            
        } else {
            
            List<BackupDataObject> backups = model.getBackups();
            if (backups.size() == 0) {
                
                cbBackup.addItem(NbBundle.getMessage(BackupPanel.class, "BackupPanel.cbBackup.empty"));
                
            } else {
                
                for (BackupDataObject backup : backups) {
                    
                    cbBackup.addItem(backup);
                }
            }
        }
        
        
    }
    
    /**
     * This method changes all GUI-elements that 
     * are related to the selected backup.
     */
    private void changeSelectedBackup() {
        
        // While loading, or when no backup is selected, Restore and Delete are disabled and the
        // tree shows an empty node. The controller's delete relies on this, because it reads the
        // selected backup without checking for null.
        if (model.isLoading()) {
            
            btRestore.setEnabled(false);
            btDelete.setEnabled(false);
            manager.setRootContext(new EmptyBackupDataNode());
            
        } else {
        
            BackupDataObject backup = model.getSelectedBackup();
            if (backup == null) {
            
                btRestore.setEnabled(false);
                btDelete.setEnabled(false);
                manager.setRootContext(new EmptyBackupDataNode());
                
            } else {

                btRestore.setEnabled(true);
                btDelete.setEnabled(true);
                // The tree shows the selected backup's node as its root, so its files appear with
                // the check states the controller changes.
                manager.setRootContext(backup.getNodeDelegate());
            }
        }
    }
}
