/*
 * A Swing panel for editing a backup schedule: whether backups run on a schedule, at which hour
 * and minute, daily or weekly with an interval and weekday, and a suspend option with a
 * days-till-warning count. Each user edit reaches a listener method on this panel, which passes it
 * to a ScheduleController built on the panel's own ScheduleModel. The panel listens for the
 * model's "ScheduleModel.*" property-change events and answers them. It refreshes the widgets,
 * enables Save only while the model is valid, disables Backup while the model is modified, and
 * shows the model's message. The host must call componentOpened before use, which starts listening
 * and loads, and componentClosed afterwards; canClose asks whether to save or discard unsaved
 * edits. Private change* helpers derive the enabled and visible state of dependent widgets from
 * the checkboxes and radio buttons.
 */
package com.torledor.client.ui.schedule.views;

import com.torledor.client.preferences.BackupDayOfWeek;
import com.torledor.client.ui.schedule.ScheduleModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

/**
 * One instance serves as the action, change, item and property-change listener for all of its own
 * widgets and for its model, and tells events apart by their source or property name.
 */
public class SchedulePanel extends javax.swing.JPanel
		implements ActionListener, ChangeListener, ItemListener, PropertyChangeListener {

	/**
	 * Bundle keys for the text after the interval spinner, which changeBackupCycleDaily and
	 * changeBackupCycleWeekly swap when the cycle changes.
	 */
	private static final String LBL_BACKUP_INTERVAL_AFTER_DAILY = "SchedulePanel.lbBackupIntervalAfter.text.daily";
	private static final String LBL_BACKUP_INTERVAL_AFTER_WEEKLY = "SchedulePanel.lbBackupIntervalAfter.text.weekly";

	/**
	 * Bundle keys for the confirmation dialog that canClose shows when the model holds unsaved
	 * edits.
	 */
	private static final String DIALOG_CLOSE_TITLE = "SchedulePanel.DialogClose.title";
	private static final String DIALOG_CLOSE_TEXT = "SchedulePanel.DialogClose.text";

	/**
	 * Created by this panel and shared with the controller, so state the controller changes
	 * reaches the panel through propertyChange; getModel exposes the same instance.
	 */
	private ScheduleModel model;
	/**
	 * Receives every field edit from the listener methods, plus the save, load and backup commands
	 * from the three buttons.
	 */
	private ScheduleController controller;

	/** Creates an instance of SchedulePanel. */
	public SchedulePanel() {
		initComponents();
		// The "00" pattern pads the value to two digits, so hour 7 shows as "07" and minute 5 as
		// "05".
		spBackupTimeHour.setEditor(new JSpinner.NumberEditor(spBackupTimeHour, "00"));
		spBackupTimeMinute.setEditor(new JSpinner.NumberEditor(spBackupTimeMinute, "00"));
		model = new ScheduleModel();
		// The controller gets the same model instance the panel later listens to in
		// componentOpened.
		controller = new ScheduleController(model);
		// Checkboxes and radio buttons report through action events, which a user click raises but
		// a programmatic setSelected does not. Spinners report through change events, and the
		// combo box through item events.
		cbScheduledBackup.addActionListener(this);
		spBackupTimeHour.addChangeListener(this);
		spBackupTimeMinute.addChangeListener(this);
		rbBackupCycleDaily.addActionListener(this);
		rbBackupCycleWeekly.addActionListener(this);
		spBackupInterval.addChangeListener(this);
		cbBackupDayOfWeek.addItemListener(this);
		cbBackupSuspend.addActionListener(this);
		spBackupDaysTillWarning.addChangeListener(this);
		// Sets the initial enabled and visible state from the widgets' initial values.
		// changeBackupScheduled and the two cycle helpers act only when their control is selected,
		// so some of these calls may change nothing here; propertyChange applies all the helpers
		// again after every load.
		changeBackupScheduled();
		changeBackupCycleDaily();
		changeBackupCycleWeekly();
		changeBackupSuspend();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		bgBackupType = new javax.swing.ButtonGroup();
		bgBackupCycle = new javax.swing.ButtonGroup();
		panelParmBackupScheduled = new javax.swing.JPanel();
		panelBackupTime = new javax.swing.JPanel();
		lbBackupTime = new javax.swing.JLabel();
		spBackupTimeHour = new javax.swing.JSpinner();
		lbColon = new javax.swing.JLabel();
		spBackupTimeMinute = new javax.swing.JSpinner();
		jSeparator2 = new javax.swing.JSeparator();
		panelBackupCycle = new javax.swing.JPanel();
		rbBackupCycleDaily = new javax.swing.JRadioButton();
		rbBackupCycleWeekly = new javax.swing.JRadioButton();
		jSeparator1 = new javax.swing.JSeparator();
		lbBackupIntervalPrefix = new javax.swing.JLabel();
		spBackupInterval = new javax.swing.JSpinner();
		lbBackupIntervalSuffix = new javax.swing.JLabel();
		lbBackupDayOfWeek = new javax.swing.JLabel();
		cbBackupDayOfWeek = new javax.swing.JComboBox<>();
		panelBackupSuspend = new javax.swing.JPanel();
		cbBackupSuspend = new javax.swing.JCheckBox();
		lbBackupDaysTillWarningPrefix = new javax.swing.JLabel();
		spBackupDaysTillWarning = new javax.swing.JSpinner();
		lbBackupDaysTillWarningSuffix = new javax.swing.JLabel();
		panelMessage = new javax.swing.JPanel();
		lbMessage = new javax.swing.JLabel();
		btSave = new javax.swing.JButton();
		btCancel = new javax.swing.JButton();
		btBackup = new javax.swing.JButton();
		cbScheduledBackup = new javax.swing.JCheckBox();
		lbAutomaticLogin = new javax.swing.JLabel();

		// The titled border groups the time, cycle and suspend settings that the scheduled-backup
		// checkbox enables or disables as a block.
		panelParmBackupScheduled.setBorder(javax.swing.BorderFactory.createTitledBorder(
				org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.panelParmBackupScheduled.border.title") //$NON-NLS-1$
		)); // NOI18N

		lbBackupTime.setText(org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.lbBackupTime.text")); //$NON-NLS-1$ // NOI18N

		// The hour runs from 0 to 23 and starts at 0; the spinner model rejects values outside
		// that range, so the controller only receives hours within it.
		spBackupTimeHour.setModel(new javax.swing.SpinnerNumberModel(0, 0, 23, 1));

		lbColon.setText(org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.lbColon.text")); //$NON-NLS-1$ // NOI18N

		// Minutes run from 0 to 59, starting at 0.
		spBackupTimeMinute.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 1));

		javax.swing.GroupLayout panelBackupTimeLayout = new javax.swing.GroupLayout(panelBackupTime);
		panelBackupTime.setLayout(panelBackupTimeLayout);
		// The time row reads left to right as label, hour spinner, colon, minute spinner, with the
		// slack gap on the right.
		panelBackupTimeLayout.setHorizontalGroup(panelBackupTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(panelBackupTimeLayout.createSequentialGroup().addComponent(lbBackupTime)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(spBackupTimeHour, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(lbColon)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(spBackupTimeMinute, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(326, Short.MAX_VALUE)));
		panelBackupTimeLayout.setVerticalGroup(panelBackupTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(panelBackupTimeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(lbBackupTime)
						.addComponent(spBackupTimeHour, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(lbColon).addComponent(spBackupTimeMinute, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)));

		// Both cycle radios share bgBackupCycle, so at most one is selected, and selecting one
		// clears the other.
		bgBackupCycle.add(rbBackupCycleDaily);
		rbBackupCycleDaily.setText(
				org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.rbBackupCycleDaily.text")); //$NON-NLS-1$ // NOI18N

		bgBackupCycle.add(rbBackupCycleWeekly);
		rbBackupCycleWeekly.setText(
				org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.rbBackupCycleWeekly.text")); //$NON-NLS-1$ // NOI18N

		jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);

		lbBackupIntervalPrefix.setText(
				org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.lbBackupIntervalPrefix.text")); //$NON-NLS-1$ // NOI18N

		// The interval runs from 1 to 99 and starts at 1, so zero cannot be entered.
		spBackupInterval.setModel(new javax.swing.SpinnerNumberModel(1, 1, 99, 1));

		lbBackupIntervalSuffix.setText(
				org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.lbBackupIntervalSuffix.text")); //$NON-NLS-1$ // NOI18N

		lbBackupDayOfWeek.setText(
				org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.lbBackupDayOfWeek.text")); //$NON-NLS-1$ // NOI18N

		// The combo box holds every BackupDayOfWeek constant in declaration order, which is why
		// itemStateChanged can cast the selected item to that type.
		cbBackupDayOfWeek.setModel(new javax.swing.DefaultComboBoxModel<>(BackupDayOfWeek.values()));

		cbBackupSuspend.setText(
				org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.cbBackupSuspend.text")); //$NON-NLS-1$ // NOI18N

		lbBackupDaysTillWarningPrefix.setText(org.openide.util.NbBundle.getMessage(SchedulePanel.class,
				"SchedulePanel.lbBackupDaysTillWarningPrefix.text")); //$NON-NLS-1$ // NOI18N

		// Days till warning run from 0 to 99 and start at 0.
		spBackupDaysTillWarning.setModel(new javax.swing.SpinnerNumberModel(0, 0, 99, 1));

		lbBackupDaysTillWarningSuffix.setText(org.openide.util.NbBundle.getMessage(SchedulePanel.class,
				"SchedulePanel.lbBackupDaysTillWarningSuffix.text")); //$NON-NLS-1$ // NOI18N

		javax.swing.GroupLayout panelBackupSuspendLayout = new javax.swing.GroupLayout(panelBackupSuspend);
		panelBackupSuspend.setLayout(panelBackupSuspendLayout);
		panelBackupSuspendLayout.setHorizontalGroup(panelBackupSuspendLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(panelBackupSuspendLayout.createSequentialGroup().addComponent(cbBackupSuspend)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(lbBackupDaysTillWarningPrefix)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(spBackupDaysTillWarning, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(lbBackupDaysTillWarningSuffix)
						.addContainerGap(34, Short.MAX_VALUE)));
		panelBackupSuspendLayout.setVerticalGroup(panelBackupSuspendLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(panelBackupSuspendLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
						.addComponent(cbBackupSuspend).addComponent(lbBackupDaysTillWarningPrefix)
						.addComponent(spBackupDaysTillWarning, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(lbBackupDaysTillWarningSuffix)));

		javax.swing.GroupLayout panelBackupCycleLayout = new javax.swing.GroupLayout(panelBackupCycle);
		panelBackupCycle.setLayout(panelBackupCycleLayout);
		// Horizontally, the cycle area has a column of radios, a vertical separator, a column of
		// labels and a column of inputs. The interval spinner and the weekday combo share the
		// input column, and the suspend row spans the full width below.
		panelBackupCycleLayout.setHorizontalGroup(panelBackupCycleLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(panelBackupCycleLayout.createSequentialGroup()
						.addGroup(panelBackupCycleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(rbBackupCycleDaily)
								.addComponent(rbBackupCycleWeekly))
						.addGap(18, 18, 18).addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addGroup(panelBackupCycleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(lbBackupIntervalPrefix).addComponent(lbBackupDayOfWeek))
						.addGroup(panelBackupCycleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(panelBackupCycleLayout.createSequentialGroup().addGap(4, 4, 4)
										.addComponent(spBackupInterval, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lbBackupIntervalSuffix))
								.addGroup(
										panelBackupCycleLayout.createSequentialGroup()
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(cbBackupDayOfWeek, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(213, Short.MAX_VALUE))
				.addComponent(panelBackupSuspend, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		panelBackupCycleLayout.setVerticalGroup(panelBackupCycleLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(panelBackupCycleLayout.createSequentialGroup()
						.addGroup(panelBackupCycleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(panelBackupCycleLayout.createSequentialGroup().addComponent(rbBackupCycleDaily)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(rbBackupCycleWeekly))
								.addGroup(panelBackupCycleLayout.createSequentialGroup()
										.addGroup(panelBackupCycleLayout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(lbBackupIntervalPrefix)
												.addComponent(spBackupInterval, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(lbBackupIntervalSuffix))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(panelBackupCycleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(lbBackupDayOfWeek)
												.addComponent(cbBackupDayOfWeek, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGap(2, 2, 2))
								.addGroup(panelBackupCycleLayout.createSequentialGroup().addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 52,
										Short.MAX_VALUE)
										.addGap(1, 1, 1)))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(panelBackupSuspend,
								javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));

		javax.swing.GroupLayout panelParmBackupScheduledLayout = new javax.swing.GroupLayout(panelParmBackupScheduled);
		panelParmBackupScheduled.setLayout(panelParmBackupScheduledLayout);
		panelParmBackupScheduledLayout
				.setHorizontalGroup(panelParmBackupScheduledLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
								panelParmBackupScheduledLayout.createSequentialGroup().addContainerGap()
										.addGroup(panelParmBackupScheduledLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
												.addComponent(panelBackupCycle, javax.swing.GroupLayout.Alignment.LEADING,
														javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(jSeparator2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE,
														440, Short.MAX_VALUE)
												.addComponent(panelBackupTime, javax.swing.GroupLayout.Alignment.LEADING,
														javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addContainerGap()));
		panelParmBackupScheduledLayout.setVerticalGroup(panelParmBackupScheduledLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(panelParmBackupScheduledLayout.createSequentialGroup()
						.addComponent(panelBackupTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(panelBackupCycle,
								javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)));

		// A zero width with a 16-pixel height keeps one text line reserved for the message even
		// when it is empty; the layout supplies the actual width.
		lbMessage.setMinimumSize(new java.awt.Dimension(0, 16));
		lbMessage.setPreferredSize(new java.awt.Dimension(0, 16));

		javax.swing.GroupLayout panelMessageLayout = new javax.swing.GroupLayout(panelMessage);
		panelMessage.setLayout(panelMessageLayout);
		panelMessageLayout.setHorizontalGroup(panelMessageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(lbMessage,
				javax.swing.GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE));
		panelMessageLayout.setVerticalGroup(panelMessageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(lbMessage,
				javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE));

		btSave.setText(org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.btSave.text")); //$NON-NLS-1$ // NOI18N
		// The button listeners forward to private handlers, so each button event reaches the
		// controller through one method.
		btSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btSaveActionPerformed(evt);
			}
		});

		btCancel.setText(org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.btCancel.text")); //$NON-NLS-1$ // NOI18N
		// Cancel and Backup cannot become the default button, which leaves Enter to Save once
		// componentActivated makes Save the default.
		btCancel.setDefaultCapable(false);
		btCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btCancelActionPerformed(evt);
			}
		});

		btBackup.setText(org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.btBackup.text")); //$NON-NLS-1$ // NOI18N
		btBackup.setDefaultCapable(false);
		btBackup.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btBackupActionPerformed(evt);
			}
		});

		cbScheduledBackup.setText(org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.cbScheduledBackup.text")); //$NON-NLS-1$ // NOI18N

		// The automatic-login hint is right-aligned in a fixed 252-pixel slot across from the
		// scheduled-backup checkbox, and actionPerformed and propertyChange show it only while
		// that checkbox is selected.
		lbAutomaticLogin.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lbAutomaticLogin.setText(org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.lbAutomaticLogin.text")); //$NON-NLS-1$ // NOI18N
		lbAutomaticLogin.setToolTipText(org.openide.util.NbBundle.getMessage(SchedulePanel.class, "SchedulePanel.lbAutomaticLogin.toolTipText")); //$NON-NLS-1$ // NOI18N

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		setLayout(layout);
		// The outer layout stacks the checkbox row, the settings panel, the message row and the
		// right-aligned button row (Backup, Cancel, Save).
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(panelParmBackupScheduled, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(panelMessage, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(btBackup)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btCancel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(btSave))
								.addGroup(layout.createSequentialGroup().addComponent(cbScheduledBackup)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 109, Short.MAX_VALUE)
										.addComponent(lbAutomaticLogin, javax.swing.GroupLayout.PREFERRED_SIZE, 252,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(cbScheduledBackup)
								.addComponent(lbAutomaticLogin))
						.addGap(10, 10, 10)
						.addComponent(panelParmBackupScheduled, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(58, 58, 58)
						.addComponent(panelMessage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(btCancel).addComponent(btSave)
								.addComponent(btBackup))
						.addContainerGap()));
	}// </editor-fold>//GEN-END:initComponents

	// Code for dispatching events from components to event handlers.

	private void btSaveActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btSaveActionPerformed
		// Saving is left to the controller; the Save button's enabled state follows the model's
		// valid flag through changeValid.
		controller.save();
	}// GEN-LAST:event_btSaveActionPerformed

	private void btCancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btCancelActionPerformed
		// Cancel discards edits by reloading through the controller rather than closing the panel.
		controller.load();
	}// GEN-LAST:event_btCancelActionPerformed

	private void btBackupActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btBackupActionPerformed
		// The event is passed through unchanged to the controller.
		controller.backup(evt);
	}// GEN-LAST:event_btBackupActionPerformed

	/** This method is called when an instance of SchedulePanel is opened. */
	public void componentOpened() {
		// The listener is registered before load so the panel is already listening while the load
		// runs; componentClosed removes it again.
		model.addPropertyChangeListener(this);
		controller.load();
	}

	/** This method is called when an instance of SchedulePanel is activated. */
	public void componentActivated() {
		// Makes Enter trigger Save while the panel is active.
		getRootPane().setDefaultButton(btSave);
	}

	/** This method is called when an instance of SchedulePanel is deactivated. */
	public void componentDeactivated() {
		JRootPane rootPane = getRootPane();
		// The panel may no longer sit in a root pane when it is deactivated, so the null check
		// avoids a NullPointerException.
		if (rootPane != null) {
			rootPane.setDefaultButton(null);
		}
	}

	/** This method is called when an instance of SchedulePanel can be closed. */
	public boolean canClose() {
		// Without unsaved edits the panel closes at once and no dialog is shown.
		if (model.isModified()) {
			String title = NbBundle.getMessage(SchedulePanel.class, DIALOG_CLOSE_TITLE);
			String text = NbBundle.getMessage(SchedulePanel.class, DIALOG_CLOSE_TEXT);
			// A Confirmation descriptor built this way offers Yes, No and Cancel.
			NotifyDescriptor nd = new NotifyDescriptor.Confirmation(text, title);
			Object retval = DialogDisplayer.getDefault().notify(nd);
			// Yes saves first and then allows closing.
			if (retval.equals(NotifyDescriptor.YES_OPTION)) {
				controller.save();
				return true;
			} else if (retval.equals(NotifyDescriptor.NO_OPTION)) {
				// No clears the modified flag before reloading, so the model no longer reports the
				// discarded edits, and the reload restores the stored values.
				model.setModified(false);
				controller.load();
				return true;
			} else {
				// Cancel, or dismissing the dialog, returns a value other than Yes or No and keeps
				// the panel open.
				return false;
			}
		} else {
			return true;
		}
	}

	/** This method is called when an instance of SchedulePanel is closed. */
	public void componentClosed() {
		model.removePropertyChangeListener(this);
	}

	public ScheduleModel getModel() {
		return model;
	}

	/**
	 * The checks are separate ifs rather than else-ifs, but one event source matches at most one
	 * of them.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		if (source.equals(cbScheduledBackup)) {
			// When the checkbox is cleared, the settings are greyed out, the controller is
			// switched to manual with automatic login off, and the hint is hidden. Checking the
			// box does the reverse.
			if (!cbScheduledBackup.isSelected()) {
				changeBackupManual();
				controller.setBackupManual(true);
				controller.setBackupAutomaticLogin(false);
				lbAutomaticLogin.setVisible(false);
			} else {
				changeBackupScheduled();
				controller.setBackupScheduled(true);
				controller.setBackupAutomaticLogin(true);
				lbAutomaticLogin.setVisible(true);
			}
		}
		// Clicking a radio in the group selects it, so isSelected is normally true here, even when
		// the radio was already selected.
		if (source.equals(rbBackupCycleDaily)) {
			changeBackupCycleDaily();
			controller.setBackupCycleDaily(rbBackupCycleDaily.isSelected());
		}
		if (source.equals(rbBackupCycleWeekly)) {
			changeBackupCycleWeekly();
			controller.setBackupCycleWeekly(rbBackupCycleWeekly.isSelected());
		}
		if (source.equals(cbBackupSuspend)) {
			changeBackupSuspend();
			controller.setBackupSuspend(cbBackupSuspend.isSelected());
		}
	}

	/**
	 * The casts to Integer hold because every spinner model was built from int arguments and so
	 * stores Integer values.
	 */
	public void stateChanged(ChangeEvent evt) {
		Object source = evt.getSource();
		if (source.equals(spBackupTimeHour)) {
			controller.setBackupTimeHour((Integer) spBackupTimeHour.getValue());
		}
		if (source.equals(spBackupTimeMinute)) {
			controller.setBackupTimeMinute((Integer) spBackupTimeMinute.getValue());
		}
		if (source.equals(spBackupInterval)) {
			controller.setBackupInterval((Integer) spBackupInterval.getValue());
		}
		if (source.equals(spBackupDaysTillWarning)) {
			controller.setBackupDaysTillWarning((Integer) spBackupDaysTillWarning.getValue());
		}
	}

	public void itemStateChanged(ItemEvent evt) {
		Object source = evt.getSource();
		// Each value forwarded is a BackupDayOfWeek, because the combo box was filled only from
		// BackupDayOfWeek.values().
		if (source.equals(cbBackupDayOfWeek)) {
			controller.setBackupDayOfWeek((BackupDayOfWeek) cbBackupDayOfWeek.getSelectedItem());
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String property = evt.getPropertyName();
		// On a transfer event every model value is copied into its widget, and then every derived
		// enabled and visible state is applied again.
		if (property.equals("ScheduleModel.transferring")) {
			// setSelected on the checkbox raises no ActionEvent, so the controller is not called
			// back here, and the hint label has to be shown or hidden directly.
			if (model.isBackupScheduled()) {
				cbScheduledBackup.setSelected(true);
				lbAutomaticLogin.setVisible(true);
			} else {
				cbScheduledBackup.setSelected(false);
				lbAutomaticLogin.setVisible(false);
			}
			// Spinner setValue raises a ChangeEvent when the value actually changes, so
			// stateChanged forwards it to the controller again. Likewise setSelectedItem on the
			// combo box reaches itemStateChanged.
			spBackupTimeHour.setValue(model.getBackupTimeHour());
			spBackupTimeMinute.setValue(model.getBackupTimeMinute());
			// Setting daily and then weekly relies on the button group: selecting weekly clears
			// daily, while setSelected(false) on a grouped radio leaves the group's selection as
			// it was.
			rbBackupCycleDaily.setSelected(model.isBackupCycleDaily());
			rbBackupCycleWeekly.setSelected(model.isBackupCycleWeekly());
			spBackupInterval.setValue(model.getBackupInterval());
			cbBackupDayOfWeek.setSelectedItem(model.getBackupDayOfWeek());
			cbBackupSuspend.setSelected(model.isBackupSuspend());
			spBackupDaysTillWarning.setValue(model.getBackupDaysTillWarning());
			// changeBackupManual acts only when the checkbox is cleared and changeBackupScheduled
			// only when it is checked, so exactly one of them applies; the group lets at most one
			// cycle helper apply.
			changeBackupManual();
			changeBackupScheduled();
			changeBackupCycleDaily();
			changeBackupCycleWeekly();
			changeBackupSuspend();
		}
		// The modified flag controls only the Backup button; the valid flag and the message are
		// routed to their own helpers below.
		if (property.equals("ScheduleModel.modified")) {
			changeModified(model.isModified());
		}
		if (property.equals("ScheduleModel.valid")) {
			changeValid(model.isValid());
		}
		if (property.equals("ScheduleModel.message")) {
			changeMessage(model.getMessage());
		}
	}

	/**
	 * Backup is enabled only when there are no unsaved edits. For example, changing the hour can
	 * set the model's modified flag, which greys Backup out until a save or a reload clears the
	 * flag.
	 */
	private void changeModified(boolean modified) {
		if (modified) {
			btBackup.setEnabled(false);
		} else {
			btBackup.setEnabled(true);
		}
	}

	/**
	 * Save is enabled exactly while the model reports itself valid.
	 */
	private void changeValid(boolean valid) {
		if (valid) {
			btSave.setEnabled(true);
		} else {
			btSave.setEnabled(false);
		}
	}

	private void changeMessage(String message) {
		// The label always uses the "nb.errorForeground" colour from UIManager, because the
		// message area is used only for error text.
		Color nbErrorForeground = UIManager.getColor("nb.errorForeground"); //$NON-NLS-1$
		lbMessage.setForeground(nbErrorForeground);
		// A non-null message gets the error icon and repeats its text as the tooltip, so long text
		// cut off by the label can still be read.
		if (message != null) {
			lbMessage.setIcon(new ImageIcon(ImageUtilities.loadImage("org/netbeans/modules/dialogs/error.gif"))); //$NON-NLS-1$
			lbMessage.setToolTipText(message);
		} else {
			// A null message clears the icon and tooltip, and setText(null) below leaves the label
			// empty.
			lbMessage.setIcon(null);
			lbMessage.setToolTipText(null);
		}
		lbMessage.setText(message);
	}

	/**
	 * Runs only when scheduled backup is off, and then disables every time, cycle and suspend
	 * control.
	 */
	private void changeBackupManual() {
		if (!cbScheduledBackup.isSelected()) {
			lbBackupTime.setEnabled(false);
			spBackupTimeHour.setEnabled(false);
			lbColon.setEnabled(false);
			spBackupTimeMinute.setEnabled(false);
			rbBackupCycleDaily.setEnabled(false);
			rbBackupCycleWeekly.setEnabled(false);
			lbBackupIntervalPrefix.setEnabled(false);
			spBackupInterval.setEnabled(false);
			lbBackupIntervalSuffix.setEnabled(false);
			lbBackupDayOfWeek.setEnabled(false);
			cbBackupDayOfWeek.setEnabled(false);
			// The suspend checkbox is disabled before changeBackupSuspend runs, so that call sees
			// it disabled and greys out the days-till-warning row whatever its selection.
			cbBackupSuspend.setEnabled(false);
			changeBackupSuspend();
		}
	}

	/**
	 * The mirror of changeBackupManual: it runs only when scheduled backup is on and enables the
	 * same controls.
	 */
	private void changeBackupScheduled() {
		if (cbScheduledBackup.isSelected()) {
			lbBackupTime.setEnabled(true);
			spBackupTimeHour.setEnabled(true);
			lbColon.setEnabled(true);
			spBackupTimeMinute.setEnabled(true);
			rbBackupCycleDaily.setEnabled(true);
			rbBackupCycleWeekly.setEnabled(true);
			lbBackupIntervalPrefix.setEnabled(true);
			spBackupInterval.setEnabled(true);
			lbBackupIntervalSuffix.setEnabled(true);
			lbBackupDayOfWeek.setEnabled(true);
			cbBackupDayOfWeek.setEnabled(true);
			cbBackupSuspend.setEnabled(true);
			// Runs after the suspend checkbox is enabled, so the warning row follows that
			// checkbox's own selection.
			changeBackupSuspend();
		}
	}

	/**
	 * For the daily cycle, the interval suffix shows the daily text and the weekday selector is
	 * hidden, since it does not apply.
	 */
	private void changeBackupCycleDaily() {
		if (rbBackupCycleDaily.isSelected()) {
			lbBackupIntervalSuffix.setText(NbBundle.getMessage(SchedulePanel.class, LBL_BACKUP_INTERVAL_AFTER_DAILY));
			lbBackupDayOfWeek.setVisible(false);
			cbBackupDayOfWeek.setVisible(false);
		}
	}

	/**
	 * For the weekly cycle, the weekly suffix text is used and the weekday label and combo box are
	 * shown.
	 */
	private void changeBackupCycleWeekly() {
		if (rbBackupCycleWeekly.isSelected()) {
			lbBackupIntervalSuffix.setText(NbBundle.getMessage(SchedulePanel.class, LBL_BACKUP_INTERVAL_AFTER_WEEKLY));
			lbBackupDayOfWeek.setVisible(true);
			cbBackupDayOfWeek.setVisible(true);
		}
	}

	/**
	 * The warning row is enabled only when the suspend checkbox is both enabled and selected. For
	 * example, with scheduled backup off the checkbox is disabled, so the row stays disabled even
	 * if the box is ticked.
	 */
	private void changeBackupSuspend() {
		if (cbBackupSuspend.isEnabled()) {
			if (cbBackupSuspend.isSelected()) {
				lbBackupDaysTillWarningPrefix.setEnabled(true);
				spBackupDaysTillWarning.setEnabled(true);
				lbBackupDaysTillWarningSuffix.setEnabled(true);
			} else {
				lbBackupDaysTillWarningPrefix.setEnabled(false);
				spBackupDaysTillWarning.setEnabled(false);
				lbBackupDaysTillWarningSuffix.setEnabled(false);
			}
		} else {
			lbBackupDaysTillWarningPrefix.setEnabled(false);
			spBackupDaysTillWarning.setEnabled(false);
			lbBackupDaysTillWarningSuffix.setEnabled(false);
		}

	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.ButtonGroup bgBackupCycle;
	private javax.swing.ButtonGroup bgBackupType;
	private javax.swing.JButton btBackup;
	private javax.swing.JButton btCancel;
	private javax.swing.JButton btSave;
	/**
	 * Declared with the raw type, but it holds only BackupDayOfWeek items, as set in
	 * initComponents.
	 */
	private javax.swing.JComboBox cbBackupDayOfWeek;
	private javax.swing.JCheckBox cbBackupSuspend;
	private javax.swing.JCheckBox cbScheduledBackup;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JLabel lbAutomaticLogin;
	private javax.swing.JLabel lbBackupDayOfWeek;
	private javax.swing.JLabel lbBackupDaysTillWarningPrefix;
	private javax.swing.JLabel lbBackupDaysTillWarningSuffix;
	private javax.swing.JLabel lbBackupIntervalPrefix;
	private javax.swing.JLabel lbBackupIntervalSuffix;
	private javax.swing.JLabel lbBackupTime;
	private javax.swing.JLabel lbColon;
	private javax.swing.JLabel lbMessage;
	private javax.swing.JPanel panelBackupCycle;
	private javax.swing.JPanel panelBackupSuspend;
	private javax.swing.JPanel panelBackupTime;
	private javax.swing.JPanel panelMessage;
	private javax.swing.JPanel panelParmBackupScheduled;
	private javax.swing.JRadioButton rbBackupCycleDaily;
	private javax.swing.JRadioButton rbBackupCycleWeekly;
	private javax.swing.JSpinner spBackupDaysTillWarning;
	private javax.swing.JSpinner spBackupInterval;
	private javax.swing.JSpinner spBackupTimeHour;
	private javax.swing.JSpinner spBackupTimeMinute;
	// End of variables declaration//GEN-END:variables
}
