/*
 * Holds the results of a backup file search, a file list later used for restoring and a selected
 * backup name. It turns the results into rows for a five-column table. Column headers and the
 * action cell text are read from the resource bundle found through this class.
 */
package com.torledor.client.ui.backup;

import com.torledor.client.domain.BackupFile;

import java.util.List;

import org.openide.util.NbBundle;

public class BackupSearchModel {

    private List<BackupSearchResult> searchResult;
    private List<BackupFile> backupFiles;
    private String selectedBackupName;

    /**
     * @return the searchResult
     */
    public List<BackupSearchResult> getSearchResult() {
        return searchResult;
    }

    /**
     * @param searchResult the searchResult to set
     */
    public void setSearchResult(List<BackupSearchResult> searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * @return the backupFiles
     */
    public List<BackupFile> getBackupFiles() {
        return backupFiles;
    }

    /**
     * @param backupFiles the backupFiles to set
     */
    public void setBackupFiles(List<BackupFile> backupFiles) {
        this.backupFiles = backupFiles;
    }

    /**
     * @return the selectedBackupName
     */
    public String getSelectedBackupName() {
        return selectedBackupName;
    }

    /**
     * @param selectedBackupName the selectedBackupName to set
     */
    public void setSelectedBackupName(String selectedBackupName) {
        this.selectedBackupName = selectedBackupName;
    }

    /**
     * The last header is a single space. Its column holds the result object itself rather than
     * text.
     */
    public String[] getColumnNames() {
        String[] columnNames = {
            NbBundle.getMessage(BackupSearchModel.class, "BackupSearchModel.ColumnName.Action"),
            NbBundle.getMessage(BackupSearchModel.class, "BackupSearchModel.ColumnName.Backup"),
            NbBundle.getMessage(BackupSearchModel.class, "BackupSearchModel.ColumnName.Time"),
            NbBundle.getMessage(BackupSearchModel.class, "BackupSearchModel.ColumnName.File"),
            " "};
        return columnNames;
    }

    /**
     * Returns null, not an empty array, while no result list is set. Each row holds the restore
     * button text, the backup name, a short date-time string (null when there is no date), the
     * file name and the result itself.
     */
    public Object[][] getBackupsAsTableData() {
        Object[][] tableData = null;
        if (searchResult != null) {
            tableData = new Object[searchResult.size()][5];
            int i = 0;
            for (BackupSearchResult resultElement : searchResult) {
                tableData[i][0] = NbBundle.getMessage(BackupSearchModel.class, "BackupSearchModel.btRestore.text");
                tableData[i][1] = resultElement.getBackupName();
                tableData[i][2] = resultElement.getBackupDateAsString();
                tableData[i][3] = resultElement.getBackupFile().getFilename();
                tableData[i][4] = resultElement;
                i++;
            }
        }
        return tableData;
    }
}
