package com.torledor.client.ui.log.views;

import com.torledor.client.ui.backup.BackupManager;
import com.torledor.client.ui.backup.DeleteManager;
import com.torledor.client.ui.backup.RestoreManager;
import com.torledor.client.ui.backupset.BackupSetDeleteManager;
import com.torledor.client.ui.log.LogModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.openide.util.NbBundle;

/**
 * This is the form that constitutes the log view. In essence in contains a
 * table that lists all logs.
 */
public class LogPanel extends JPanel implements Observer, PropertyChangeListener {

    /**
     * This class implements a table model that supports comparison of cells
     * that contain file sizes.
     */
    private class LogTableModel extends DefaultTableModel {

        /**
         * The table starts with headers and no rows; changeLogs fills in the data later.
         */
        private LogTableModel(String[] columnNames, int rowCount) {
            super(columnNames, rowCount);
        }
        
        @Override
        public Class<?> getColumnClass(int columnNumber) {
            // Columns 4 and 5 hold FileSize values from getLogsAsTableData. Declaring their class
            // lets the row sorter use FileSize.compareTo instead of comparing strings, and these
            // indices must follow any change to the column order.
            if (columnNumber == 4 || columnNumber == 5) {
                return LogModel.FileSize.class;
            } else {
                return Object.class;
            }
        }
    }
    
    /**
     * The model, the view and this controller is based on.
     */
    private LogModel model;
    /**
     * The controller this form uses to load the logs.
     */
    private LogController controller;

    public LogPanel() {
        initComponents();
        model = new LogModel();
        controller = new LogController(model);
        // changeLogs casts the table model to DefaultTableModel and only replaces its data, so
        // this LogTableModel and its column classes stay in place for the table's lifetime.
        table.setModel(new LogTableModel(model.getColumnNames(), 0));
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pane = new JScrollPane();
        table = new JTable();
        panelMessage = new JPanel();
        lbMessage = new JLabel();
        btRefresh = new JButton();

        // The automatically created sorter lets the user sort by clicking a header.
        table.setAutoCreateRowSorter(true);
        // With auto-resize off, the preferred widths set by sizeColumnToFit take effect and wide
        // tables scroll horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // A disabled table blocks editing, since DefaultTableModel cells are editable by default.
        table.setEnabled(false);
        pane.setViewportView(table);

        // A width of 0 and a height of 14 reserve one line for the message even when the label is
        // empty.
        lbMessage.setPreferredSize(new Dimension(0, 14));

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

        btRefresh.setText(NbBundle.getMessage(LogPanel.class, "LogPanel.btRefresh.text")); // NOI18N
        btRefresh.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btRefreshActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(panelMessage, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btRefresh))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pane, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btRefresh)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btRefreshActionPerformed
        controller.load();
    }//GEN-LAST:event_btRefreshActionPerformed

    
    /**
     * Registers this view as listener at the log model. Updates the log table.
     */
    public void componentOpened() {
        // The listener is registered before loading so the PROP_LOGS event from this load reaches
        // the view.
        model.addPropertyChangeListener(this);
        controller.load();
        // Every notification from these managers triggers a full reload through update().
        BackupManager.getDefault().addObserver(this);
        RestoreManager.getDefault().addObserver(this);
        DeleteManager.getDefault().addObserver(this);
        BackupSetDeleteManager.getDefault().addObserver(this);
    }

    /**
     * Set the default button for pressing ENTER to the refresh button.
     */
    public void componentActivated() {
        getRootPane().setDefaultButton(btRefresh);
    }

    /**
     * Do nothing.
     */
    public void componentDeactivated() {
    }

    /**
     * Removes this view as listener from the log model.
     */
    public void componentClosed() {
        // Mirrors componentOpened. A load already running still updates the model but no longer
        // the table.
        model.removePropertyChangeListener(this);
        BackupManager.getDefault().deleteObserver(this);
        RestoreManager.getDefault().deleteObserver(this);
        DeleteManager.getDefault().deleteObserver(this);
        BackupSetDeleteManager.getDefault().deleteObserver(this);
    }

    /**
     * Updates the log table after a backup or restore or a delete operation,
     * triggered by the respective manager.
     * 
     * @param o     the observed manager
     * @param arg   the argument of the notification
     */
    @Override
    public void update(Observable o, Object arg) {
        // The observable and argument are ignored; every notification reloads all logs.
        controller.load();
    }

    /**
     * listens to changed values in the model and eventually updates the view.
     * 
     * @param evt   the property change event
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();

        // PROP_TRANSFERRING events are ignored here; only a new log list redraws the table.
        if (property.equals(LogModel.PROP_LOGS)) {
            changeLogs();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btRefresh;
    private JLabel lbMessage;
    private JScrollPane pane;
    private JPanel panelMessage;
    private JTable table;
    // End of variables declaration//GEN-END:variables

    /**
     * Sets the logs table model according to the logs of the model.
     */
    private void changeLogs() {
        // setDataVector fires a structure change that rebuilds the columns, so the widths must be
        // recomputed afterwards.
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        tableModel.setDataVector(model.getLogsAsTableData(), model.getColumnNames());
        sizeColumnsToFit();
    }

    /**
     * Scales all log table columns so that its size matches its content.
     */
    private void sizeColumnsToFit() {
    
        // Runs over the view's current columns, which exist only after the data vector has been
        // set.
        for (int colIndex = 0; colIndex < table.getColumnCount(); colIndex++) {

            sizeColumnToFit(colIndex);
        }

    }

    /**
     * Scales the given log table column so that its size matches its content.
     * 
     * @param colIndex  the column to resize
     */
    private void sizeColumnToFit(int colIndex) {
        // Width is the larger of the header and the widest cell, each plus the intercell spacing.
        // For example, a 60 px header, an 85 px widest cell and 1 px spacing give 86.
        TableColumn column = table.getColumnModel().getColumn(colIndex);
        if (column == null) {
            return;
        }

        int modelIndex = column.getModelIndex();

        // hold max column width
        int colContentWidth = 0;
        int headerWidth = 0;

        int rows = table.getRowCount();

        TableCellRenderer headerRenderer = column.getHeaderRenderer();
        // Columns without their own header renderer use the table header's default one for
        // measuring.
        if (headerRenderer == null) {
            headerRenderer = table.getTableHeader().getDefaultRenderer();
        }

        Component comp = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, 0, 0);
        headerWidth = comp.getPreferredSize().width + table.getIntercellSpacing().width;

        for (int i = 0; i < rows; i++) {

            TableCellRenderer renderer = table.getCellRenderer(i, modelIndex);
            Object valueAt = table.getValueAt(i, modelIndex);
            Component component = renderer.getTableCellRendererComponent(table, valueAt, false, false, i, modelIndex);

            // don't forget there is padding
            colContentWidth = Math.max(colContentWidth, component.getPreferredSize().width + table.getIntercellSpacing().width);
        }

        // whichever is greater, column header or cell content
        int colWidth = Math.max(colContentWidth, headerWidth);
        // set column width
        column.setPreferredWidth(colWidth);
    }
}
