/*
 * Tree node for one file or folder of a backup, named after that entry. Folders get child nodes
 * from BackupFileDataChildren and a folder icon. Files stay leaves and get a file icon.
 */
package com.torledor.client.ui.backup;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.actions.SystemAction;

/**
 * Klasse, stellt eine Backup-Datei oder einen Ordner dar.
 */
public class BackupFileDataNode extends AbstractNode {
	
	private static final String ICON_PATH_FOLDER = "com/torledor/client/ui/resources/folder.png";
	private static final String ICON_PATH_FILE = "com/torledor/client/ui/resources/file.png";
	
	private BackupFileDataObject backupFile;
	
    /**
	 * Konstruktor
	 */
	public BackupFileDataNode(BackupFileDataObject backupFile) {
		// Every node starts as a leaf, and only folders replace this below with a children object
		// that is filled lazily.
		super(Children.LEAF);
		this.backupFile = backupFile;
        setName(backupFile.getName());
        setDisplayName(backupFile.getName());
		if (backupFile.isFolder()) {
			// When first expanded, the child entries are sorted with folders first, then by name
			// ignoring case, and null names come first.
			setChildren(new BackupFileDataChildren(backupFile));
			setIconBaseWithExtension(ICON_PATH_FOLDER);
		}
		else {
			setIconBaseWithExtension(ICON_PATH_FILE);
		}
	}
	
	/**
	 * Liefert die verknüpfte Backup-Datei.
	 */
	public BackupFileDataObject getBackupFile() {
		return backupFile;
	}
	
	/**
	 * Liefert eine leere Liste von Aktionen.
	 */
	@Override
	public SystemAction[] getActions(boolean context) {
        return new SystemAction[] {
        };
	}
}
