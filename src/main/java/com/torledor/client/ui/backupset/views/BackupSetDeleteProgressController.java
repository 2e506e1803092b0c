/*
 * Shows the delete progress of a backup set in a modal NetBeans dialog and feeds state messages
 * into it. One progress panel lives as long as the controller and is placed in a fresh dialog on
 * each openDialog. Because the descriptor is modal, setVisible(true) blocks its caller until the
 * dialog is hidden, so closeDialog and updateDeleteProgress have to run from other events or
 * threads while it shows.
 */
package com.torledor.client.ui.backupset.views;

import com.torledor.client.domain.BackupStateMessage;

import java.awt.Dialog;
import java.awt.event.MouseAdapter;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

public class BackupSetDeleteProgressController {

	/****************************
	 * member variables
	 ****************************/
	private BackupSetDeleteProgressPanel panelProgress = new BackupSetDeleteProgressPanel();
	private String title =NbBundle.getMessage(BackupSetDeleteProgressPanel.class, "CTL_BackupSetDeleteProgressPanel");
	private Dialog dialog;


	/****************************
	 * public method
	 ****************************/
	public void openDialog(){

		// A call while the dialog is showing is ignored; a hidden or disposed dialog is replaced
		// by a new one.
		if((dialog == null) || (dialog.isVisible() == false)){

			// The empty options array gives the dialog no buttons.
			DialogDescriptor descriptor = new DialogDescriptor(panelProgress, title, true, new Object[]{  }, null, DialogDescriptor.DEFAULT_ALIGN, null, null);
	        dialog=DialogDisplayer.getDefault().createDialog(descriptor);
	        dialog.addMouseListener(new EmptyMouseListener());
	        dialog.setVisible(true);
		}
	}

	public void closeDialog(){

		if(dialog != null){
			dialog.setVisible(false);
			// openDialog builds a new dialog next time, so this one's resources are released
			dialog.dispose();
		}
	}

	public void updateDeleteProgress(BackupStateMessage message){

		panelProgress.setDeleteMessage(message.getMessage());
		panelProgress.setDeleteProgress((int)message.getPercentage());
	}

	/****************************
	 * private class
	 ****************************/
	private class EmptyMouseListener extends MouseAdapter{}
}
