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
 * The {@link Node} that passed over to navigator while Log is selected
 * from explorer panel.
 *
 */
public class NavigatorLogNode extends AbstractNode {

    /**
     * Keys follow NODE_NAME, e.g. "LBL_NavigatorLogNode"; a missing key makes construction throw
     * MissingResourceException.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(NavigatorLogNode.class);
    private static final String NODE_NAME = "NavigatorLogNode";
    private static final String KEY_LABEL = "LBL_" + NODE_NAME;
    private static final String KEY_HINT = "HINT_" + NODE_NAME;
    private static final String ICON_PATH = "com/torledor/client/ui/resources/navigatorLog.png";
    /**
     * Popup actions are those registered under "Torledor/Actions/NavigatorLogNode".
     */
    private static final String ACTION_PATH = "Torledor/Actions/" + NODE_NAME;


    /**
     * Creates a new instance of {@link NavigatorLogNode}, with passing {@link Node#Children#LEAF} 
     * nodes as children because this has no children. Sets associate folder file object
     * @param folder, associate folder file object
     */
    public NavigatorLogNode(FileObject folder) {
        super(Children.LEAF);
        setName(NODE_NAME);
        setDisplayName(bundle.getString(KEY_LABEL));
        setShortDescription(bundle.getString(KEY_HINT));
        setIconBaseWithExtension(ICON_PATH);
    }

    /**
	 * Return the actions of {@link NavigatorLogNode}to create popup menu
	 * @param context
	 * @return actions of the node
	 */
    @Override
    public Action[] getActions(boolean context) {


        Lookup lookup = Lookups.forPath(ACTION_PATH);
        Collection<? extends Action> actions = lookup.lookupAll(Action.class);
        // The folder is queried anew on each call; the array follows its order and is empty when
        // nothing is registered.
        return actions.toArray(new Action[actions.size()]);
    }

    /**
     * Get preferable action of {@link NavigatorLogNode}
     *
     * @return the preferable action
     */
    @Override
    public Action getPreferredAction() {
        // The first registered action becomes the default; null when the folder is empty.
        Action actions[] = this.getActions(true);
        if (actions.length > 0) {
            return actions[0];
        }
        return null;
    }

}
