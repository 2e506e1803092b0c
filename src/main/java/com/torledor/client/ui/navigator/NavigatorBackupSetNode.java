package com.torledor.client.ui.navigator;

import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

/**
 * The {@link Node} that passed over to navigator while Backup Set is selected
 * from explorer panel.
 *
 */
public class NavigatorBackupSetNode extends AbstractNode {

    /**
     * Keys follow NODE_NAME, e.g. "LBL_NavigatorBackupSetNode"; a missing key makes the
     * constructor throw MissingResourceException.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(NavigatorBackupSetNode.class);
    private static final String NODE_NAME = "NavigatorBackupSetNode";
    private static final String KEY_LABEL = "LBL_" + NODE_NAME;
    private static final String KEY_HINT = "HINT_" + NODE_NAME;
    private static final String ICON_PATH = "com/torledor/client/ui/resources/navigatorBackupSet.png";
    /**
     * Popup actions are read from "Torledor/Actions/NavigatorBackupSetNode".
     */
    private static final String ACTION_PATH = "Torledor/Actions/" + NODE_NAME;

    /**
     * creates new instance of {@link NavigatorBackupSetNode}, while passing {@link NavigatorBackupSetChildren} 
     * as node's children
     * 
     * @see NavigatorBackupSetChildren
     * 
     * @param view
     * @param folder, associated folder file object
     */
    public NavigatorBackupSetNode(NavigatorBeanTreeView view, FileObject folder) {
        // The children start listening to the folder here, so the node's children follow files
        // added, changed or removed in it.
        super(new NavigatorBackupSetChildren(view, folder));
        setName(NODE_NAME);
        setDisplayName(bundle.getString(KEY_LABEL));
        setShortDescription(bundle.getString(KEY_HINT));
        setIconBaseWithExtension(ICON_PATH);
    }

	/**
	 * Return the actions of {@link NavigatorBackupSetNode}to create popup menu
	 *
	 * @param context 
	 * @return actions of the node
	 */
    @Override
    public Action[] getActions(boolean context) {

        Lookup lookup = Lookups.forPath(ACTION_PATH);
        Collection<? extends Action> actions = lookup.lookupAll(Action.class);
        // Looked up on each call; the order is the folder's, and the array is empty when nothing
        // is registered.
        return actions.toArray(new Action[actions.size()]);
    }

    /**
     * Get preferable action of {@link NavigatorBackupSetNode}
     *
     * @return the preferable actions
     */
    @Override
    public Action getPreferredAction() {
        // The first registered action is the default; null when none exist.
        Action actions[] = this.getActions(true);
        if (actions.length > 0) {
            return actions[0];
        }
        return null;
    }

}
