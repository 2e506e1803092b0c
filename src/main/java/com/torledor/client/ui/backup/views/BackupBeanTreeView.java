/*
 * Extends the NetBeans bean tree view so its tree draws rows with BackupTreeCellRenderer and sends
 * mouse events to the owning BackupPanel.
 */
package com.torledor.client.ui.backup.views;

import org.openide.explorer.view.BeanTreeView;

public class BackupBeanTreeView extends BeanTreeView {
    
    public BackupBeanTreeView(BackupPanel panel) {
        
        // The inherited tree field is already created when the superclass constructor returns, so
        // the renderer and listener can be set here. The panel's mouseClicked then turns clicks
        // near a row's left edge into selection toggles.
        tree.setCellRenderer(new BackupTreeCellRenderer());
        tree.addMouseListener(panel);
    }
}
