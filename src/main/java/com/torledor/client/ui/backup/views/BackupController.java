/*
 * Drives the backup view: loads the backup list from the data management service on a SwingWorker,
 * starts restore and delete tasks, keeps a three-state selection over the backup tree, and
 * searches file names across all backups. Results go into the shared BackupModel, whose property
 * listeners update the panel. Restores go through doRestore, which opens the restore manager's
 * dialog, and startRestore, which builds the task label depending on whether the restore began
 * from the tree (restore) or from a search hit (handleRestoreFromSearch). A selection change is
 * copied down to every descendant and also recomputed upward through each ancestor from its
 * children.
 */
package com.torledor.client.ui.backup.views;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.SelectionState;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.ui.backup.BackupDataNode;
import com.torledor.client.ui.backup.BackupDataObject;
import com.torledor.client.ui.backup.BackupFileDataNode;
import com.torledor.client.ui.backup.BackupFileDataObject;
import com.torledor.client.ui.backup.BackupModel;
import com.torledor.client.ui.backup.BackupSearchResult;
import com.torledor.client.ui.backup.DeleteManager;
import com.torledor.client.ui.backup.RestoreManager;
import com.torledor.client.ui.errordisplayer.MessageDisplayer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import javax.management.ServiceNotFoundException;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.SwingWorker;
import javax.swing.tree.TreePath;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class BackupController {
    
    private static final String DIALOG_RESTORE_TITLE = "BackupController.Dialog.restoreTitle";    
    private static final String DIALOG_RESTORE_TEXT = "BackupController.Dialog.restoreText";
    
    private static final String DIALOG_DELETE_TITLE = "BackupController.Dialog.deleteTitle";
    private static final String DIALOG_DELETE_TEXT = "BackupController.Dialog.deleteText";
    
    private static final String DIALOG_WARNING_NO_BACKUP_FILES_SELECTED = "BackupController.DialogWarningNoBackupFilesSelected.text";
    
    /**
     * The model is the only state this controller keeps besides the loader it creates. The panel
     * that builds the controller listens to the same instance.
     */
    private BackupModel model;
    
    /**
     * Loads a java.util.List of com.torledor.client.domain.Backup objects
     * from the Torledor Server.
     */
    private class BackupLoader extends SwingWorker<BackupLoader.Result, String> {
        
        /**
         * Stays null if the service lookup in the constructor failed.
         */
        private DataManagementService dataManagementService;

        /**
         * Contains the result after executing the backup loading.
         * Stores the list of backups. If an exception was thrown,
         * the result contains the exception instead of the backups.
         */
        public class Result {

            /**
             * Starts false and becomes true only after getBackupList returns normally. done() uses
             * this flag to choose between showing the backups and showing the stored exception.
             */
            private boolean success = false;
            private List<Backup> backups = null;
            private TorledorException exception = null;

            public boolean isSuccess() {
                return success;
            }

            private void setSuccess(boolean success) {
                this.success = success;
            }

            public List<Backup> getBackups() {
                return backups;
            }

            private void setBackups(List<Backup> backups) {
                this.backups = backups;
            }

            public TorledorException getException() {
                return exception;
            }

            private void setException(TorledorException exception) {
                this.exception = exception;
            }
        }
        
        BackupLoader() {
            
            try {
                // The lookup runs on whatever thread constructs the loader, which is the caller of
                // load(), not the worker thread.
                dataManagementService = DataManagementService.getDefault();
            } catch (ServiceNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        @Override
        protected Result doInBackground() {
            
            // Runs on a worker thread. Only TorledorException is caught and carried in the result,
            // so done() can report it on the event thread.
            Result result = new Result();
            try {
                result.setBackups(dataManagementService.getBackupList());
                result.setSuccess(true);
            } catch (TorledorException ex) {
                result.setException(ex);
            }
            return result;
        }

        @Override
        protected void done() {
            
            try {
                // done() runs after doInBackground has finished, so get() returns at once. An
                // unchecked exception thrown in the background arrives here wrapped in
                // ExecutionException.
                Result result = get();
                
                // The loading flag is cleared before the new list is set. The panel's handler for
                // the loading property then rebuilds the combo box and tree, and the handler for
                // the backups property rebuilds the combo box again with the new list.
                model.setLoading(false);
                
                if (result.isSuccess()) 
                    model.setBackups(result.getBackups());
                
                else MessageDisplayer.displayErrorMessage(result.getException());
                
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                // In this branch get() threw before setLoading(false) ran, so the model's loading
                // flag stays true.
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Width of a default check box. A click counts as a check-box click only if it falls within
     * this many pixels of the row's left edge.
     */
    private int hotspot = new JCheckBox().getPreferredSize().width;
    
    public BackupController(BackupModel model) {
        
        this.model = model;
    }
    
    /**
     * Marks the model as loading first, so the panel shows its loading entry and disables its
     * buttons, and then starts a fresh worker. Each call creates a new loader because a
     * SwingWorker runs only once.
     */
    public void load() {
        
        model.setLoading(true);
        
        BackupLoader loader = new BackupLoader();
        loader.execute();
    }
    
    public void restore() {

        //not restoring from a search result
        model.setRestoreFromSearch(false);
        // The flag is cleared first so startRestore labels the task with the selected backup
        // rather than with a previous search hit.
        doRestore();
    }
    
    /**
     * Does nothing while a restore task is running. Otherwise it opens the restore dialog when at
     * least one file is selected, or shows an information message when none is.
     */
    public void doRestore() {

        RestoreManager manager = RestoreManager.getDefault();
        if (! manager.isRunning()) {
            
            List<BackupFile> backupFiles = model.getSelectedBackupFiles();
            if (backupFiles.size() > 0) {
                
                manager.openRestoreDialog(this);
                
            } else {
                
                String text = NbBundle.getMessage(BackupController.class, DIALOG_WARNING_NO_BACKUP_FILES_SELECTED);
                NotifyDescriptor nd = new NotifyDescriptor.Message(text, NotifyDescriptor.INFORMATION_MESSAGE);
                DialogDisplayer.getDefault().notify(nd);
            }
        }
    }
    
    /**
     * Takes the restore target directory and starts the task with the model's selected files. An
     * empty selection starts nothing.
     */
    public void startRestore(String restoreDir) {
        
        List<BackupFile> backupFiles = model.getSelectedBackupFiles();
        
        // The label stays an empty string in tree mode when no backup is selected. In search mode
        // it uses the name that handleRestoreFromSearch stored.
        String backupString = "";
        if (model.isRestoreFromSearch()) {
            
            backupString = "Backup " + model.getSearchModel().getSelectedBackupName();
            
        } else {
            if (model.getSelectedBackup() != null) {
                backupString = "Backup " + model.getSelectedBackup().toString();
            }
        }
        
        if (backupFiles.size() > 0)
            RestoreManager.getDefault().startTask(restoreDir, backupFiles, backupString);
    }
    
    /**
     * Does nothing while a delete task is running. Otherwise it asks for confirmation, and only a
     * Yes answer deletes; No or closing the dialog returns another option.
     */
    public void delete() {
        
        DeleteManager manager = DeleteManager.getDefault();
        if (! manager.isRunning()) {
            
            String title = NbBundle.getMessage(BackupController.class, DIALOG_DELETE_TITLE);
            String text = NbBundle.getMessage(BackupController.class, DIALOG_DELETE_TEXT);

            NotifyDescriptor nd = new NotifyDescriptor.Confirmation(text, title, 
                    NotifyDescriptor.YES_NO_OPTION);
            
            Object retval = DialogDisplayer.getDefault().notify(nd);

            if (retval.equals(NotifyDescriptor.YES_OPTION)) {

                // Calls getSelectedBackup() directly. The panel enables its delete button only
                // when a backup is selected. The entry is removed from the model right after the
                // task starts, without waiting for the task to finish.
                manager.startTask(model.getSelectedBackup().getOriginal());
                model.deleteBackup(model.getSelectedBackup());
            }
        }
    }
    
    public void changeBackup(BackupDataObject backup) {

        model.setSelectedBackup(backup);
    }
    
    /**
     * Maps a mouse position in the tree to the backup or file node under it and toggles that
     * node's selection. Clicks outside any row, or to the right of the check-box area, change
     * nothing.
     */
    public void toggleSelectionState(JTree tree, int xPos, int yPos) {

        TreePath path = tree.getPathForLocation(xPos, yPos);

        // getPathBounds gives the row's left x, which includes its indentation, so the hotspot
        // follows the node's depth. For example, with a row starting at x 40 and a hotspot of 20,
        // clicks from 40 to 60 toggle.
        if ((path != null) && (xPos <= (tree.getPathBounds(path).getX() + hotspot))) {

            // Visualizer maps the Swing tree value back to the NetBeans node, so the checks below
            // can tell a backup root from a file node.
            Node node = Visualizer.findNode(path.getLastPathComponent());

            if (node instanceof BackupDataNode) {

                BackupDataNode backup = (BackupDataNode) node;
                toggleSelectionState(backup.getBackup());
            }

            if (node instanceof BackupFileDataNode) {

                BackupFileDataNode backupFile = (BackupFileDataNode) node;
                toggleSelectionState(backupFile.getBackupFile());
            }
        }
    }
    
    /**
     * A SELECTED backup becomes NOT_SELECTED, and a NOT_SELECTED or INHERITED one becomes
     * SELECTED. The new state is then copied to every root file and, through folders, to all their
     * descendants.
     */
    private void toggleSelectionState(BackupDataObject backup) {
        
        if (backup.getState().equals(SelectionState.SELECTED))
            backup.setState(SelectionState.NOT_SELECTED);
        else
            backup.setState(SelectionState.SELECTED);
        
        toggleChildrenSelectionState(backup.getRoots(), backup.getState());
    }
    
    /**
     * Flips the file the same way as a backup, then recomputes its ancestors, and for a folder
     * copies the new state to all descendants. The ancestors only look at their direct children,
     * so doing them before the descendants gives the same result.
     */
    private void toggleSelectionState(BackupFileDataObject backupFile) {
        
        if (backupFile.getState().equals(SelectionState.SELECTED)) 
            backupFile.setState(SelectionState.NOT_SELECTED);
        else 
            backupFile.setState(SelectionState.SELECTED);
        
        //parent can be BackupDataObject (root-node) or BackupFileDataObject
        if (backupFile.getParent() != null)
            toggleParentSelectionState(backupFile.getParent(), backupFile.getState());
        else
            toggleParentSelectionState(backupFile.getBackup(), backupFile.getState());
        
        if (backupFile.isFolder()) 
            toggleChildrenSelectionState(backupFile.getChildren(), backupFile.getState());
    }

    /**
     * Recomputes one ancestor from its direct children and then moves one level up. A file with no
     * parent hands over to its backup, whose overload does not recurse further, so the climb ends
     * at the root.
     */
    private void toggleParentSelectionState(BackupFileDataObject backupFile, SelectionState state) {
        
        if (backupFile != null) {
            
            // Example: a folder with three children where one has just become SELECTED. Not all
            // children are SELECTED, so the folder becomes INHERITED. INHERITED is passed upward,
            // and each ancestor becomes SELECTED only if all its children are SELECTED. When the
            // incoming state is NOT_SELECTED, the ancestor stays INHERITED while any child is
            // still SELECTED or INHERITED.
            if (! state.equals(SelectionState.NOT_SELECTED)) {
                
                if (areAllChildrenSelected(backupFile.getChildren())) 
                    backupFile.setState(SelectionState.SELECTED);
                else 
                    backupFile.setState(SelectionState.INHERITED);
                
            } else {
                
                if (areAnyChildrenSelected(backupFile.getChildren())) 
                    backupFile.setState(SelectionState.INHERITED);
                else 
                    backupFile.setState(SelectionState.NOT_SELECTED);
            } 
            
            //parent can be BackupDataObject (root-node) or BackupFileDataObject
            if (backupFile.getParent() != null)
                toggleParentSelectionState(backupFile.getParent(), backupFile.getState());
            else
                toggleParentSelectionState(backupFile.getBackup(), backupFile.getState());
        }
    }
    
    /**
     * Uses the same rules as the file overload, applied to the backup's root files.
     */
    private void toggleParentSelectionState(BackupDataObject backup, SelectionState state) {
        
        if (! state.equals(SelectionState.NOT_SELECTED)) {

            if (areAllChildrenSelected(backup.getRoots())) 
                backup.setState(SelectionState.SELECTED);
            else 
                backup.setState(SelectionState.INHERITED);

        } else {

            if (areAnyChildrenSelected(backup.getRoots())) 
                backup.setState(SelectionState.INHERITED);
            else 
                backup.setState(SelectionState.NOT_SELECTED);
        }
    }
    
    /**
     * Returns true for an empty list, and only a SELECTED child counts. An INHERITED child makes
     * the result false.
     */
    private boolean areAllChildrenSelected(List<BackupFileDataObject> children) {
        
        boolean result = true;
        
        for (BackupFileDataObject backupFile : children) {

            if (! backupFile.getState().equals(SelectionState.SELECTED)) 
                return false;
        }
        
        return result;
    }
    
    /**
     * Returns false for an empty list. A child in either the SELECTED or the INHERITED state
     * counts.
     */
    private boolean areAnyChildrenSelected(List<BackupFileDataObject> children) {

        boolean result = false;
        
        for (BackupFileDataObject backupFile : children) {

            if (! backupFile.getState().equals(SelectionState.NOT_SELECTED)) 
                return true;
        }
        
        return result;
    }

    /**
     * Sets every child in the list to the given state and recurses into folders through the
     * overload below.
     */
    private void toggleChildrenSelectionState(List<BackupFileDataObject> children, SelectionState state) {
        
        for (BackupFileDataObject child : children) {
            
            child.setState(state);
            if (child.isFolder())
                toggleChildrenSelectionState(child);
        }
    }
    
    /**
     * Each child copies the state of its parent, which has already been set, so a whole subtree
     * ends up in one state.
     */
    private void toggleChildrenSelectionState(BackupFileDataObject parent) {
        
        for (BackupFileDataObject child : parent.getChildren()) {
            
            child.setState(parent.getState());
            if (child.isFolder())
                toggleChildrenSelectionState(child);
        }
    }
    
    /**
     * Filters the backup list newly fetched from the service, not the list held in the model, by
     * start day and file name, then publishes the hits to the search model. A from or to field
     * that cannot be parsed as dd.MM.yy, for example an empty one, gives null and leaves that
     * bound open.
     */
    public void search(String filename, String from, String to) {
        
        List<Backup> backups = null;
        
        DateFormat df = new SimpleDateFormat("dd.MM.yy");
        Date fromDate = null;
        try {
            fromDate = df.parse(from);
        } catch (ParseException ex) {
        }
            
        Date toDate = null;
        try {
            toDate = df.parse(to);
        } catch (ParseException ex) {
        }
            
        try {
            // If the list cannot be fetched, the error is shown, backups stays null and an empty
            // result is still published.
            backups = DataManagementService.getDefault().getBackupList();
        } catch (TorledorException ex) {
            MessageDisplayer.displayErrorMessage(ex);
        } catch (ServiceNotFoundException ex) {}
        
        List<BackupSearchResult> result = new ArrayList<BackupSearchResult>();
        
        if (backups != null) { 
            
            for (Backup backup : backups) {

                //check dates
                Date referenceDate = (Date) backup.getStarttime().clone();
                referenceDate.setHours(0);
                referenceDate.setMinutes(0);
                referenceDate.setSeconds(0);
                referenceDate.setTime(referenceDate.getTime() - referenceDate.getTime() % 1000);

                // Both bounds are inclusive. A backup started on the to day equals toDate at
                // midnight, so it is not after toDate and is kept.
                if (((fromDate == null) || (!referenceDate.before(fromDate))) &&
                        ((toDate == null) || (!referenceDate.after(toDate)))) {

                    // Backups without a file list are skipped. Only the files in that list are
                    // matched; no other files are searched.
                    if (backup.getFiles() != null) {

                        for (BackupFile backupFile : backup.getFiles()) {
                            
                            // "*" matches any run of characters, and the outer ".*" makes this a
                            // case-insensitive substring match. For example, "rep*" becomes
                            // ".*\Qrep\E.*\Q\E.*". Other characters are quoted and match only
                            // themselves, so "." or "(" in a file name is taken as it is.
                            String toSearch = Pattern.quote(filename.toLowerCase()).replace("*", "\\E.*\\Q");
                            toSearch = ".*" + toSearch + ".*";
                                                        

                            if (backupFile.getFilename().toLowerCase().matches(toSearch)) {

                                // Each hit records the backup set name and the start time, so the
                                // search view can show where the file comes from.
                                BackupSearchResult temp = new BackupSearchResult(backup.getBackupset().getName(), 
                                        backup.getStarttime(), backupFile);
                                result.add(temp);
                            }
                        }
                    }
                }
            }
        }
        
        // The search model is given a result even when nothing matched or the fetch failed, so the
        // previous hits are replaced by an empty list.
        model.getSearchModel().setSearchResult(result);
    }

    public void handleRestoreFromSearch(BackupSearchResult searchResult) {
        
        // Wraps the single hit in its own list. This file is the only one the search model holds
        // for the restore.
        List<BackupFile> tmp = new ArrayList<BackupFile>();
        tmp.add(searchResult.getBackupFile());
        
        // Switches to search mode before doRestore, so startRestore labels the task with the name
        // set on the next line, in the form "<date text> <backup name>".
        model.setRestoreFromSearch(true);
        model.getSearchModel().setSelectedBackupName(searchResult.getBackupDateAsString() + " " + searchResult.getBackupName());
        model.getSearchModel().setBackupFiles(tmp);

        doRestore();
    }
    
    //if all fine, returns input string (cleaned from invalid characters), else null
    public String checkDateInput(String dateText) {
        
        Date date = null;
        DateFormat df = new SimpleDateFormat("dd.MM.yy");
        
        try {
            // parse(String) reads from the start of the text and ignores anything after a valid
            // date. The formatter is lenient by default, so out-of-range fields roll over instead
            // of failing.
            date = df.parse(dateText);
        } catch (ParseException e) {                
        }
        
        // Formatting the parsed value returns canonical dd.MM.yy text, with trailing characters
        // dropped and rolled-over fields normalised. Text that could not be parsed gives null.
        return (date != null) ? df.format(date) : null;
    }
}
