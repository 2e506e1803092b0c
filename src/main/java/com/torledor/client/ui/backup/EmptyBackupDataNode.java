/*
 * Childless node with a fixed name, a localized label and the backup icon, offering no actions.
 */
package com.torledor.client.ui.backup;

import java.util.ResourceBundle;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public class EmptyBackupDataNode extends AbstractNode {

    /**
     * The bundle is looked up through BackupDataNode.class, so the label key must exist in that
     * class's bundle.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(BackupDataNode.class);
    private static final String NODE_NAME = "EmptyBackupDataNode";
    private static final String KEY_LABEL = "LBL_EmptyBackupDataNode";
    private static final String ICON_PATH = "com/torledor/client/ui/resources/backup.png";

    public EmptyBackupDataNode() {
        super(Children.LEAF);
        setName(NODE_NAME);
        setDisplayName(bundle.getString(KEY_LABEL));
        setIconBaseWithExtension(ICON_PATH);
    }

    @Override
    public SystemAction[] getActions(boolean context) {
        // An empty array gives the node no context menu actions.
        return new SystemAction[]{};
    }
}
