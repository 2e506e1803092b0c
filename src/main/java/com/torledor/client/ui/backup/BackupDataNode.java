/*
 * Tree node for one backup. Its children are the backup's root files, which BackupDataChildren
 * supplies. Its label joins a localized prefix with the backup's text form.
 */
package com.torledor.client.ui.backup;

import java.util.ResourceBundle;

import org.openide.nodes.AbstractNode;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/**
 * Klasse, stellt eine Sicherung dar.
 */
public class BackupDataNode extends AbstractNode {
	
    private static final ResourceBundle bundle = NbBundle.getBundle(BackupDataNode.class);
	private static final String NODE_NAME = "BackupDataNode";
	private static final String KEY_LABEL = "LBL_BackupDataNode";
	private static final String ICON_PATH = "com/torledor/client/ui/resources/backup.png";

	private BackupDataObject backup;
	
    /**
	 * Konstruktor
	 */
	public BackupDataNode(BackupDataObject backup) {
		// Root entries are listed only when the node is expanded, at which point
		// BackupDataChildren.addNotify sorts them and sets them as keys.
		super(new BackupDataChildren(backup));
		this.backup = backup;
        setName(NODE_NAME);
        // The display text is the bundle label, a space, then the backup's short start date and
        // time, its backup-set name and, unless the backup succeeded, an in-progress note.
        setDisplayName(bundle.getString(KEY_LABEL) + " " + backup.toString());
        setIconBaseWithExtension(ICON_PATH);    	
	}
	
	/**
	 * Liefert die verknüpfte Sicherung.
	 */
	public BackupDataObject getBackup() {
		return backup;
	}
	
	/**
	 * Liefert eine leere Liste von Aktionen.
	 */
	@Override
	public SystemAction[] getActions(boolean context) {
        // An empty array gives this node no context-menu entries.
        return new SystemAction[] {
        };
	}
}
