package com.torledor.client.ui.backup;

import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.SelectionState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.openide.nodes.Node;

/**
 * Klasse stellt eine Backup-Datei oder einen Ordner (Verzeichnis) dar, welche(s) zu einer
 * Sicherung gehört.
 * Ein Ordnerobjekt kann weitere "BackupFileDataObject"-Objekte enthalten. Es kann entweder
 * als Wurzel oder als Folgeobjekt existieren.
 */
public class BackupFileDataObject implements Comparable<BackupFileDataObject> {
	
	private BackupDataObject backup;
	private BackupFileDataObject parent;
	private String name;
	private boolean folder;
	private List<BackupFileDataObject> children;
	private BackupFile backupFile;
	private Node node;
	private SelectionState state;
	
	/***************************************************************
	 * 
	 * Konstruktor
	 * 
	 **************************************************************/
	
	/**
	 * Konstruktor, der einen Ordner darstellt.
	 * @param backup Zugehörige Sicherung
	 * @param parent Übergeordnetes Dateiobjekt
	 * @param name Ordnername
	 */
	public BackupFileDataObject(BackupDataObject backup, BackupFileDataObject parent, String name) {
		this.backup = backup;
		this.parent = parent;
		this.name = name;
		this.folder = true;
		this.children = new ArrayList<BackupFileDataObject>();
		// A folder has no backing BackupFile, so getOriginal returns null for it.
		this.backupFile = null;
		this.node = null;
		this.state = SelectionState.NOT_SELECTED;
	}

	/**
	 * Konstruktor, der eine Datei darstellt.
	 * @param backup Zugehörige Sicherung
	 * @param parent Übergeordnetes Dateiobjekt
	 * @param name Dateiname
	 * @param backupFile Gesicherte Datei
	 */
	public BackupFileDataObject(BackupDataObject backup, BackupFileDataObject parent, String name, BackupFile backupFile) {
		this.backup = backup;
		this.parent = parent;
		this.name = name;
		this.folder = false;
		// A file has a null children list. Callers must check isFolder before using getChildren.
		this.children = null;
		this.backupFile = backupFile;
		this.node = null;
		this.state = SelectionState.NOT_SELECTED;
	}
	
	/**
	 * Liefert den verknüpften Backup.
	 */
	public BackupDataObject getBackup() {
		return backup;
	}
	
	/**
	 * Legt den verknüpften Backup fest.
	 */
	public void setBackup(BackupDataObject backup) {
		this.backup = backup;
	}
		
	/**
	 * Liefert das übergeordnete "BackupFileDataObject", wenn das aktuelle Objekt
	 * nicht die Wurzel ist.
	 */
	public BackupFileDataObject getParent() {
		return parent;
	}
	
	/**
	 * Legt das übergeordnete "BackupFileDataObject" fest.
	 */
	public void setParent(BackupFileDataObject parent) {
		this.parent = parent;
	}
	
	/**
	 * Liefert den Namen.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Legt den Namen des Objekts fest.
	 */
	public void setName(String name) {
		this.name = name;
	}
		
	/**
	 * Liefert "true", wenn die Daten einen Ordner darstellen.
	 */
	public boolean isFolder() {
		return folder;
	}
	
	/**
	 * Legt fest, ob die Daten einen Ordner darstellen oder nicht.
	 * @param folder
	 */
	public void setFolder(boolean folder) {
		// Only the flag changes. The children list and the original file stay as the constructor
		// set them.
		this.folder = folder;
	}
	
	/**
	 * Liefert die Unterobjekte; bei Dateien "null".
	 */
	public List<BackupFileDataObject> getChildren() {
		return children;
	}
	
    /**
     * Legt die Unterobjekte fest.
     * @param children
     */
    public void setChildren(List<BackupFileDataObject> children) {
    	this.children = children;
    }
    
	/**
	 * Liefert die Backupdatei, welche von dieser Klasse repräsentiert wird.
	 */
	public BackupFile getOriginal() {
		return backupFile;
	}	
	
	/*****************************************************************
	 * 
	 * Gemeinsame Funktionen
	 * 
	 *****************************************************************/
	
	/**
	 * Grundlegende Sortierfunktion. Sortiert zuerst die Verzeichnisse, dann
	 * alphabetisch nach dem Namen. Die Prüfung wird immer in Großschreibung durchgeführt.
	 */
	public int compareTo(BackupFileDataObject other) {
		int result = 0;
	    // The XOR is true only when exactly one side is a folder. The folder then goes first, so
	    // folder "b" sorts before file "a".
	    if (isFolder() ^ other.isFolder()) {
	        if (isFolder()) {
	            result = -1/* this comes before other */;
	        } else {
	            result = 1/* other comes before this */;
	        }
	    } else if (getName() == null) {
	        if (other.getName() == null) {
	            result = 0;
	        } else {
	            result = -1 /* null name to the beginning */;
	        }
	    } else if (other.getName() == null) {
	        result = 1 /* null name to the beginning */;
	    } else {
	    // Locale.ENGLISH keeps the result independent of the default locale. For example, "abc"
	    // and "ABD" compare as "ABC" and "ABD", so "abc" comes first. Names that differ only in
	    // case compare as 0, and Collections.sort keeps their existing relative order.
	    result = getName().toUpperCase(Locale.ENGLISH).compareTo(other.getName().toUpperCase(Locale.ENGLISH));
	    }
	    return result;
	}

	/**
	 * Liefert den zugehörigen Knoten.
	 */	
	public Node getNodeDelegate() {
	    // Created on first request and cached, so the children lists reuse one node per file.
	    if (node == null) {
	        node = createNodeDelegate();
	    }
	    return node;
	}

	protected Node createNodeDelegate() {
	    return new BackupFileDataNode(this);
	}

	public SelectionState getState() {
		return state;
	}

	public void setState(SelectionState state) {
		this.state = state;
	}	
}
