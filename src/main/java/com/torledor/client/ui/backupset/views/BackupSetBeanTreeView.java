/*
 * Tree explorer view that draws backup set nodes with a custom renderer and forwards tree mouse
 * events to a listener supplied by the caller.
 */
package com.torledor.client.ui.backupset.views;

import java.awt.event.MouseListener;

import javax.swing.JCheckBox;

import org.openide.explorer.view.BeanTreeView;

public class BackupSetBeanTreeView extends BeanTreeView {

    /**
     * Pixel width of a default checkbox, measured once per view instance.
     */
    int hotspot = new JCheckBox().getPreferredSize().width;

    public BackupSetBeanTreeView(MouseListener listener) {
        tree.setCellRenderer(new BackupSetTreeCellRenderer());
        tree.addMouseListener(listener);
    }

}
