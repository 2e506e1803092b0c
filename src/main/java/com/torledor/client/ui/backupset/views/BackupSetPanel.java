/*
 * Edits one backup set: a description field, a tree of files to include, counters for selected
 * folders, files and total size, an error message line, and Backup, Cancel and Save buttons. User
 * input goes to the controller (description text, tree clicks, save, reload, backup), and the
 * results come back as BackupSetModel property events that propertyChange copies into the widgets.
 * The hosting window calls componentOpened, which registers the model listener and loads the set,
 * and componentClosed, which unregisters it. The panel is also the ExplorerManager provider for
 * its tree view, whose root comes from the model.
 */
package com.torledor.client.ui.backupset.views;

import com.torledor.client.ui.application.ApplicationManager;
import com.torledor.client.ui.backupset.BackupSetDataObject;
import com.torledor.client.ui.backupset.BackupSetModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.ExplorerManager;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class BackupSetPanel extends JPanel 
	implements ExplorerManager.Provider, DocumentListener,  MouseListener, PropertyChangeListener{

	/****************************
	 * constants
	 ****************************/
	private static final String DIALOG_CLOSE_TITLE = "BackupSetPanel.DialogClose.title";
	private static final String DIALOG_CLOSE_TEXT = "BackupSetPanel.DialogClose.text";
	
	/****************************
	 * member variables
	 ****************************/
	private BackupSetModel model;
	private BackupSetController controller;
	private BackupSetDataObject  backupSet;
	/**
	 * NetBeans explorer views use the manager of the nearest ancestor implementing
	 * ExplorerManager.Provider, so the tree view here shows this manager's root, which
	 * propertyChange replaces on each transferring event.
	 */
	private final ExplorerManager manager = new ExplorerManager();
	
	private JButton btBackup;
	private JButton btCancel;
	private JButton btSave;
	private JLabel lbDescription;
	private JLabel lbMessage;
	private JLabel lbSelectedFileSize;
	private JLabel lbSelectedFiles;
	private JLabel lbSelectedFolders;
	private JPanel panelMessage;
	private JPanel panelSelectionInfo;
	private JScrollPane treeView;
	private JTextField txDescription;
	private JLabel txSelectedFileSize;
	private JLabel txSelectedFiles;
	private JLabel txSelectedFolders;
	

	/****************************
	 * public method
	 ****************************/
	public BackupSetPanel(BackupSetDataObject set) {
		
		// initialize GUI
		initComponents();

		// initialize model and controller
		model = new BackupSetModel();
		// The controller shares this model, so its writes come back here as property events once
		// componentOpened has registered the listener.
		controller = new BackupSetController(model);

		// set backupset object
		backupSet = set;

		// set listener
		txDescription.getDocument().addDocumentListener(this);
	}

	
	/****************************
	 * private method
	 ****************************/
	/** This method is called from within the constructor to
     * initialize the form.
     */
	 private void initComponents() {

		lbDescription = new JLabel();
		txDescription = new JTextField();
		treeView = new BackupSetBeanTreeView(this);
		panelSelectionInfo = new JPanel();
		lbSelectedFolders = new JLabel();
		txSelectedFolders = new JLabel();
		lbSelectedFiles = new JLabel();
		txSelectedFiles = new JLabel();
		lbSelectedFileSize = new JLabel();
		txSelectedFileSize = new JLabel();
		panelMessage = new JPanel();
		lbMessage = new JLabel();
		btSave = new JButton();
		btCancel = new JButton();
		btBackup = new JButton();

		this.setPreferredSize(new Dimension(400, 300));

		lbDescription.setText(NbBundle.getMessage(BackupSetPanel.class, "BackupSetPanel.lbDescription.text")); // NOI18N

		treeView.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

		panelSelectionInfo.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		panelSelectionInfo.setPreferredSize(new Dimension(120, 181));

		lbSelectedFolders.setText(NbBundle.getMessage(BackupSetPanel.class, "BackupSetPanel.lbSelectedFolders.text")); // NOI18N

		txSelectedFolders.setText(NbBundle.getMessage(BackupSetPanel.class, "BackupSetPanel.txSelectedFolders.text")); // NOI18N

		lbSelectedFiles.setText(NbBundle.getMessage(BackupSetPanel.class, "BackupSetPanel.lbSelectedFiles.text")); // NOI18N

		txSelectedFiles.setText(NbBundle.getMessage(BackupSetPanel.class, "BackupSetPanel.txSelectedFiles.text")); // NOI18N

		lbSelectedFileSize.setText(NbBundle.getMessage(BackupSetPanel.class, "BackupSetPanel.lbSelectedFileSize.text")); // NOI18N

		txSelectedFileSize.setText(NbBundle.getMessage(BackupSetPanel.class, "BackupSetPanel.txSelectedFileSize.text")); // NOI18N

		GroupLayout panelSelectionInfoLayout = new GroupLayout(panelSelectionInfo);
		panelSelectionInfo.setLayout(panelSelectionInfoLayout);
		panelSelectionInfoLayout.setHorizontalGroup(
			panelSelectionInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelSelectionInfoLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(panelSelectionInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(lbSelectedFolders)
					.addComponent(txSelectedFolders)
					.addComponent(lbSelectedFiles)
					.addComponent(txSelectedFiles)
					.addComponent(lbSelectedFileSize)
					.addComponent(txSelectedFileSize))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panelSelectionInfoLayout.setVerticalGroup(
			panelSelectionInfoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(panelSelectionInfoLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lbSelectedFolders)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(txSelectedFolders)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(lbSelectedFiles)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(txSelectedFiles)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(lbSelectedFileSize)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(txSelectedFileSize)
				.addContainerGap(52, Short.MAX_VALUE))
		);

		// A fixed preferred height of 16 keeps the message row from collapsing while the text is
		// null, because the message panel lays the label out at exactly its preferred height.
		lbMessage.setPreferredSize(new Dimension(0, 16));

		GroupLayout panelMessageLayout = new GroupLayout(panelMessage);
		panelMessage.setLayout(panelMessageLayout);
		panelMessageLayout.setHorizontalGroup(
			panelMessageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(lbMessage, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
		);
		panelMessageLayout.setVerticalGroup(
			panelMessageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(lbMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		);

		btSave.setText(NbBundle.getMessage(BackupSetPanel.class, "BackupSetPanel.btSave.text")); // NOI18N
		btSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btSaveActionPerformed(evt);
			}
		});

		btCancel.setText(NbBundle.getMessage(BackupSetPanel.class, "BackupSetPanel.btCancel.text")); // NOI18N
		// Cancel and Backup cannot become the root pane's default button; only Save is made the
		// default, in componentActivated.
		btCancel.setDefaultCapable(false);
		btCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btCancelActionPerformed(evt);
			}
		});

		btBackup.setText(NbBundle.getMessage(BackupSetPanel.class, "BackupSetPanel.btBackup.text")); // NOI18N
		btBackup.setDefaultCapable(false);
		btBackup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btBackupActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the description field and tree share a column that grows from 262 pixels,
		// the selection info panel to their right stays 112 wide, and the buttons sit
		// right-aligned as Backup, Cancel, Save.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(panelMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(lbDescription)
					.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addComponent(btBackup)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(btCancel)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(btSave))
					.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(txDescription, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
							.addComponent(treeView, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(panelSelectionInfo, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);
		// Vertically the tree row absorbs extra height from 181 upward, and the three buttons line
		// up on a common text baseline.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lbDescription)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(txDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(treeView, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
					.addComponent(panelSelectionInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(panelMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(btCancel)
					.addComponent(btSave)
					.addComponent(btBackup))
				.addContainerGap())
		);
	}

	 private void btSaveActionPerformed(ActionEvent evt) {

		controller.save();
	 }

	 private void btCancelActionPerformed(ActionEvent evt) {

		// Cancel does not close the window; it loads the backup set again through the controller,
		// the same call componentOpened makes.
		controller.load(backupSet);
	 }

	 private void btBackupActionPerformed(ActionEvent evt) {

		controller.backup(evt);
	}


	 /****************************
	 * public method
	 ****************************/
	public void componentOpened() {

		// register listener
		model.addPropertyChangeListener(this);

		// load data
		controller.load(backupSet);
	}
	/**
	 * While the window is active, Enter in the root pane triggers Save; before the panel sits
	 * inside a window the root pane is null and nothing is set.
	 */
	public void componentActivated() {

		JRootPane rootPane = this.getRootPane();
		if(rootPane != null){
			rootPane.setDefaultButton(btSave);
		}
	}
	/**
	 * Clears the default button again when the window loses activation, undoing
	 * componentActivated.
	 */
	public void componentDeactivated() {

		JRootPane rootPane = this.getRootPane();
		if(rootPane != null){
			rootPane.setDefaultButton(null);
		}
	}

	/**
	 * Returns true at once while the set is being deleted or has no unsaved edits. Otherwise it
	 * brings the application forward and asks a yes/no/cancel question naming the set: yes saves
	 * and closes, no clears the modified flag, reloads the stored data and closes, and cancel or
	 * dismissing the dialog keeps the window open.
	 */
	public boolean canClose(){

		if(backupSet.isDeleting() || (model.isModified() == false)){
			return true;
		}
		else{

			// show current window
			if(ApplicationManager.getDefault().isApplicationVisible() == false){
				ApplicationManager.getDefault().showApplication();
			}

			// show dialog
			String title = NbBundle.getMessage(BackupSetTopComponent.class, DIALOG_CLOSE_TITLE);
			// The set's name fills the first placeholder of the bundle text.
			String text = NbBundle.getMessage(BackupSetTopComponent.class, DIALOG_CLOSE_TEXT, backupSet.getName());

			NotifyDescriptor nd = new NotifyDescriptor.Confirmation(text, title);
			// notify blocks until the user answers and returns the chosen option.
			Object retval = DialogDisplayer.getDefault().notify(nd);

			if(retval.equals(NotifyDescriptor.YES_OPTION)){

				// save
				controller.save();

				return true;
			}
			else if(retval.equals(NotifyDescriptor.NO_OPTION)){

				// reload
				model.setModified(false);
				controller.load(backupSet);

				return true;
			}
			else{
				return false;
			}
		}
	}

	/**
	 * Removing the listener undoes componentOpened, so each open and close pair leaves the model's
	 * listener list as it was.
	 */
	public void componentClosed() {

		// unregister listener
		model.removePropertyChangeListener(this);
	}

	public BackupSetModel getModel(){

		return model;
	}

	public ExplorerManager getExplorerManager(){

		return manager;
	}


	/**
	 * All three DocumentListener callbacks go through documentChange, so typing, deleting and
	 * attribute changes each push the current text.
	 */
	public void changedUpdate(DocumentEvent evt){

		documentChange(evt);
	}

	public void insertUpdate(DocumentEvent evt){

		documentChange(evt);
	}

	public void removeUpdate(DocumentEvent evt){

		documentChange(evt);
	}

	private void documentChange(DocumentEvent evt){

		Document source = evt.getDocument();

		// Only the description field's document is acted on; events from any other document are
		// ignored.
		if(source.equals(txDescription.getDocument())){
			// The full current text is sent on each change, not the changed fragment: typing "abc"
			// sends "a", then "ab", then "abc".
			controller.setDescription(txDescription.getText());
		}
	}

	/**
	 * Clicks whose source is not a JTree are ignored.
	 */
	public void mouseClicked(MouseEvent evt){

		Object source = evt.getSource();

		if(source instanceof JTree){

			JTree tree = (JTree)source;

			// The controller gets the tree and the click position to toggle the selection state at
			// that point; treeDidChange then re-lays out and repaints the tree so the new state
			// shows.
			controller.toggleSelectionState(tree, evt.getX(), evt.getY());
			tree.treeDidChange();
		}
	}
	/**
	 * The remaining MouseListener callbacks are required by the interface and do nothing.
	 */
	public void mouseEntered(MouseEvent evt){}
	public void mouseExited(MouseEvent evt){}
	public void mousePressed(MouseEvent evt){}
	public void mouseReleased(MouseEvent evt){}


	/**
	 * A model property was modified, apply change to view
	 */
	public void propertyChange(PropertyChangeEvent evt){

		// The checks below are independent, so each event is compared against every property name;
		// the names are plain strings that must equal the ones the model fires.
		String property = evt.getPropertyName();

		// model is transferring
		if(property.equals("BackupSetModel.transferring")){

			// On a field that already holds text, setText fires removeUpdate and then
			// insertUpdate, so the controller is sent the description too: going from "old" to
			// "new" it receives "" and then "new".
			txDescription.setText(model.getDescription());
			// Setting the root context rebuilds the explorer tree from the node of the model's
			// root object.
			manager.setRootContext(model.getRoot().getNodeDelegate());
			txSelectedFolders.setText(model.getSelectedFoldersAsString());
			txSelectedFiles.setText(model.getSelectedFilesAsString());
			txSelectedFileSize.setText(model.getSelectedFileSizeAsString());
		}

		// modified
		if(property.equals("BackupSetModel.modified")){
			changeModified(model.isModified());
		}	
		// valid
		if(property.equals("BackupSetModel.valid")){
			changeValid(model.isValid());
		}

		// message
		if(property.equals("BackupSetModel.message")){
			changeMessage(model.getMessage());
		}

		// selected folder
		if(property.equals("BackupSetModel.selectedFolders")){
			txSelectedFolders.setText(model.getSelectedFoldersAsString());
		}
		// selected file
		if(property.equals("BackupSetModel.selectedFiles")){
			txSelectedFiles.setText(model.getSelectedFilesAsString());
		}
		// file size
		if(property.equals("BackupSetModel.fileSize")){
			txSelectedFileSize.setText(model.getSelectedFileSizeAsString());
		}
	}


	private void changeModified(boolean modified){

		// Backup is enabled only while there are no unsaved changes.
		if(modified){
			btBackup.setEnabled(false);			
		}
		else{
			btBackup.setEnabled(true);			
		}
	}

	private void changeValid(boolean valid){

		// Save is enabled only while the model reports itself valid.
		if(valid){
			btSave.setEnabled(true);
		}
		else{
			btSave.setEnabled(false);
		}
	}

	private void changeMessage(String message){

		// The label is always painted in the look and feel's error color.
		Color nbErrorForeground = UIManager.getColor("nb.errorForeground");
		lbMessage.setForeground(nbErrorForeground);

		// A non-null message gets the error icon and a tooltip repeating the text; null clears the
		// icon, the tooltip and the text, leaving the row empty at its fixed height.
		if(message != null){
			lbMessage.setIcon(new ImageIcon(ImageUtilities.loadImage("org/netbeans/modules/dialogs/error.gif")));
			lbMessage.setToolTipText(message);
		}
		else{
			lbMessage.setIcon(null);
			lbMessage.setToolTipText(null);
		}
		lbMessage.setText(message);
	}
}
