/*
 * Builds the top node of the navigator tree, labelled and iconed from its resource bundle. Its
 * children come lazily from NavigatorRootChildren, which gets the given view and root folder. The
 * node offers no popup actions.
 */
package com.torledor.client.ui.navigator;

import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.util.NbBundle;

/**
 *
 * The {@link Node} that passed over to navigator.
 *
 */
public class NavigatorRootNode extends AbstractNode{
    
	private static final ResourceBundle bundle = NbBundle.getBundle(
		NavigatorRootNode.class);
    private static final String NODE_NAME = "NavigatorRootNode";
    private static final String KEY_LABEL = "LBL_" + NODE_NAME;
    private static final String KEY_HINT = "HINT_" + NODE_NAME;
    private static final String ICON_PATH = "com/torledor/client/ui/resources/navigatorRoot.png";

	/**
	 * Creates new instance of {@link NavigatorRootNode}
	 * @param view, a {@link NavigatorBeanTreeView} instance
	 * @param root
	 */
    public NavigatorRootNode(NavigatorBeanTreeView view, FileObject root) {
        // The view and root folder are handed only to the children object; this node keeps
        // neither.
        super(new NavigatorRootChildren(view, root));
        setName(NODE_NAME);
        // Label and hint keys are "LBL_NavigatorRootNode" and "HINT_NavigatorRootNode"; if either
        // is missing, getString throws MissingResourceException and construction fails.
        setDisplayName(bundle.getString(KEY_LABEL));
        setShortDescription(bundle.getString(KEY_HINT));
        setIconBaseWithExtension(ICON_PATH);
        }

    @Override
    public Action[] getActions(boolean context) {
		// An empty array means right-clicking the root shows no popup menu entries.
		Action[] actions = new Action[0];
        return actions;
    }
}
