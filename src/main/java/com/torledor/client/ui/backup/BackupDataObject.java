package com.torledor.client.ui.backup;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupState;
import com.torledor.client.domain.SelectionState;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/**
 * Klasse stellt eine Sicherung mit sämtlichen zugehörigen Dateien dar. Über die Klasse
 * "BackupFileDataObject" werden einzelne Dateien dargestellt.
 */
public class BackupDataObject implements Comparable<BackupDataObject> {
	
	private static final String BACKUP_STATE_INPROGRESS = "BackupDataObject.BackupStateInProgress.text";
	
	private Date starttime;
	private Backup backup;
	private List<BackupFileDataObject> roots;
	private Node node;
	private SelectionState state;
	private DateFormat formatter;
	
	/***************************************************************
	 * 
	 * Konstruktor
	 * 
	 **************************************************************/
	
	/**
	 * Konstruktor, nimmt eigentliche Daten entgegen.
	 * @param backup Sicherung, die dargestellt wird.
	 */
	public BackupDataObject(Backup backup) {
		// Kept apart from the backup. setStarttime changes only this copy, which drives both
		// sorting and toString().
		this.starttime = backup.getStarttime();
		this.backup = backup;
		this.roots = new ArrayList<BackupFileDataObject>();
		this.node = null;
		this.state = SelectionState.NOT_SELECTED;
		// Short date and short time in the default locale. Each object holds its own formatter
		// instance.
		this.formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	}
	
	/**
	 * Liefert die Startzeit des Backup.
	 */
	public Date getStarttime() {
		return starttime;
	}
	
	/**
	 * Legt die Startzeit des Backup fest.
	 */
	public void setStarttime(Date startTime) {
		this.starttime = startTime;
	}

	/**
	 * Liefert das Backup, welches von dieser Klasse repräsentiert wird.
	 */
	public Backup getOriginal() {
		return backup;
	}

	/**
	 * Liefert die Wurzeln der Sicherung.
	 */
	public List<BackupFileDataObject> getRoots() {
		return roots;
	}
	
    /**
     * Legt die Wurzeln fest.
     * @param roots
     */
    public void setRoots(List<BackupFileDataObject> roots) {
    	this.roots = roots;
    }
    
	/**
	 * Sortiert nach Startzeit, die neueste Sicherung zuerst.
	 */
	public int compareTo(BackupDataObject other) {
		// The negation reverses Date's natural order, so a backup started at 10:00 sorts before
		// one started at 09:00. A null start time throws NullPointerException.
		int result = -getStarttime().compareTo(other.getStarttime());
		return result;
	}

	/*****************************************************************
	 * 
	 * Gemeinsame Funktionen
	 * 
	 *****************************************************************/
	
	/**
	 * Liefert den zugehörigen Knoten.
	 */	
	public Node getNodeDelegate() {
	    // Created on first request and reused afterwards, so every view shows the same node
	    // instance.
	    if (node == null) {
	        node = createNodeDelegate();
	    }
	    return node;
	}

	protected Node createNodeDelegate() {
	    return new BackupDataNode(this);
	}

	public SelectionState getState() {
		return state;
	}

	public void setState(SelectionState state) {
		this.state = state;
	}

	/****************************************************************
	 * 
	 * Bezeichnung
	 * 
	 ***************************************************************/
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(formatter.format(starttime));
		sb.append(" ");
		sb.append(backup.getBackupset().getName());
		// Every status other than SUCCESS gets the bracketed in-progress text. A null status
		// throws NullPointerException.
		if(backup.getStatusBackup().equals(BackupState.SUCCESS) == false) {
			String text = NbBundle.getMessage(BackupDataObject.class, BACKUP_STATE_INPROGRESS);
			sb.append(" (" + text + ")");
		}
		return sb.toString();
	}
}
