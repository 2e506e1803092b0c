/*
 * Renders each backup-set tree row as a check box followed by an icon and display name, all
 * painted by one reused panel. For each row, getTreeCellRendererComponent reads the selection
 * state from the folder or file node behind the tree value, sets the check box and label, and then
 * re-adds both children. getPreferredSize and doLayout both use getMaxHeight to size the row to
 * the taller child and center the shorter one vertically. The check box and label are shared by
 * every row, so each call overwrites what the previous row set.
 */
package com.torledor.client.ui.backupset.views;

import com.torledor.client.domain.SelectionState;
import com.torledor.client.ui.backupset.BackupSetFileDataNode;
import com.torledor.client.ui.backupset.BackupSetFolderDataNode;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.BeanInfo;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;

public class BackupSetTreeCellRenderer extends JPanel implements TreeCellRenderer {

    private JCheckBox checkbox;
    private JLabel label;

    public BackupSetTreeCellRenderer() {
        // A null layout means doLayout below is the only thing that places the two children.
        setLayout(null);
        setOpaque(false);
        checkbox = new JCheckBox();
        checkbox.setOpaque(false);
        checkbox.setBorderPaintedFlat(true);
        
        label = new JLabel();
        label.setOpaque(false);    
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        
        // When value is null, the check box and label keep whatever the previous row set, because
        // they are shared.
        if (value != null) {
            // Nodes that are neither folder nor file nodes, and nodes whose state is null, fall
            // back to NOT_SELECTED, which shows an empty, disabled box.
            SelectionState state = SelectionState.NOT_SELECTED;

            Node node = Visualizer.findNode(value);

            if (node instanceof BackupSetFolderDataNode)
                state = ((BackupSetFolderDataNode)node).getBackupSetFolder().getState();

            if (node instanceof BackupSetFileDataNode)
                state = ((BackupSetFileDataNode)node).getBackupSetFile().getState();

            if (state == null)
                state = SelectionState.NOT_SELECTED;         

            // SELECTED gives a checked, enabled box; INHERITED gives a checked but disabled box;
            // NOT_SELECTED gives an unchecked, disabled box. Any other state leaves the box as the
            // previous row left it.
            switch (state) {
                case NOT_SELECTED:
                    checkbox.setSelected(false);
                    checkbox.setEnabled(false);
                    break;
                case SELECTED:
                    checkbox.setSelected(true);
                    checkbox.setEnabled(true);
                    break;
                case INHERITED:
                    checkbox.setSelected(true);
                    checkbox.setEnabled(false);
                    break;
                    
                default:
                    break;
            }

            // icon, display name
            if (!expanded)
                label.setIcon(new ImageIcon(node.getIcon(BeanInfo.ICON_COLOR_16x16)));
            else
                label.setIcon(new ImageIcon(node.getOpenedIcon(BeanInfo.ICON_COLOR_16x16)));
            label.setText(node.getDisplayName());      
        }

        // break the connection between any previous node of the tree
        // and the shared state
        removeAll();

        // add components
        add(checkbox);
        add(label);  

        return this;
    }

    @Override
    public Dimension getPreferredSize() {

        Dimension dimCheckbox = checkbox.getPreferredSize();
        Dimension dimLabel = label.getPreferredSize();

        // calculate the bounds
        int width = dimCheckbox.width + dimLabel.width;
        // Width is the sum of both children with no gap. For example, a 21x21 check box and an
        // 80x16 label give a 101x21 row.
        int height = getMaxHeight();

        return (new Dimension(width, height));
    }

    @Override
    public void doLayout() {
        Dimension dimCheckbox = checkbox.getPreferredSize();
        Dimension dimLabel = label.getPreferredSize();
        
        int yCheckbox = 0, yLabel=0;
        int height = getMaxHeight();

        // center the components
        if (dimCheckbox.height < height)
            yCheckbox = (height - dimCheckbox.height) / 2;
        // Integer division centers the shorter child. For example, with a row height of 21 and a
        // label height of 16, yLabel = (21 - 16) / 2 = 2.
        if (dimLabel.height < height)
            yLabel = (height - dimLabel.height) / 2;

        checkbox.setLocation(0, yCheckbox);
        checkbox.setBounds(0, yCheckbox, dimCheckbox.width, dimCheckbox.height);
        // The label starts exactly where the check box ends, matching the width summed in
        // getPreferredSize.
        label.setLocation(dimCheckbox.width, yLabel);
        label.setBounds(dimCheckbox.width, yLabel, dimLabel.width, dimLabel.height);
    }

    /**
     * Returns the larger of the two preferred heights, so neither child is clipped vertically.
     */
    private int getMaxHeight() {
        Dimension dimCheckbox = checkbox.getPreferredSize();
        Dimension dimLabel = label.getPreferredSize();

        // compute the maximum height
        int height = dimCheckbox.height;
        if (dimLabel.height > height)
            height = dimLabel.height;

        return height;
    }
}
