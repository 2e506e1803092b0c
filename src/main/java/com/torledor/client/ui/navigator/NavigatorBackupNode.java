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
 * The {@link Node} that passed over to navigator while Backup is selected from
 * explorer panel.
 *
 */
public class NavigatorBackupNode extends AbstractNode {

    /**
     * Keys are NODE_NAME with a prefix, e.g. "LBL_NavigatorBackupNode"; a key missing from the
     * bundle makes construction fail with MissingResourceException.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(NavigatorBackupNode.class);
    private static final String NODE_NAME = "NavigatorBackupNode";
    private static final String KEY_LABEL = "LBL_" + NODE_NAME;
    private static final String KEY_HINT = "HINT_" + NODE_NAME;
    private static final String ICON_PATH = "com/torledor/client/ui/resources/navigatorBackup.png";
    /**
     * Popup actions are whatever is registered under "Torledor/Actions/NavigatorBackupNode".
     */
    private static final String ACTION_PATH = "Torledor/Actions/" + NODE_NAME;
	
	/**
	 * Create new instance of {@link NavigatorBackupNode} and the node is a leaf one
	 * @param folder, associate folder file object
	 */
    public NavigatorBackupNode(FileObject folder) {
        super(Children.LEAF);
        setName(NODE_NAME);
        setDisplayName(bundle.getString(KEY_LABEL));
        setShortDescription(bundle.getString(KEY_HINT));
        setIconBaseWithExtension(ICON_PATH);
    }

	/**
	 * Return the actions of {@link NavigatorBackupNode}to create popup menu
	 * @param context
	 * @return actions of the node
	 */
    @Override
    public Action[] getActions(boolean context) {

        Lookup lookup = Lookups.forPath(ACTION_PATH);
        Collection<? extends Action> actions = lookup.lookupAll(Action.class);
        // A fresh lookup on each call; the array keeps the folder's order and is empty if nothing
        // is registered.
        return actions.toArray(new Action[actions.size()]);
    }

    /**
     * Get preferable action of {@link NavigatorBackupNode}
     *
     * @return the preferable actions
     */
    @Override
    public Action getPreferredAction() {
        // The first action of the folder is the default; null when the folder holds none.
        Action actions[] = this.getActions(true);
        if (actions.length > 0) {
            return actions[0];
        }
        return null;
    }

}
