/*
 * Search form for backed-up files, with a table of the hits that starts a restore when its action
 * cell is clicked. The constructor builds the widgets, then gives the panel its own BackupModel
 * and a BackupController bound to it, and fills the table once. A search first validates and
 * normalizes both date fields, then hands the texts to the controller and reads the model's search
 * model back into the table. The same date check also runs whenever a date field loses focus, and
 * its outcome is shown in the message label. A click on the action column takes the row's result
 * object from a column that stays in the table model but is hidden from the view, and passes it to
 * the controller.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.ui.backup.BackupModel;
import com.torledor.client.ui.backup.BackupSearchModel;
import com.torledor.client.ui.backup.BackupSearchResult;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.openide.util.NbBundle;

/**
 * Search view: a file name pattern and a date range (dd.MM.yy), a search button and a table of
 * the hits. Clicking the restore cell of a row restores that file.
 */
public class BackupSearchPanel extends JPanel {

    /**
     * Table model whose cells cannot be edited, so a click on a cell only selects its row.
     */
    private class SearchTableModel extends DefaultTableModel {

        /**
         * The constructor is called with a row count of 0; rows arrive later through setDataVector
         * in changeSearchResult.
         */
        private SearchTableModel(String[] columnNames, int rowCount) {
            super(columnNames, rowCount);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Every cell is read-only, the hidden result column included.
            return false;
        }
    }

    /**
     * Draws the action column's text as a button.
     */
    private class RestoreCellRenderer implements TableCellRenderer {

        /**
         * A single button paints every cell of the column. As a renderer it is only drawn and
         * never receives clicks, so clicks are handled in tableMouseClicked.
         */
        private JButton button = new JButton();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // Values in the action column must be Strings, or null, or this cast throws
            // ClassCastException.
            button.setText((String) value);
            return button;
        }
    }

    // Column indices of getBackupsAsTableData: the restore text and the BackupSearchResult.
    private static final int COLUMN_ACTION = 0;
    /**
     * This is a model index. Column 0 comes before column 4, so removing column 4 from the view
     * leaves the view index of COLUMN_ACTION equal to its model index, which the renderer lookup
     * in changeSearchResult relies on.
     */
    private static final int COLUMN_RESULT = 4;

    /**
     * Created in the constructor and never replaced; the controller is bound to this same model.
     */
    private BackupModel model;
    private BackupController controller;

    public BackupSearchPanel() {
        initComponents();
        // A model of its own: search results and a restore from them never touch the backup view.
        model = new BackupModel();
        controller = new BackupController(model);
        // This must be set before changeSearchResult runs, because that method casts the table
        // model to DefaultTableModel and rebuilds it.
        table.setModel(new SearchTableModel(model.getSearchModel().getColumnNames(), 0));
        // Fills the table with whatever the fresh search model holds before any search, and
        // installs the renderer and the hidden column for the first time.
        changeSearchResult();
    }

    /**
     * Creates every widget field, wires the listeners and lays the panel out. The constructor
     * calls it first, because the later steps use table.
     */
    private void initComponents() {

        lbFilename = new JLabel();
        txFilename = new JTextField();
        lbFrom = new JLabel();
        txFrom = new JTextField();
        lbTo = new JLabel();
        txTo = new JTextField();
        btSearch = new JButton();
        pane = new JScrollPane();
        table = new JTable();
        panelMessage = new JPanel();
        lbMessage = new JLabel();

        setPreferredSize(new Dimension(400, 300));

        lbFilename.setLabelFor(txFilename);
        lbFilename.setText(NbBundle.getMessage(BackupSearchPanel.class, "BackupSearchPanel.lbFilename.text")); // NOI18N

        lbFrom.setLabelFor(txFrom);
        lbFrom.setText(NbBundle.getMessage(BackupSearchPanel.class, "BackupSearchPanel.lbFrom.text")); // NOI18N

        // Eight columns fit a normalized date such as "05.03.21", which has eight characters.
        txFrom.setColumns(8);
        // Losing focus validates and normalizes both date fields, not just this one.
        txFrom.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                checkDateFields();
            }
        });

        lbTo.setLabelFor(txTo);
        lbTo.setText(NbBundle.getMessage(BackupSearchPanel.class, "BackupSearchPanel.lbTo.text")); // NOI18N

        txTo.setColumns(8);
        txTo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                checkDateFields();
            }
        });

        btSearch.setText(NbBundle.getMessage(BackupSearchPanel.class, "BackupSearchPanel.btSearch.text")); // NOI18N
        btSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btSearchActionPerformed(evt);
            }
        });

        // Clicks are caught by a mouse listener on the whole table rather than by a cell editor,
        // since no cell can be edited.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tableMouseClicked(evt);
            }
        });
        pane.setViewportView(table);

        // Zero width keeps a long message from widening the panel.
        lbMessage.setPreferredSize(new Dimension(0, 14));

        // The message label stretches from its default width up to Short.MAX_VALUE, and its height
        // stays at its preferred size.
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

        // Three stacked rows (name, dates with the search button, results table) and the message
        // panel below them. The name field and the table grow with the width, and a flexible gap
        // pushes the button to the right edge.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbFilename)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txFilename, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbFrom)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lbTo)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btSearch))
                    .addComponent(pane, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(panelMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only the results table grows vertically, from 200 up to Short.MAX_VALUE; the other rows
        // keep their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbFilename)
                    .addComponent(txFilename, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbFrom)
                    .addComponent(txFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbTo)
                    .addComponent(txTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btSearch))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pane, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }

    /**
     * When a date is invalid, no search runs, the table keeps its previous hits and the error
     * message stays visible.
     */
    private void btSearchActionPerformed(ActionEvent evt) {
        // Checked again here, since pressing Enter does not move the focus out of a field.
        if (checkDateFields()) {
            // By this point, valid date fields hold their normalized text because checkDateFields
            // has just rewritten them.
            controller.search(txFilename.getText(), txFrom.getText(), txTo.getText());
            // Reads the search model back into the table after the controller's search.
            changeSearchResult();
        }
    }

    private void tableMouseClicked(MouseEvent evt) {
        // rowAtPoint and columnAtPoint return -1 for a point outside any row or column, which the
        // next check filters out.
        int row = table.rowAtPoint(evt.getPoint());
        int column = table.columnAtPoint(evt.getPoint());
        // columnAtPoint gives a view index. Converting it to a model index keeps the restore
        // working on the action column even if the user drags the columns into another order.
        if (row >= 0 && column >= 0 && table.convertColumnIndexToModel(column) == COLUMN_ACTION) {
            // The view row is used as a model row as it stands, which holds while the table has no
            // row sorter.
            BackupSearchResult result = (BackupSearchResult) table.getModel().getValueAt(row, COLUMN_RESULT);
            controller.handleRestoreFromSearch(result);
        }
    }

    /**
     * Both fields are checked, so the message stays while either holds text that is no date.
     */
    private boolean checkDateFields() {
        // The non-short-circuit & makes both fields get checked and normalized even when the first
        // one fails; with && an invalid "from" would leave "to" unchecked.
        boolean valid = checkDateField(txFrom) & checkDateField(txTo);
        if (valid) {
            // Null clears the label, so a corrected date removes an earlier error message.
            lbMessage.setText(null);
        } else {
            lbMessage.setText(NbBundle.getMessage(BackupSearchPanel.class, "BackupSearchPanel.lbMessage.invalidDate"));
        }
        return valid;
    }

    /**
     * An empty field is an open bound. A date is replaced by its normalized text, e.g. "5.3.21"
     * becomes "05.03.21"; other text is left for the user to correct.
     */
    private boolean checkDateField(JTextField field) {
        // Text made only of blanks trims to empty and counts as an open bound.
        String text = field.getText().trim();
        if (text.length() == 0) {
            return true;
        }
        // The controller returns the normalized date text, or null when the text is not a date.
        String date = controller.checkDateInput(text);
        if (date == null) {
            return false;
        }
        field.setText(date);
        return true;
    }

    /**
     * Fills the table from the search model. The result column stays in the table model for
     * tableMouseClicked but is removed from the view.
     */
    private void changeSearchResult() {
        BackupSearchModel searchModel = model.getSearchModel();
        // This cast holds because the constructor installed a SearchTableModel, which extends
        // DefaultTableModel.
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        // setDataVector rebuilds the columns, so the renderer is set and the column removed again.
        tableModel.setDataVector(searchModel.getBackupsAsTableData(), searchModel.getColumnNames());
        // A new renderer is set on each refresh, because the columns that setDataVector rebuilt do
        // not carry the old one.
        table.getColumnModel().getColumn(COLUMN_ACTION).setCellRenderer(new RestoreCellRenderer());
        // removeColumn only takes the column out of the view's column model; its values stay in
        // the table model for tableMouseClicked.
        table.removeColumn(table.getColumnModel().getColumn(COLUMN_RESULT));
    }

    /**
     * These widget fields are all assigned in initComponents before anything else uses them.
     */
    private JButton btSearch;
    private JLabel lbFilename;
    private JLabel lbFrom;
    private JLabel lbMessage;
    private JLabel lbTo;
    private JScrollPane pane;
    private JPanel panelMessage;
    private JTable table;
    private JTextField txFilename;
    private JTextField txFrom;
    private JTextField txTo;
}
