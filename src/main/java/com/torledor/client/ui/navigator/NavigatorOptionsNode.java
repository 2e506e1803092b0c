package com.torledor.client.ui.navigator;

import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

/**
 * The {@link Node} that passed over to navigator while Option is selected
 * from explorer panel.
 *
 */
public class NavigatorOptionsNode extends AbstractNode {

    /**
     * NbBundle resolves the bundle by package, which this class shares with
     * NavigatorBackupSetNode, so keys like "LBL_NavigatorOptionsNode" are read from there.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(NavigatorBackupSetNode.class);
    private static final String NODE_NAME = "NavigatorOptionsNode";
    private static final String KEY_LABEL = "LBL_" + NODE_NAME;
    private static final String KEY_HINT = "HINT_" + NODE_NAME;
    private static final String ICON_PATH = "com/torledor/client/ui/resources/navigatorOptions.png";
    /**
     * Popup actions are read from "Torledor/Actions/NavigatorOptionsNode".
     */
    private static final String ACTION_PATH = "Torledor/Actions/" + NODE_NAME;

    /**
     * Creates a new instance of {@link NavigatorOptionsNode}, with passing {@link Node#Children#LEAF} 
     * nodes as children because this has no children
     * 
     */
    public NavigatorOptionsNode() {
        super(Children.LEAF);
        setName(NODE_NAME);
        setDisplayName(bundle.getString(KEY_LABEL));
        setShortDescription(bundle.getString(KEY_HINT));
        setIconBaseWithExtension(ICON_PATH);
    }

    /**
	 * Return the actions of {@link NavigatorOptionsNode}to create popup menu
	 * @param context
	 * @return actions of the node
	 */
    @Override
    public Action[] getActions(boolean context) {

        Lookup lookup = Lookups.forPath(ACTION_PATH);
        Collection<? extends Action> actions = lookup.lookupAll(Action.class);
        // A fresh lookup on each call; the array keeps the folder's order and is empty when
        // nothing is registered.
        return actions.toArray(new Action[actions.size()]);
    }

    /**
     * Get preferable action of {@link NavigatorOptionsNode}
     *
     * @return the preferable actions of the node
     */
    @Override
    public Action getPreferredAction() {
        // The first registered action is the default; null when there is none.
        Action actions[] = this.getActions(true);
        if (actions.length > 0) {
            return actions[0];
        }
        return null;
    }

}
