package com.torledor.client.ui.backup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Klasse stellt die Nachfolgerknoten (Wurzeln) einer Sicherung dar.
 */
public class BackupDataChildren extends Children.Keys<BackupFileDataObject> {
	
	private BackupDataObject backup;
	
	/**
	 * Konstruktor.
	 * @param backup Sicherung, deren Wurzeln als Knoten gezeigt werden sollen.
	 */
	public BackupDataChildren(BackupDataObject backup) {
		super();
		this.backup = backup;
	}
		
	/**
	 * Bereitet die Erzeugung der Knoten vor.
	 */
	protected void addNotify() {
		List<BackupFileDataObject> roots = backup.getRoots();
		// Sorts the list returned by getRoots in place, so the backup's own roots list is
		// reordered too: folders first, then by name ignoring case.
		Collections.sort(roots);
		setKeys(roots);
	}
    
	/**
	 * Erzeugt den Knoten für eine Datei.
	 */
    protected Node[] createNodes(BackupFileDataObject backupFile) {
        List<Node> nodeList = new ArrayList<Node>();
        nodeList.add(backupFile.getNodeDelegate());
        // Each key yields exactly one node, the file's cached node delegate, so setting the keys
        // again reuses the same node.
        return nodeList.toArray(new Node[nodeList.size()]);
    }
}
