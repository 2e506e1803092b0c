package com.torledor.client.ui.backup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Klasse stellt die Knoten für verschiedene Backup-Dateien dar.
 */
public class BackupFileDataChildren extends Children.Keys<BackupFileDataObject> {
	
	private BackupFileDataObject backupFile;
	
	/**
	 * Konstruktor.
	 * @param backupFile Datei, für die die Nachfolgerknoten gezeigt werden sollen.
	 */
	public BackupFileDataChildren(BackupFileDataObject backupFile) {
		super();
		this.backupFile = backupFile;
	}
		
	/**
	 * Bereitet die Erzeugung der Knoten vor.
	 */
	protected void addNotify() {
		// A file's children list is null, and sorting it would throw. BackupFileDataNode attaches
		// these children only to folders.
		List<BackupFileDataObject> children = backupFile.getChildren();
		// Sorts the folder's own list in place, so it stays in display order afterwards.
		Collections.sort(children);
		setKeys(children);
	}
    
	/**
	 * Erzeugt den Knoten für eine Datei.
	 */
    protected Node[] createNodes(BackupFileDataObject backupFile) {
        List<Node> nodeList = new ArrayList<Node>();
        // Exactly one node per key, taken from the cached delegate so it is reused when the keys
        // are set again.
        nodeList.add(backupFile.getNodeDelegate());
        return nodeList.toArray(new Node[nodeList.size()]);
    }
}
