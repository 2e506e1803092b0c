/*
 * Lays out the content of the delete progress dialog: a caption, a read-only text pane in a
 * borderless scroll pane for the current status message, and a progress bar that also paints its
 * value as text. The constructor builds the components once; setDeleteMessage and
 * setDeleteProgress then only swap the text and the bar value.
 */
package com.torledor.client.ui.backupset.views;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

public class BackupSetDeleteProgressPanel extends JPanel {
	
	/****************************
	 * member variables
	 ****************************/
	private JLabel lbDeleteMessage;
	private JScrollPane paneMessage;
	private JProgressBar pbDeleteProgress;
	private JTextPane txDeleteMessage;
	
	
	/****************************
	 * public method
	 ****************************/
	public BackupSetDeleteProgressPanel() {

		// initialize GUI
		initComponents();
	}



	/****************************
	 * private method
	 ****************************/
	private void initComponents() {

		lbDeleteMessage = new JLabel();
		paneMessage = new JScrollPane();
		txDeleteMessage = new JTextPane();
		pbDeleteProgress = new JProgressBar();

		lbDeleteMessage.setText(NbBundle.getMessage(BackupSetDeleteProgressPanel.class, "BackupSetDeleteProgressPanel.lbDeleteMessage.text")); // NOI18N

		paneMessage.setBorder(null);
		paneMessage.setPreferredSize(new Dimension(0, 48));

		// Transparent so the panel background shows behind the text, and read-only so the user
		// cannot edit the status message.
		txDeleteMessage.setOpaque(false);
		txDeleteMessage.setEditable(false);
		paneMessage.setViewportView(txDeleteMessage);

		pbDeleteProgress.setStringPainted(true);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// All three rows share one column between the container gaps, starting at 380 pixels wide
		// and stretching with the dialog.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(paneMessage, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
					.addComponent(lbDeleteMessage, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
					.addComponent(pbDeleteProgress, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE))
				.addContainerGap())
		);
		// Vertically the message pane takes any height beyond its preferred 74, while the label
		// and bar keep their preferred heights.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(lbDeleteMessage)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(paneMessage, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(pbDeleteProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
	}

	/****************************
	 * public method
	 ****************************/
	public void setDeleteMessage(String message){

		// The whole text is replaced, so only the latest message is shown.
		txDeleteMessage.setText(message);
	}

	public void setDeleteProgress(int progress){

		// The bar keeps its default range of 0 to 100 and setValue clamps into it, so 120 shows as
		// full and -5 as empty.
		pbDeleteProgress.setValue(progress);
	}
}
