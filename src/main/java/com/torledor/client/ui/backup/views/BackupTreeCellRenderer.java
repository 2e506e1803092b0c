/*
 * Renders each JTree row as a checkbox followed by an icon label, with the checkbox showing the
 * node's selection state. Placeholder empty nodes get only the label. One panel and its two
 * children are reused for every row, so each call overwrites the previous row's text, icon and
 * checkbox state. Children are placed by hand: getPreferredSize and doLayout both use getMaxHeight
 * so the shorter child is centred vertically.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.domain.SelectionState;
import com.torledor.client.ui.backup.BackupDataNode;
import com.torledor.client.ui.backup.BackupFileDataNode;
import com.torledor.client.ui.backup.EmptyBackupDataNode;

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

public class BackupTreeCellRenderer extends JPanel implements TreeCellRenderer {
	private JCheckBox checkbox;
	private JLabel label;

	public BackupTreeCellRenderer() {
		// With no layout manager, the children get no position or size unless doLayout sets their
		// bounds.
		setLayout(null);
		setOpaque(false);
		checkbox = new JCheckBox();
		checkbox.setOpaque(false);
		checkbox.setBorderPaintedFlat(true);
		label = new JLabel();
		label.setOpaque(false);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		if (value != null) {
			// Used when the node is neither a backup nor a backup file, which leaves the checkbox
			// unticked and disabled.
			SelectionState state = SelectionState.NOT_SELECTED;
			Node node = Visualizer.findNode(value);

			// Empty nodes return the bare label, not the panel, so no checkbox is drawn for them.
			if (node instanceof EmptyBackupDataNode) {
				label.setIcon(new ImageIcon(node.getIcon(BeanInfo.ICON_COLOR_16x16)));
				label.setText(node.getDisplayName());
				return label;
			}

			if (node instanceof BackupDataNode) {
				state = ((BackupDataNode) node).getBackup().getState();
			}

			// If a node passed both checks, the file's state would win because it is applied last.
			if (node instanceof BackupFileDataNode) {
				state = ((BackupFileDataNode) node).getBackupFile().getState();
			}

			// Only an explicit SELECTED gives an enabled checkbox; INHERITED shows a tick but
			// greys it out, and NOT_SELECTED shows an empty, disabled box.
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
			}

			// Expanded rows use the node's opened icon.
			if (!expanded) {
				label.setIcon(new ImageIcon(node.getIcon(BeanInfo.ICON_COLOR_16x16)));
			} else {
				label.setIcon(new ImageIcon(node.getOpenedIcon(BeanInfo.ICON_COLOR_16x16)));
			}

			label.setText(node.getDisplayName());
		}

		// The children are removed and added again on every call, so the panel holds exactly the
		// checkbox and the label when it is returned.
		removeAll();
		add(checkbox);
		add(label);

		return this;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension dimCheckbox = checkbox.getPreferredSize();
		Dimension dimLabel = label.getPreferredSize();
		// The checkbox and label sit side by side, so the widths add up: a 20x21 checkbox and an
		// 80x16 label give a preferred size of 100x21.
		int width = dimCheckbox.width + dimLabel.width;
		int height = getMaxHeight();

		return new Dimension(width, height);
	}

	@Override
	public void doLayout() {
		Dimension dimCheckbox = checkbox.getPreferredSize();
		Dimension dimLabel = label.getPreferredSize();
		int yCheckbox = 0;
		int yLabel = 0;
		int height = getMaxHeight();
		
		// Integer division centres the shorter child: with a row height of 21 and a label height
		// of 16, yLabel = (21 - 16) / 2 = 2.
		if (dimCheckbox.height < height) {
			yCheckbox = (height - dimCheckbox.height) / 2;
		}
		
		if (dimLabel.height < height) {
			yLabel = (height - dimLabel.height) / 2;
		}

		checkbox.setLocation(0, yCheckbox);
		checkbox.setBounds(0, yCheckbox, dimCheckbox.width, dimCheckbox.height);
		label.setLocation(dimCheckbox.width, yLabel);
		label.setBounds(dimCheckbox.width, yLabel, dimLabel.width, dimLabel.height);
	}

	/**
	 * Returns the taller of the two preferred heights, which is the row height.
	 */
	private int getMaxHeight() {
		Dimension dimCheckbox = checkbox.getPreferredSize();
		Dimension dimLabel = label.getPreferredSize();
		int height = dimCheckbox.height;

		if (dimLabel.height > height) {
			height = dimLabel.height;
		}

		return height;
	}
}
