package com.torledor.client.ui.backupset;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;

/**
 * BackupSet data node.<br>
 *
 */
public class BackupSetDataNode extends DataNode {

    /** Icon for backup set */
    private static final String ICON_PATH = "com/torledor/client/ui/resources/backupset.png";
    
    /**
     * Constructor.
     * @param obj backup set data object
     */
    public BackupSetDataNode(BackupSetDataObject obj) {
        // The node is a leaf, so a backup set never shows child nodes in the tree.
        super(obj, Children.LEAF);
        setDisplayName(obj.getName());
        setIconBaseWithExtension(ICON_PATH);
    }

    /**
     * Constructor.
     * @param obj backup set data object
     * @param lookup Lookup
     */
    public BackupSetDataNode(BackupSetDataObject obj, Lookup lookup) {
        // The given lookup becomes the node's lookup, so the node's cookies follow that lookup.
        super(obj, Children.LEAF, lookup);
        setDisplayName(obj.getName());
        setIconBaseWithExtension(ICON_PATH);
    }
}
