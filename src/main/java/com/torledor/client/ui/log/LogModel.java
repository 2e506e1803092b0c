package com.torledor.client.ui.log;

import com.torledor.client.Scale;
import com.torledor.client.domain.Log;
import com.torledor.client.domain.OperationType;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

import org.openide.util.NbBundle;

/**
 * The model of the log component.
 */
public class LogModel {

    /**
     * The property that indicates if the model is yet transferring data.
     */
    public static final String PROP_TRANSFERRING = "LogModel.transferring"; //NOI18N
    
    /**
     * the property that contains the logs.
     */
    public static final String PROP_LOGS = "LogModel.logs"; //NOI18N

    /**
     * Represents a file size by its value in a specific scale.
     */
    public class FileSize implements Comparable<FileSize> {
        /** The size of the file */
        private float size;
        /** The scale of {@code size} */
        private Scale scale;
        
        /**
         * Creates a new FileSize object from the given data.
         * 
         * @param size  the size of the file
         * @param scale the scale of {@code size}
         */
        public FileSize(float size, Scale scale) {
            this.size = size;
            this.scale = scale;
        }

        public Scale getScale() {
            return scale;
        }
        
        public float getSize() {
            return size;
        }

        @Override
        public String toString() {
            // Formats with at most one fraction digit in the default locale, so a size of 3.14159
            // shows as "3.1" followed by the unit.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(1);
            return nf.format(size) + " " + scale.getUnit(); //NOI18N
        }

        /**
         * LogPanel declares columns 4 and 5 as FileSize, so the table's row sorter orders them
         * through this method by magnitude instead of by their text.
         */
        @Override
        public int compareTo(FileSize o) {
            double oInThisScale = 0;
            // When both sizes share a scale, the raw values compare directly and no conversion is
            // needed.
            if (o.getScale().equals(scale)) {
                return Float.compare(size, o.getSize());
            } else {
                // Otherwise o's size is rescaled into this object's scale, dividing by and then
                // multiplying back by the MB power, before the float comparison.
                oInThisScale = (o.getSize() * (o.getScale().getPower() / Scale.MB.getPower())) / scale.getPower() * Scale.MB.getPower();
                return Float.compare(size, (float) oInThisScale);
            }
        }
    }

    /**
     * the class that supports firing property changes.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * the property that stores if we are yet transferring data.
     */
    private boolean transferring = false;
    /**
     * the property that stores the logs as a list. 
     */
    private List<Log> logs;
    /**
     * The date formatter that is used for all logs.
     */
    private DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    /**
     * Adds a property change listener that is informed by the methods of this
     * class by changes of properties.
     * 
     * @param listener  the listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners hear only changes made while no transfer is running, because both
        // firePropertyChange overloads drop events during a transfer.
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes a property change listener that is informed by the methods of this
     * class by changes of properties.
     * 
     * @param listener  the listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Returns the property that indicates if this model is yet transferring
     * data.
     * 
     * @return the property that indicates if this model is yet transferring
     * data
     */
    public boolean isTransferring() {
        return transferring;
    }

    /**
     * Sets the property that indicates if this model is yet transferring data.
     * 
     * @param newValue  the new value for the property
     */
    public void setTransferring(boolean newValue) {
        boolean oldValue = transferring;
        transferring = newValue;
        // The flag is assigned before firing, so switching to true is never announced and
        // switching back to false is.
        firePropertyChange(PROP_TRANSFERRING, oldValue, newValue);
    }

    /**
     * Returns the column names for the log table.
     * 
     * @return the column names for the log table
     */
    public String[] getColumnNames() {
        // The order of these names fixes the column indices: getLogsAsTableData fills the same 11
        // positions and LogPanel treats indices 4 and 5 as FileSize.
        String[] columnNames = {
            NbBundle.getMessage(LogModel.class, "LogModel.ColumnName.starttime"), //NOI18N
            NbBundle.getMessage(LogModel.class, "LogModel.ColumnName.endtime"), //NOI18N
            NbBundle.getMessage(LogModel.class, "LogModel.ColumnName.operation"), //NOI18N
            NbBundle.getMessage(LogModel.class, "LogModel.ColumnName.files"), //NOI18N
            NbBundle.getMessage(LogModel.class, "LogModel.ColumnName.totalSize"), //NOI18N
            NbBundle.getMessage(LogModel.class, "LogModel.ColumnName.storageUsage"), //NOI18N
            NbBundle.getMessage(LogModel.class, "LogModel.ColumnName.state"), //NOI18N
            NbBundle.getMessage(LogModel.class, "LogModel.ColumnName.info"), //NOI18N
            NbBundle.getMessage(LogModel.class, "LogModel.ColumnName.invocationType"), //NOI18N
            NbBundle.getMessage(LogModel.class, "LogModel.ColumnName.initialBackup"), //NOI18N
            NbBundle.getMessage(LogModel.class, "LogModel.ColumnName.os") //NOI18N
        };
        return columnNames;
    }

    /**
     * Returns the stored list itself, which getLogsAsTableData sorts in place.
     */
    public List<Log> getLogs() {
        return logs;
    }

    /**
     * Returns all logs of this model as two dimensional array, where every
     * sub array consists of 11 elements converted to objects that can be used
     * by a Table.
     * 
     * @return all logs of this model as two dimensional array, where every
     * sub array consists of 11 elements converted to objects that can be used
     * by a Table.
     */
    public Object[][] getLogsAsTableData() {
        // Requires setLogs to have been called first, since a null list fails here.
        // Collections.sort below reorders the caller's list in place, so anyone else holding that
        // list sees the sorted order too.
        Object[][] tableData = new Object[logs.size()][11];
        
        //sorting the logs by their natural order
        Collections.sort(logs);
        
        // Each index written here must match the header order in getColumnNames; moving a column
        // means changing both places and LogPanel's column classes.
        for (int i = 0; i < logs.size(); i++) {
            Log log = logs.get(i);
            tableData[i][0] = getStarttimeAsString(log);
            tableData[i][1] = getEndtimeAsString(log);
            tableData[i][2] = getOperationAsString(log);
            tableData[i][3] = getFilesAsString(log);
            tableData[i][4] = getTotalSizeAsFileSize(log);
            tableData[i][5] = getStorageUsageAsFileSize(log);
            tableData[i][6] = getStateAsString(log);
            tableData[i][7] = getInfoAsString(log);
            tableData[i][8] = getBackupTypeAsString(log);
            tableData[i][9] = getInitialBackupAsString(log);
            tableData[i][10] = getOsAsString(log);
        }
        
        return tableData;
    }
    
    /**
     * Converts the starttime of the given log to a string and returns it.
     * 
     * @param log   the log
     * @return the starttime of the given log as string
     */
    private String getStarttimeAsString(Log log) {
        StringBuilder sb = new StringBuilder();
        
        // A missing start time yields an empty cell instead of an exception.
        if (log.getStarttime() != null) {
            sb.append(formatter.format(log.getStarttime()));
        }
        
        return sb.toString();
    }

    /**
     * Converts the endtime of the given log to a string and returns it.
     * 
     * @param log   the log
     * @return the endtime of the given log as string
     */
    private String getEndtimeAsString(Log log) {
        StringBuilder sb = new StringBuilder();
        
        // A missing end time yields an empty cell.
        if (log.getEndtime() != null) {
            sb.append(formatter.format(log.getEndtime()));
        }
        
        return sb.toString();
    }
    
    /**
     * Converts the operation type of the given log to a string and returns it.
     * 
     * @param log   the log
     * @return the operation type of the given log as string
     */
    private String getOperationAsString(Log log) {
        StringBuilder sb = new StringBuilder();
        
        // A null operation, or a value not listed in the switch, leaves the cell empty.
        if (log.getOperation() != null) {
            switch (log.getOperation()) {
                case BACKUP:
                    sb.append(NbBundle.getMessage(LogModel.class, "LogModel.OperationType.BACKUP")); //NOI18N
                    break;
                case RESTORE:
                    sb.append(NbBundle.getMessage(LogModel.class, "LogModel.OperationType.RESTORE")); //NOI18N
                    break;
                case DELETE:
                    sb.append(NbBundle.getMessage(LogModel.class, "LogModel.OperationType.DELETE")); //NOI18N
                    break;
            }
        }
        
        return sb.toString();
    }

    /**
     * Converts the files of the given log to a string and returns it.
     * 
     * @param log   the log
     * @return the files of the given log as string
     */
    private String getFilesAsString(Log log) {
        StringBuilder sb = new StringBuilder();
        
        NumberFormat nf = NumberFormat.getInstance();
        // Formats with the default locale's grouping, so 12345 files show as "12,345" in a US
        // locale.
        sb.append(nf.format(log.getFiles()));
        
        return sb.toString();
    }

    /**
     * Converts the totalsize of the given log to a string and returns it.
     * 
     * @param log   the log
     * @return the totalsize of the given log as string
     * @deprecated This method is deprecated in favour of <code>getTotalSizeAsFileSize()</code>.
     */
    @Deprecated
    private String getTotalSizeAsString(Log log) {
        StringBuilder sb = new StringBuilder();
        
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        // Same scale choice as getTotalSizeAsFileSize, but the result is rendered straight to
        // text.
        Scale toScale = null;
        toScale = Scale.BYTE;
        for (Scale scale : Scale.values()) {
            if (log.getTotalSize() >= scale.getPower()) {
                toScale = scale;
            }
        }
        sb.append(nf.format(log.getTotalSize() / toScale.getPower()) + " " + toScale.getUnit());
        
        return sb.toString();
    }

    /**
     * Converts the totalsize of the given log to a <code>FileSize</code> and
     * returns it.
     * 
     * @param log   the log
     * @return the totalsize of the given log as <code>FileSize</code>
     */
    private FileSize getTotalSizeAsFileSize(Log log) {
        // Keeps the last scale in declaration order whose power does not exceed the size, so the
        // unit depends on the order of the Scale constants. A size below every power stays in
        // BYTE.
        Scale toScale = Scale.BYTE;
        for (Scale scale : Scale.values()) {
            if (log.getTotalSize() >= scale.getPower()) {
                toScale = scale;
            }
        }
        // The division runs in the type of the size and power, and only the quotient is narrowed
        // to float.
        return new FileSize((float) (log.getTotalSize() / toScale.getPower()), toScale);
    }

    /**
     * Converts the storage usage of the given log to a <code>FileSize</code>
     * and returns it.
     * 
     * @param log   the log
     * @return the storage usage of the given log as <code>FileSize</code>
     */
    private FileSize getStorageUsageAsFileSize(Log log) {
        // Same scale choice as for the total size, applied to the new storage usage.
        Scale toScale = Scale.BYTE;
        for (Scale scale : Scale.values()) {
            if (log.getNewStorageUsage() >= scale.getPower()) {
                toScale = scale;
            }
        }
        return new FileSize((float) (log.getNewStorageUsage() / toScale.getPower()), toScale);
    }

    /**
     * Converts the storage usage of the given log to a string and returns it.
     * 
     * @param log   the log
     * @return the storage usage of the given log as string
     * @deprecated This method is deprecated in favour of <code>getStorageUsageAsFileSize()</code>.
     */
    @Deprecated
    private String getStorageUsageAsString(Log log) {
        StringBuilder sb = new StringBuilder();
        
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        Scale toScale = null;
        toScale = Scale.BYTE;
        for (Scale scale : Scale.values()) {
            if (log.getNewStorageUsage() >= scale.getPower()) {
                toScale = scale;
            }
        }
        sb.append(nf.format(log.getNewStorageUsage() / toScale.getPower()) + " " + toScale.getUnit());
        
        return sb.toString();
    }

    /**
     * Converts the state of the given log to a string and returns it.
     * 
     * @param log   the log
     * @return the state of the given log as string
     */
    private String getStateAsString(Log log) {
        StringBuilder sb = new StringBuilder();
        
        // A null state, or one not listed in the switch, leaves the cell empty.
        if (log.getState() != null) {
            switch (log.getState()) {
                case SUCCESS:
                    sb.append(NbBundle.getMessage(LogModel.class, "LogModel.State.SUCCESS")); //NOI18N
                    break;
                case FAILED:
                    sb.append(NbBundle.getMessage(LogModel.class, "LogModel.State.FAILED")); //NOI18N
                    break;
            }
        }
        
        return sb.toString();
    }

    /**
     * Returns the info of the given log as string.
     * 
     * @param log   the log
     * @return the info of the given log as string
     */
    private String getInfoAsString(Log log) {
        // Passed through unchanged, so a null info becomes an empty-looking cell.
        return log.getInfo();
    }

    /**
     * Converts the property that indicates, if this log represents a initial or
     * just a incremental backup to a string and returns it.
     * 
     * @param log   the log
     * @return the property that indicates, if this log represents a initial or
     * just a incremental backup as string
     */
    private String getInitialBackupAsString(Log log) {
        String s = ""; //NOI18N
        
        // Only backups get this label. A backup version above 0 counts as incremental, and 0 or
        // less counts as initial. Restores and deletes stay empty.
        if (OperationType.BACKUP.equals(log.getOperation())) {
            if (log.getBackupVersion() > 0) {
                s = NbBundle.getMessage(LogModel.class, "LogModel.InitialBackup.INCREMENTAL"); //NOI18N
            } else {
                s = NbBundle.getMessage(LogModel.class, "LogModel.InitialBackup.INITIAL"); //NOI18N
            }
        }
        
        return s;
    }

    /**
     * Converts the invoke type of the given log to a string and returns it.
     * 
     * @param log   the log
     * @return the invoke type of the given log as string
     */
    private String getBackupTypeAsString(Log log) {
        String s = ""; //NOI18N
        
        // A null type leaves the cell empty. Unknown values trip the assertion only when
        // assertions are enabled and otherwise also yield an empty string.
        if (log.getBackupType() != null) {
            switch (log.getBackupType()) {
                case MANUAL:
                    s = NbBundle.getMessage(LogModel.class, "LogModel.BackupType.MANUAL"); //NOI18N
                    break;
                case AUTOMATIC:
                    s = NbBundle.getMessage(LogModel.class, "LogModel.BackupType.AUTOMATIC"); //NOI18N
                    break;
                default:
                    assert false : "unknown backup type"; //NOI18N
                    break;
            }
        }
        
        return s;
    }

    /**
     * Returns the operation system property of the given log as string.
     * 
     * @param log   the log
     * @return the operation system property of the given log as string
     */
    private String getOsAsString(Log log) {
        return log.getOs();
    }

    /**
     * Sets the logs as a list.
     * 
     * @param newValue  the lists of logs for this model
     */
    public void setLogs(List<Log> newValue) {
        // The reference is stored without copying. PropertyChangeSupport skips the event when the
        // old and new list are the same non-null object, so passing the same list again does not
        // refresh the view.
        List<Log> oldValue = logs;
        logs = newValue;
        firePropertyChange(PROP_LOGS, oldValue, newValue);
    }

    /**
     * Fires a property change event.
     * 
     * @param propertyName  the property name
     * @param oldValue      the old boolean value
     * @param newValue      the new boolean value
     */
    private void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        // Events are dropped while a transfer is running. Callers must therefore clear the flag
        // before setting data they want the view to see.
        if (!transferring) {
            propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * Fires a property change event.
     * 
     * @param propertyName  the property name
     * @param oldValue      the old object
     * @param newValue      the new object
     */
    private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Same suppression rule as the boolean overload, applied to object values such as the log
        // list.
        if (!transferring) {
            propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
        }
    }
}
