package com.torledor.client.ui.navigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

/**
 * The {@link org.openide.nodes.Node} that passed over to navigator while Backup
 * New is selected from explorer panel.
 *
 */
public class NavigatorBackupNewNode extends AbstractNode {

    /**
     * Labels come from the package bundle under keys built from NODE_NAME, e.g.
     * "LBL_NavigatorBackupNewNode" and "HINT_NavigatorBackupNewNode"; a missing key makes the
     * constructor throw MissingResourceException.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(NavigatorBackupNewNode.class);
    private static final String NODE_NAME = "NavigatorBackupNewNode";
    private static final String KEY_LABEL = "LBL_" + NODE_NAME;
    private static final String KEY_HINT = "HINT_" + NODE_NAME;
    private static final String ICON_PATH = "com/torledor/client/ui/resources/navigatorBackupNew.png";
    /**
     * Actions shown for this node are those registered in this layer folder,
     * "Torledor/Actions/NavigatorBackupNewNode".
     */
    private static final String ACTION_PATH = "Torledor/Actions/" + NODE_NAME;


    /**
     * Create new instance of {@link NavigatorBackupNewNode} and the node is a leaf one
     */
    public NavigatorBackupNewNode() {
        super(Children.LEAF);
        setName(NODE_NAME);
        setDisplayName(bundle.getString(KEY_LABEL));
        setShortDescription(bundle.getString(KEY_HINT));
        setIconBaseWithExtension(ICON_PATH);
    }

    /**
     * Return the actions of {@link NavigatorBackupNewNode}to create popup menu
     *
     * @param context
     * @return actions of the node
     */
    @Override
    public Action[] getActions(boolean context) {

        List<Action> actionList = new ArrayList<Action>();

        Action action = null;

        Lookup lookup = Lookups.forPath(ACTION_PATH);
        Collection<? extends Action> actions = lookup.lookupAll(Action.class);
        if (action != null) {
            actionList.add(action);
        }
        // The folder is queried again on every call, so the array follows the current
        // registrations and is empty when none exist.
        return actions.toArray(new Action[actions.size()]);
    }

    /**
     * Get preferable action of {@link NavigatorBackupNewNode}
     *
     * @return the preferable actions of the node
     */
    @Override
    public Action getPreferredAction() {
        // The first registered action becomes the default one; with none registered null is
        // returned and activating the node does nothing.
        Action actions[] = this.getActions(true);
        if (actions.length > 0) {
            return actions[0];
        }
        return null;
    }

}
