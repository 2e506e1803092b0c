package com.torledor.client.ui.navigator;

import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

/**
 * The {@link Node} that passed over to navigator while Restore is selected
 * from explorer panel.
 *
 */
public class NavigatorRestoreNode extends AbstractNode {

    /**
     * Keys follow NODE_NAME, e.g. "LBL_NavigatorRestoreNode"; a missing key makes the constructor
     * throw MissingResourceException.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(NavigatorRestoreNode.class);
    private static final String NODE_NAME = "NavigatorRestoreNode";
    private static final String KEY_LABEL = "LBL_" + NODE_NAME;
    private static final String KEY_HINT = "HINT_" + NODE_NAME;
    private static final String ICON_PATH = "com/torledor/client/ui/resources/navigatorRestore.png";
    /**
     * Popup actions are whatever is registered under "Torledor/Actions/NavigatorRestoreNode".
     */
    private static final String ACTION_PATH = "Torledor/Actions/" + NODE_NAME;

	/**
	 * Creates a new instance of {@link NavigatorRestoreNode}, with passing {@link Node#Children#LEAF} 
	 * nodes as children because this has no children
	 * @param folder
	 * 			associated folder file object
	 */
    public NavigatorRestoreNode(FileObject folder) {
        super(Children.LEAF);
        setName(NODE_NAME);
        setDisplayName(bundle.getString(KEY_LABEL));
        setShortDescription(bundle.getString(KEY_HINT));
        setIconBaseWithExtension(ICON_PATH);
    }

    /**
	 * Return the actions of {@link NavigatorRestoreNode}to create popup menu
	 * @param context
	 * @return actions of the node
	 */
    @Override
    public Action[] getActions(boolean context) {

        Lookup lookup = Lookups.forPath(ACTION_PATH);
        Collection<? extends Action> actions = lookup.lookupAll(Action.class);
        // Queried again on each call; the array keeps the folder's order and is empty when no
        // action is registered.
        return actions.toArray(new Action[actions.size()]);
    }

    /**
     * Get preferable action of {@link NavigatorRestoreNode}
     *
     * @return the preferable actions
     */
    @Override
    public Action getPreferredAction() {
        // The first registered action is the default; null when the folder holds none.
        Action actions[] = this.getActions(true);
        if (actions.length > 0) {
            return actions[0];
        }
        return null;
    }
}
