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
 * The {@link Node} that passed over to navigator while Schedule is selected
 * from explorer panel.
 *
 */
public class NavigatorScheduleNode extends AbstractNode {

    /**
     * The bundle is resolved by package, shared with NavigatorBackupSetNode, so keys like
     * "LBL_NavigatorScheduleNode" are read from there.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(NavigatorBackupSetNode.class);
    private static final String NODE_NAME = "NavigatorScheduleNode";
    private static final String KEY_LABEL = "LBL_" + NODE_NAME;
    private static final String KEY_HINT = "HINT_" + NODE_NAME;
    private static final String ICON_PATH = "com/torledor/client/ui/resources/navigatorSchedule.png";
    /**
     * Popup actions are read from "Torledor/Actions/NavigatorScheduleNode".
     */
    private static final String ACTION_PATH = "Torledor/Actions/" + NODE_NAME;

	/**
	 * Creates a new instance of {@link NavigatorScheduleNode}, with passing {@link Node#Children#LEAF} 
	 * nodes as children because this has no children
	 * 
	 */
    public NavigatorScheduleNode() {
        super(Children.LEAF);
        setName(NODE_NAME);
        setDisplayName(bundle.getString(KEY_LABEL));
        setShortDescription(bundle.getString(KEY_HINT));
        setIconBaseWithExtension(ICON_PATH);
    }

  /**
	 * Return the actions of {@link NavigatorScheduleNode} to create popup menu
	 *
	 * @param context 
	 * @return actions 
	 */
    @Override
    public Action[] getActions(boolean context) {


        Lookup lookup = Lookups.forPath(ACTION_PATH);
        Collection<? extends Action> actions = lookup.lookupAll(Action.class);
        // Looked up on each call; the array keeps the folder's order and is empty when nothing is
        // registered.
        return actions.toArray(new Action[actions.size()]);
    }

    /**
     * Get preferable action of {@link NavigatorScheduleNode}
     *
     * @return the preferable action
     */
    @Override
    public Action getPreferredAction() {
        // The first registered action is the default; null when none is registered.
        Action actions[] = this.getActions(true);
        if (actions.length > 0) {
            return actions[0];
        }
        return null;
    }
}
