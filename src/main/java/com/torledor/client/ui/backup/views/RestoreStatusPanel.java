package com.torledor.client.ui.backup.views;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Shows the status message of a restore. The Log and Close buttons are the dialog options of
 * RestoreStatusController, not part of this panel.
 */
public class RestoreStatusPanel extends JPanel {

	public RestoreStatusPanel() {
		initComponents();
	}

	private void initComponents() {

		paneMessage = new JScrollPane();
		txStatusMessage = new JTextPane();

		paneMessage.setBorder(null);
		// Width 0 leaves the width to the GroupLayout, which stretches the pane across the panel.
		paneMessage.setPreferredSize(new Dimension(0, 48));

		// Read-only and non-opaque, so the message reads like a label but still wraps.
		txStatusMessage.setBorder(null);
		txStatusMessage.setEditable(false);
		txStatusMessage.setOpaque(false);
		paneMessage.setViewportView(txStatusMessage);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(paneMessage, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(paneMessage, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
					.addContainerGap())
		);
	}

	public void setStatusMessage(String message) {
		txStatusMessage.setText(message);
	}

	private JScrollPane paneMessage;
	private JTextPane txStatusMessage;
}
