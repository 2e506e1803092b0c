package com.torledor.client.ui.navigator;

import java.awt.Component;
import java.beans.BeanInfo;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;

/**
 * Renders each navigator row as its node's display name and icon (the opened icon while
 * expanded). Selection colours come from the default renderer.
 */
public class NavigatorTreeCellRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		if (value != null) {
			Node node = Visualizer.findNode(value);

			if (!expanded) {
				setIcon(new ImageIcon(node.getIcon(BeanInfo.ICON_COLOR_16x16)));
			} else {
				setIcon(new ImageIcon(node.getOpenedIcon(BeanInfo.ICON_COLOR_16x16)));
			}

			setText(node.getDisplayName());
		}

		return this;
	}
}
