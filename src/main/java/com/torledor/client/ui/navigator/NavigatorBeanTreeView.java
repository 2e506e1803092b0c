package com.torledor.client.ui.navigator;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.openide.explorer.view.BeanTreeView;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;

/**
 * This tree view sets tree to non editable, single selection only and cell render to {@link NavigatorTreeCellRenderer}.
 * It also provide functionality of adding mouse listener to the view that map to {@link NavigatorTopComponent#mouseClicked(java.awt.event.MouseEvent)} 
 * to monitor mouse event in the left navigator panel
 *
 */
public class NavigatorBeanTreeView extends BeanTreeView {
	
	/**
	 * constructor of {@link NavigatorBeanTreeView} use by {@link NavigatorTopComponent}
	 * 
	 * @param tc
	 * 			instance of {@link NavigatorTopComponent}
	 */
	public NavigatorBeanTreeView(NavigatorTopComponent tc) {
		tree.setCellRenderer(new NavigatorTreeCellRenderer());
		tree.setEditable(false);
		// Only one node can be selected at a time.
		tree.getSelectionModel().setSelectionMode(
			TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Mouse events on the tree are passed to the top component.
		tree.addMouseListener(tc);
	}

	/**
	 * Selects and expands the tree path of the given node, unless it is
	 * already expanded.
	 * 
	 * @param node
	 * 			instance of {@link Node}
	 */
	public void selectAndExpandTreeNode(Node node) {
		// Maps the Node to the Swing TreeNode the tree actually displays.
		TreeNode treeNode = Visualizer.findVisualizer(node);
		TreePath path = new TreePath(getPath(treeNode));
		// An already expanded path is left untouched, so repeated calls keep the user's current
		// selection.
		if (!tree.isExpanded(path)) {
			tree.setSelectionPath(path);
			tree.expandPath(path);
		}
	}

	private TreeNode[] getPath(TreeNode aNode) {
		return getPathToRoot(aNode, 0);
	}

	/**
	 * Climbs to the root, counting depth, then allocates the array and fills it on the way back,
	 * root first. For root > A > B: the array has length 3, root goes to index 0, A to 1, B to 2.
	 * A null node at depth 0 returns null.
	 */
	private TreeNode[] getPathToRoot(TreeNode aNode, int depth) {
		TreeNode[] retNodes;

		if (aNode == null) {
			if (depth == 0) {
				return null;
			} else {
				retNodes = new TreeNode[depth];
			}
		} else {
			depth++;
			retNodes = getPathToRoot(aNode.getParent(), depth);
			retNodes[retNodes.length - depth] = aNode;
		}
		return retNodes;
	}
}
