/*
 * Shows one backup set file as a leaf node named after it, with an icon chosen by whether the file
 * exists and no actions.
 */
package com.torledor.client.ui.backupset;

import java.awt.Image;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;
import org.openide.util.actions.SystemAction;

/**
 * BackupSet file data node.<br>
 *
 */
public class BackupSetFileDataNode extends AbstractNode {

    private static final String ICON_PATH = "com/torledor/client/ui/resources/file.png";
    private static final String ICON_DELETE_PATH = "com/torledor/client/ui/resources/fileDelete.png";
    private BackupSetFileDataObject backupSetFile;

    public BackupSetFileDataNode(BackupSetFileDataObject backupSetFile) {
        super(Children.LEAF);
        // The display name is read once here, so later name changes on the data object do not
        // reach this node.
        this.backupSetFile = backupSetFile;
        //Update node display name
        setDisplayName(backupSetFile.getName());
    }

    public BackupSetFileDataObject getBackupSetFile() {
        return backupSetFile;
    }

    @Override
    public Image getIcon(int type) {

        Image img = null;
        // The icon type is ignored, and existence is checked again on every call.
        if (backupSetFile.exists()) {
            img = ImageUtilities.loadImage(ICON_PATH);
        } else {
            img = ImageUtilities.loadImage(ICON_DELETE_PATH);
        }
        return img;
    }

    @Override
    public SystemAction[] getActions(boolean context) {
        // The empty array gives the node no popup menu entries.
        return new SystemAction[]{};
    }
}
