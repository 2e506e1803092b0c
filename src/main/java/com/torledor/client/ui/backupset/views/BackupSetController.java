package com.torledor.client.ui.backupset.views;

import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupSetFile;
import com.torledor.client.domain.BackupSetFolder;
import com.torledor.client.domain.InstantMetadata;
import com.torledor.client.domain.SelectionState;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.LocalPersistenceService;
import com.torledor.client.services.api.MetadataService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.ui.backup.actions.BackupNewAction;
import com.torledor.client.ui.backupset.BackupSetDataObject;
import com.torledor.client.ui.backupset.BackupSetFileDataNode;
import com.torledor.client.ui.backupset.BackupSetFileDataObject;
import com.torledor.client.ui.backupset.BackupSetFolderDataNode;
import com.torledor.client.ui.backupset.BackupSetFolderDataObject;
import com.torledor.client.ui.backupset.BackupSetModel;
import com.torledor.client.ui.errordisplayer.MessageDisplayer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.management.ServiceNotFoundException;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.SwingWorker;
import javax.swing.tree.TreePath;

import org.openide.explorer.view.Visualizer;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;

/**
 * The controller for backup sets.
 */
public class BackupSetController {
    private BackupSetModel model;
    private BackupNewAction backupAction;
    
    /**
     * Temporary class to store metadata for SwingWorker.
     */
    private class Metadata {
        /**
         * Exactly one of backupSetFolder and backupSetFile is set, depending on the constructor
         * used; process() checks each for null.
         */
        private BackupSetFolderDataObject backupSetFolder;
        private BackupSetFileDataObject backupSetFile;
        private int numberOfFolders;
        private int numberOfFiles;
        private long totalSize;
        
        /**
         * Returns a metadata object for a folder.
         * @param backupSetFolder the backup set folder.
         */
        public Metadata(BackupSetFolderDataObject backupSetFolder) {
            this.backupSetFolder = backupSetFolder;
            this.backupSetFile = null;
            this.numberOfFolders = 0;
            this.numberOfFiles = 0;
            this.totalSize = 0;
        }
        
        /**
         * Returns a metadata object for a file.
         * @param backupSetFile the backup set file.
         */
        public Metadata(BackupSetFileDataObject backupSetFile) {
            this.backupSetFolder = null;
            this.backupSetFile = backupSetFile;
            this.numberOfFolders = 0;
            this.numberOfFiles = 0;
            this.totalSize = 0;
        }

        /**
         * @return the backupSetFolder
         */
        public BackupSetFolderDataObject getBackupSetFolder() {
            return backupSetFolder;
        }

        /**
         * @param backupSetFolder the backupSetFolder to set
         */
        public void setBackupSetFolder(BackupSetFolderDataObject backupSetFolder) {
            this.backupSetFolder = backupSetFolder;
        }

        /**
         * @return the backupSetFile
         */
        public BackupSetFileDataObject getBackupSetFile() {
            return backupSetFile;
        }

        /**
         * @param backupSetFile the backupSetFile to set
         */
        public void setBackupSetFile(BackupSetFileDataObject backupSetFile) {
            this.backupSetFile = backupSetFile;
        }

        /**
         * @return the numberOfFolders
         */
        public int getNumberOfFolders() {
            return numberOfFolders;
        }

        /**
         * @param numberOfFolders the numberOfFolders to set
         */
        public void setNumberOfFolders(int numberOfFolders) {
            this.numberOfFolders = numberOfFolders;
        }

        /**
         * @return the numberOfFiles
         */
        public int getNumberOfFiles() {
            return numberOfFiles;
        }

        /**
         * @param numberOfFiles the numberOfFiles to set
         */
        public void setNumberOfFiles(int numberOfFiles) {
            this.numberOfFiles = numberOfFiles;
        }

        /**
         * @return the totalSize
         */
        public long getTotalSize() {
            return totalSize;
        }

        /**
         * @param totalSize the totalSize to set
         */
        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }
    }
    
    /**
     * Temporary class to store selection information.
     */
    private class SelectionInfo {
        /**
         * Accumulates totals across one walk of the tree; a new instance is created for every
         * recomputation.
         */
        private int selectedFolders;
        private int selectedFiles;
        private long selectedFileSize;
        
        public SelectionInfo() {
            selectedFolders = 0;
            selectedFiles = 0;
            selectedFileSize = 0;
        }

        /**
         * @return the selectedFolders
         */
        public int getSelectedFolders() {
            return selectedFolders;
        }

        /**
         * @param numberOfFolders the number of folders to add
         */
        public void addSelectedFolders(int numberOfFolders) {
            this.selectedFolders += numberOfFolders;
        }

        /**
         * @return the selectedFiles
         */
        public int getSelectedFiles() {
            return selectedFiles;
        }

        /**
         * @param numberOfFiles the number of files to add
         */
        public void addSelectedFiles(int numberOfFiles) {
            this.selectedFiles += numberOfFiles;
        }

        /**
         * @return the selectedFileSize
         */
        public long getSelectedFileSize() {
            return selectedFileSize;
        }

        /**
         * @param totalSize the total size to add
         */
        public void addSelectedSize(long totalSize) {
            this.selectedFileSize += totalSize;
        }
    }
    
    /**
     * The loader for backup sets.
     */
    private class BackupSetLoader extends SwingWorker<Boolean, String> {
        private BackupSetDataObject backupSet;
        
        /**
         * Returns a loader for the given backup set.
         * @param backupSet the backup set to load
         */
        public BackupSetLoader(BackupSetDataObject backupSet) {
            this.backupSet = backupSet;
        }
        
        /**
         * Loads the backup set to display.
         * @return if the loading was successful
         */
        @Override
        protected Boolean doInBackground() {
            // Always true when loadBackupSet returns. If it throws, done() receives an
            // ExecutionException and the model is not updated.
            Boolean result = false;
            
            backupSet.loadBackupSet();
            
            result = true;
            return result;
        }
        
        /**
         * Called when the loading is finished.
         */
        @Override
        protected void done() {
            try {
                Boolean result = get();
                if(result) {
                    // The counters start at zero and are filled in by the MetadataCollector
                    // started below, as its results arrive.
                    model.setBackupSet(backupSet);
                    model.setDescription(backupSet.getBackupSetDescription());
                    model.setRoot(backupSet);
                    model.setSelectedFolders(0);
                    model.setSelectedFiles(0);
                    model.setSelectedFileSize(0);
                    model.setTransferring(false);
                    model.setModified(false);
                    
                    checkValidity();
                    
                    MetadataCollector collector = new MetadataCollector(model.getRoot());
                    collector.execute();
                    
                    // Save the newly created backup set
                    if(model.getBackupSet().getBackupSet().getId() == 0) {
                        // An id of 0 marks a set that has not been stored yet, so it is saved
                        // right after loading.
                        save();
                    }
                }
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
    
    /**
     * The updater for backup sets.
     */
    private class BackupSetUpdater extends SwingWorker<BackupSetUpdater.Result, String> {
        private DataManagementService dataManagementService;
        private LocalPersistenceService localPersistenceService;
        
        /**
         * Resulting backup set properties.
         */
        public class Result {
            /**
             * On failure success stays false and exception holds the cause shown to the user.
             */
            private boolean success;
            private TorledorException exception;

            public Result() {
                this.success = false;
                this.exception = null; 
            }
            
            /**
             * @return true, when successful
             */
            public boolean isSuccess() {
                return success;
            }

            /**
             * @param success the success to set
             */
            private void setSuccess(boolean success) {
                this.success = success;
            }

            /**
             * @return the exception
             */
            public TorledorException getException() {
                return exception;
            }

            /**
             * @param exception the exception to set
             */
            private void setException(TorledorException exception) {
                this.exception = exception;
            }
            
            
        }
        
        /**
         * Returns an updater for backup sets.
         */
        BackupSetUpdater() {
            try {
                dataManagementService = DataManagementService.getDefault();
                localPersistenceService = LocalPersistenceService.getDefault();
            } catch (ServiceNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        
        /**
         * Saves changes to the backup set.
         * @return if saving the backup was successful
         */
        @Override
        protected Result doInBackground() {
            Result result = new Result();
            
            try {
                BackupSetDataObject backupSet = model.getBackupSet();
                BackupSetFolderDataObject root = model.getRoot();
                
                // The UI state (description and selection tree) must be copied into the BackupSet
                // before it is sent, or the service would store the previous state.
                backupSet.setBackupSetDescription(model.getDescription());
                
                // Set selected folders and files
                setSelectedFoldersAndFiles(backupSet, root);
                
                // Save backup set
                long id = dataManagementService.putBackupSet(backupSet.getBackupSet());
                
                // When new backup set was saved, update ids in BackupSet-object
                List<BackupSet> backupSets = dataManagementService.getBackupSetList();
                BackupSet current = null;
                for(BackupSet item : backupSets) {
                    if(item.getId() == id) {
                        current = item;
                        break;
                    }
                }
                if(current != null) {
                    // Entries are matched by name. Any folder or file named by the service but
                    // missing locally is created locally by getBackupSetFolder or
                    // getBackupSetFile.
                    moveAllIds(backupSet.getBackupSet(), current);
                }
                
                // Runs after the ids are copied, so the local store receives the ids assigned by
                // the service. If no set with the returned id is found, the local ids stay as they
                // were.
                localPersistenceService.updateBackupSet(backupSet.getBackupSet());
                
                result.setSuccess(true);
                return result;
            } catch (TorledorException ex) {
                result.setException(ex);
                return result;
            }
        }
        
        /**
         * Called when the saving is finished.
         */
        @Override
        protected void done() {
            try {
                Result result = get();
                
                // Transferring is cleared on both success and failure. A failed save keeps the set
                // marked as modified so the change stays pending.
                model.setTransferring(false);
                
                if(result.isSuccess()) {
                    model.setModified(false);
                } else {
                    model.setModified(true);
                    MessageDisplayer.displayErrorMessage(result.getException());
                }
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
                // Not saved: toggles and description edits work again.
                model.setTransferring(false);
            }
        }
    }
    
    /**
     * Collects metadata in background.
     */
    private class MetadataCollector extends SwingWorker<Boolean, Metadata> {
        /**
         * Exactly one instance runs per call to execute(). It fills in folder and file sizes bit
         * by bit as results are published.
         */
        private BackupSetFolderDataObject backupSetFolder;
        private BackupSetFileDataObject backupSetFile;
        private MetadataService metaDataService;
        
        public MetadataCollector(BackupSetFolderDataObject backupSetFolder) {
            try {
                this.backupSetFolder = backupSetFolder;
                metaDataService = MetadataService.getDefault();
            } catch (ServiceNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        
        /**
         * Collects metadata in background.
         */
        @Override
        protected Boolean doInBackground() throws Exception {
            boolean result = false;
            
            try {
                // With a null root nothing is scanned, but the run still counts as successful.
                if(backupSetFolder != null) {
                    getInstantMetadata(backupSetFolder);
                }
                
                result = true;
            } catch(Exception ex) {
                Exceptions.printStackTrace(ex);
            }
            return result;
        }
        
        /**
         * Gets metadata for backup set folders marked as selected or inherited.
         * @param folder the folder to get metadata for
         */
        private void getInstantMetadata(BackupSetFolderDataObject folder) {
            // Only a SELECTED folder is measured, and its recursive scan covers its whole subtree.
            // Items already marked as collected are never measured again.
            if(SelectionState.SELECTED.equals(folder.getState()) && !folder.isMetaDataCollected()) {
                Metadata metadata = new Metadata(folder);
                
                InstantMetadata instantMetadata = generateInstantMetadata(new File(folder.getPath()));
                metadata.setNumberOfFolders(instantMetadata.getNumberOfFolders());
                metadata.setNumberOfFiles(instantMetadata.getNumberOfFiles());
                metadata.setTotalSize(instantMetadata.getTotalSize());
                
                // Notify the model to update
                publish(metadata);
            }
            
            // Only an INHERITED folder is descended into. NOT_SELECTED child folders are skipped
            // here, while files are filtered by the SELECTED check in the file overload.
            if(SelectionState.INHERITED.equals(folder.getState())) {
                List<BackupSetFolderDataObject> folders = folder.getFolders();
                for(BackupSetFolderDataObject child : folders) {
                    if(!SelectionState.NOT_SELECTED.equals(child.getState())) {
                        getInstantMetadata(child);
                    }
                }
                List<BackupSetFileDataObject> files = folder.getFiles();
                for(BackupSetFileDataObject child : files) {
                    getInstantMetadata(child);
                }
            }
        }
        
         /**
         * Gets metadata for backup set files marked as selected.
         * @param file the file to get metadata for
         */
        private void getInstantMetadata(BackupSetFileDataObject file) {
            // A file is measured only when it is SELECTED and not yet collected; publish() hands
            // the result to process() on the event thread.
            if(SelectionState.SELECTED.equals(file.getState()) && !file.isMetaDataCollected()) {
                Metadata metadata = new Metadata(file);
                
                InstantMetadata instantMetadata = metaDataService.getInstantMetadata(file.getPath());
                metadata.setNumberOfFolders(instantMetadata.getNumberOfFolders());
                metadata.setNumberOfFiles(instantMetadata.getNumberOfFiles());
                metadata.setTotalSize(instantMetadata.getTotalSize());
                
                // Notify the model to update
                publish(metadata);
            }
        }
        
        /**
         * Generates instant metadata for a directory.
         * @param folder the directory, for which the metadata is generated
         * @return the instant metadata
         */
        private InstantMetadata generateInstantMetadata(File folder) {
            InstantMetadata meta = new InstantMetadata(0,0,1);
            
            long totalFileSize = 0;
            int numberOfFiles = 0;
            
            if(folder.exists()){
                File[] files = folder.listFiles();
                
                // listFiles returns null for unreadable directories
                if(files != null) {
                    // A missing or unreadable directory adds no files and no size at this level.
                    for(File f : files){
                        try {
                            if(f.isDirectory()) {
                                // After cancellation, subdirectories are no longer entered, so the
                                // counts returned are partial; process() then discards them.
                                if(!isCancelled()) {
                                    meta.add(generateInstantMetadata(f));
                                }
                            } else if(metaDataService.isValid(f)) {
                                // Only files accepted by metaDataService.isValid are counted. For
                                // example, valid files of 100 and 50 bytes plus a subdirectory
                                // holding one valid 10-byte file give 3 files and 160 bytes.
                                numberOfFiles++;
                                totalFileSize += f.length();
                            }
                        } catch (NullPointerException ex) {
                            // One entry that throws NullPointerException is printed and skipped;
                            // the other entries in the directory are still counted.
                            System.err.println(ex);
                        }
                    }
                }
            }
            
            meta.addNumberOfFiles(numberOfFiles);
            meta.addTotalSize(totalFileSize);

            return meta;
        }
        
        /**
         * Processes metadata and updates the model.
         * @param metadatas the metadata
         */
        @Override
        protected void process(List<Metadata> metadatas) {
            // Chunks that arrive after cancellation are dropped, so a replaced collector cannot
            // overwrite the counts or selection totals.
            if(!isCancelled()) {
                for(Metadata metadata : metadatas) {
                    BackupSetFolderDataObject folder = metadata.getBackupSetFolder();
                    // Folders receive all three counts, files only their size.
                    if(folder != null) {
                        folder.setNumberOfFolders(metadata.getNumberOfFolders());
                        folder.setNumberOfFiles(metadata.getNumberOfFiles());
                        folder.setTotalSize(metadata.getTotalSize());
                        folder.setMetaDataCollected(true);
                        
                        setSelectionInfo();
                    }
                    
                    BackupSetFileDataObject file = metadata.getBackupSetFile();
                    if(file != null) {
                        file.setTotalSize(metadata.getTotalSize());
                        file.setMetaDataCollected(true);
                        
                        setSelectionInfo();
                    }
                }
            }
        }
        
        @Override
        protected void done() {
            try {
                Boolean result = get();
                
                if(result) {
                    // Only runs when doInBackground finished without an exception. It recomputes
                    // totals after the last published chunk has been processed.
                    setSelectionInfo();
                }
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
    
    /**
     * Width of a default checkbox, used as the clickable area at the start of each tree row in
     * toggleSelectionState.
     */
    private int hotspot = new JCheckBox().getPreferredSize().width;
    
    /**
     * Returns a controller for backup sets.
     * @param model the model depicted by this controller
     */
    public BackupSetController(BackupSetModel model) {
        this.model = model;
        backupAction = new BackupNewAction();
    }
    
    /**
     * Loads a backup set to display it.
     * @param backupSet the backup set to load
     */
    public void load(BackupSetDataObject backupSet) {
        // A set that is being deleted is neither loaded nor saved.
        if(!backupSet.isDeleting()) {
            // Transferring blocks selection toggles and description edits until the worker's
            // done() clears it.
            model.setTransferring(true);

            BackupSetLoader loader = new BackupSetLoader(backupSet);
            loader.execute();
        }
    }
    
    /**
     * Saves the current state of the backup set and related objects.
     */
    public void save() {
        if(!model.getBackupSet().isDeleting()) {
            model.setTransferring(true);

            BackupSetUpdater updater = new BackupSetUpdater();
            updater.execute();
        }
    }
        
    /**
     * Starts the backup of this backup set.
     */
    public void backup(ActionEvent evt) {
        // Delegates to the action created in the constructor; the event is passed on unchanged.
        backupAction.actionPerformed(evt);
    }
    
    /**
     * Sets a new description for the backup set.
     * @param newValue the new value of the backup set's description 
     */
    public void setDescription(String newValue) {
        // Ignored while deleting or transferring. An unchanged description does not mark the set
        // as modified.
        if(!model.getBackupSet().isDeleting() && !model.isTransferring() && !model.getDescription().equals(newValue)) {
            model.setDescription(newValue);
            model.setModified(true);
            checkValidity();
        }
    }
    
    MetadataCollector collector = null;
    
    /**
     * Toggles the selection state of a node in the tree view grid.
     * @param tree the tree element of the tree view grid
     * @param xPos the x position
     * @param yPos the y position
     */
    public void toggleSelectionState(JTree tree, int xPos, int yPos) {
        if(!model.getBackupSet().isDeleting() && !model.isTransferring()) {
            TreePath path = tree.getPathForLocation(xPos, yPos);
            if(path != null) {
                // A click toggles the selection only when it lands within one checkbox width to
                // the right of the row's left edge; for example, with the row starting at x = 40
                // and a hotspot of 20, clicks at x ≤ 60 toggle and clicks further right do nothing
                // here.
                if(xPos <= tree.getPathBounds(path).getX() + hotspot) {
                    // Toggle selection state
                    Node node = Visualizer.findNode(path.getLastPathComponent());

                    if(node instanceof BackupSetFolderDataNode) {
                        BackupSetFolderDataNode backupSetFolder = (BackupSetFolderDataNode) node;
                        
                        toggleSelectionState(backupSetFolder.getBackupSetFolder());
                        
                        // Toggling only marks the set as modified; storing it requires a separate
                        // call to save().
                        model.setModified(true);
                        
                        checkValidity();
                        
                        // Collect metadata
                        if(collector != null && !collector.isDone()) {
                            try {
                                // cancel(true) may interrupt the running scan. Exceptions from
                                // cancelling are ignored so the new collector still starts.
                                collector.cancel(true);
                            } catch(Exception ex2) {}
                        }
                        
                        // Rescans from the root, but items whose metadata is already collected are
                        // skipped, so only newly selected items are measured.
                        collector = new MetadataCollector(model.getRoot());
                        collector.execute();
                    } 

                    if(node instanceof BackupSetFileDataNode) {
                        BackupSetFileDataNode backupSetFile = (BackupSetFileDataNode) node;

                        toggleSelectionState(backupSetFile.getBackupSetFile());
                        
                        model.setModified(true);
                        
                        checkValidity();
                        
                        // Collect metadata
                        MetadataCollector collector = new MetadataCollector(model.getRoot());
                        collector.execute();
                     }
                }
            }
        }
    }

    /**
     * Toggles the selection state of a folder in the tree view grid.
     * @param folder the folder, whose selection state is toggled.
     */
    private void toggleSelectionState(BackupSetFolderDataObject folder) {
        
        // Any state other than SELECTED, including INHERITED, becomes SELECTED, so clicking an
        // inherited folder selects its whole subtree.
        if(folder.getState().equals(SelectionState.SELECTED)) {
            folder.setState(SelectionState.NOT_SELECTED);
        } else {
            // Parents are updated from this folder's new state, then the whole subtree is
            // overwritten with that state. Either order gives the same result, because a parent
            // looks only at its direct children.
            folder.setState(SelectionState.SELECTED);
        }
        
        // Set parent's state
        toggleParentSelectionState(folder.getParent(), folder.getState());
        
        // Set children's state
        toggleChildrenSelectionState(folder);
    }
    
    /**
     * Toggles the selection state of a file in the tree view grid.
     * @param file the file, whose selection state is toggled.
     */
    private void toggleSelectionState(BackupSetFileDataObject file) {
        
        if(file.getState().equals(SelectionState.SELECTED)) {
            file.setState(SelectionState.NOT_SELECTED);
        } else {
            file.setState(SelectionState.SELECTED);
        }
        
        // Set parent's state
        toggleParentSelectionState(file.getParent(), file.getState());
    }
    
    /**
     * Toggles the selection state of parent folder in the tree view grid.
     * The state of the parent folder is set as follows:
     * - If the child (or one of its parents) is marked as "selected", the parent (or one of its parents) is marked as "inherited"
     * - If all children (or parents) of the "parent" are marked as "not selected", the "parent" is marked as "not selected
     * @param folder the (parent) folder for which the state should be set.
     * @param state the state of the selected child (or it child).
     */
    private void toggleParentSelectionState(BackupSetFolderDataObject folder, SelectionState state) {
        if(folder != null) {
            // Any child that is not NOT_SELECTED makes the parent INHERITED, never SELECTED. For
            // example, a parent whose only child is selected becomes INHERITED.
            if(!state.equals(SelectionState.NOT_SELECTED)) {
                folder.setState(SelectionState.INHERITED);
            } else {
                // On deselection the parent stays INHERITED while any sibling is still selected or
                // inherited.
                if(isPartiallySelected(folder)) {
                    folder.setState(SelectionState.INHERITED);
                } else {
                    folder.setState(SelectionState.NOT_SELECTED);
                }
            }
            
            // Walks up to the root; the recursion ends at the first null parent.
            toggleParentSelectionState(folder.getParent(), folder.getState());
        }
    }
    
    /**
     * Returns whether a folder is partially selected. This is the case when at least one child is not marked as "not selected".
     * @param parent the folder to check
     * @return folder is partially selected
     */
    private boolean isPartiallySelected(BackupSetFolderDataObject parent) {
        boolean result = false;
        
        for(BackupSetFolderDataObject folder : parent.getFolders()) {
            // Returns on the first child in either list that is not NOT_SELECTED. A folder with no
            // children is not partially selected.
            if(!folder.getState().equals(SelectionState.NOT_SELECTED)) {
                return true;
            }
        }
        
        for(BackupSetFileDataObject file : parent.getFiles()) {
            if(!file.getState().equals(SelectionState.NOT_SELECTED)) {
                return true;
            }
        }
        
        return result;
    }
    
    /**
     * Toggles the selection state of the children of a folder in the tree view grid.
     * All children of the folder are either marked as "selected", "not selected", or "inherited".
     * @param parent the parent folder whose children should be set
     */
    private void toggleChildrenSelectionState(BackupSetFolderDataObject parent) {
        for(BackupSetFolderDataObject folder : parent.getFolders()) {
                // After a toggle the parent is SELECTED or NOT_SELECTED, so the whole subtree gets
                // that state and any INHERITED marks below are replaced.
                folder.setState(parent.getState());
                toggleChildrenSelectionState(folder);
            } 

            for(BackupSetFileDataObject file : parent.getFiles()) {
                file.setState(parent.getState());
            }
    }
    
    /**
     * Moves all selected states to <code>toBackupSet</code>.
     * @param backupSet
     * @param fromRoot 
     */
    private void setSelectedFoldersAndFiles(BackupSetDataObject backupSet, BackupSetFolderDataObject fromRoot) {
        // Copies selection states by name from the UI tree into the BackupSet tree. DTO entries
        // without a UI counterpart keep their old state.
        BackupSetFolder toRoot = backupSet.getBackupSetRoot();
        toRoot.setState(fromRoot.getState());
        
        // Set children's state
        for(BackupSetFolderDataObject child : fromRoot.getFolders()) {
            moveBackupSetFolder(toRoot, child);
        } 
        
        for(BackupSetFileDataObject child : fromRoot.getFiles()) {
            moveBackupSetFile(toRoot, child);
        }
    }
    
    /**
     * Sets a specific selected state for <code>toParent</code> and all (child) objects.
     * @param toParent the parent folder (DTO) that should be updated.
     * @param fromFolder the parent folder (UI) whose state is used
     */
    private void moveBackupSetFolder(BackupSetFolder toParent, BackupSetFolderDataObject fromFolder) {
        // Creates the DTO folder if it does not exist, so the DTO tree ends up with at least every
        // node of the UI tree.
        BackupSetFolder toFolder = getBackupSetFolder(toParent, fromFolder.getName());
        toFolder.setState(fromFolder.getState());
        
        for(BackupSetFolderDataObject child : fromFolder.getFolders()) {
            moveBackupSetFolder(toFolder, child);
        }
        for(BackupSetFileDataObject child : fromFolder.getFiles()) {
            moveBackupSetFile(toFolder, child);
        }
    }
    
    /**
     * Sets a specific selected state for <code>toParent</code> and all (child) objects.
     * @param toParent the parent folder (DTO) that should be updated.
     * @param fromFile the parent file (UI) whose state is used
     */
    private void moveBackupSetFile(BackupSetFolder toParent, BackupSetFileDataObject fromFile) {
        BackupSetFile toFile = getBackupSetFile(toParent, fromFile.getName());

        toFile.setState(fromFile.getState());
    }
    
    /**
     * Reorganizes the inheritance structure: If a folder is marked as "not selected", 
     * the children of this folder are removed from the backup set.
     * @param parent the parent object, which might contain "not selected" children
     */
    private void reorganizeFoldersAndFiles(BackupSetFolder parent) {

        if(!SelectionState.INHERITED.equals(parent.getState())){
            // Remove all children
            Iterator<BackupSetFolder> itFolder = parent.getFolders().iterator();
            while (itFolder.hasNext()) {
                itFolder.next();
                itFolder.remove();
            }

            Iterator<BackupSetFile> itFile = parent.getFiles().iterator();
            while (itFile.hasNext()) {
                itFile.next();
                itFile.remove();
            }
        } else {
            // Reorganize children
            for(BackupSetFolder child : parent.getFolders()) {
                reorganizeFoldersAndFiles(child);
            }
            reorganizeFiles(parent);
        }
    }

    private void moveAllIds(BackupSet toBackupSet, BackupSet fromBackupSet) {
        toBackupSet.setId(fromBackupSet.getId());
        
        BackupSetFolder toRoot = toBackupSet.getRoot();
        BackupSetFolder fromRoot = fromBackupSet.getRoot();
        
        toRoot.setId(fromRoot.getId());
        
        // Set children's ids
        List<BackupSetFolder> folders = fromRoot.getFolders();
        for(BackupSetFolder child : folders) {
            moveBackupSetFolderId(toRoot, child);
        }

        List<BackupSetFile> files = fromRoot.getFiles();
        for(BackupSetFile child : files) {
            moveBackupSetFileId(toRoot, child);
        }
    }
    
    private void moveBackupSetFolderId(BackupSetFolder toParent, BackupSetFolder fromFolder) {
        BackupSetFolder toFolder = getBackupSetFolder(toParent, fromFolder.getName());
        toFolder.setId(fromFolder.getId());
        
        List<BackupSetFolder> folders = fromFolder.getFolders();
        for(BackupSetFolder child : folders) {
            moveBackupSetFolderId(toFolder, child);
        }
        List<BackupSetFile> files = fromFolder.getFiles();
        for(BackupSetFile child : files) {
            moveBackupSetFileId(toFolder, child);
        }
    }
    
    private void moveBackupSetFileId(BackupSetFolder toParent, BackupSetFile fromFile) {
        BackupSetFile toFile = getBackupSetFile(toParent, fromFile.getName());

        toFile.setId(fromFile.getId());
    }

    /**
     * Removes the children of parent, which are marked as "not selected".
     * @param parent
     */
    private void reorganizeFiles(BackupSetFolder parent) {
        Iterator<BackupSetFile> itFile = parent.getFiles().iterator();
        while (itFile.hasNext()) {
            BackupSetFile child = itFile.next();
            if(SelectionState.NOT_SELECTED.equals(child.getState())) {
                itFile.remove();
            }
        }
    }
    
    /**
     * Get the backup set folder with the given name from the given parent folder.
     * If the parent does not contain a folder with the given name, a new entity is created.
     * @param parent the parent folder.
     * @param name the folder name.
     */
    public BackupSetFolder getBackupSetFolder(BackupSetFolder parent, String name) {
        BackupSetFolder folder = null;
        
        List<BackupSetFolder> folders = parent.getFolders();
        for(BackupSetFolder child : folders) {
            // Names are compared exactly with equals, and the first match wins if names repeat.
            if(child.getName().equals(name)) {
                folder = child;
                break;
            }
        }
        
        // Folder does not exist?
        if(folder == null) {
            folder = new BackupSetFolder();
            
            folder.setParent(parent);
            
            // A new folder is SELECTED only under a SELECTED parent. Under an INHERITED or
            // NOT_SELECTED parent it starts as NOT_SELECTED.
            if(!SelectionState.SELECTED.equals(parent.getState())) {
                folder.setState(SelectionState.NOT_SELECTED);
            } else {
                folder.setState(SelectionState.SELECTED);
            }
            
            folder.setName(name);
            // Empty child lists are set so later walks and lookups on the new folder can iterate
            // without null checks.
            folder.setFolders(new ArrayList<BackupSetFolder>());
            folder.setFiles(new ArrayList<BackupSetFile>());
            folders.add(folder);
        }
        
        return folder;
    }
    
    /**
     * Get the backup set file with the given name from the given parent folder.
     * If the parent does not contain a file with the given name, a new entity is created.
     * @param parent the parent folder.
     * @param name the file name.
     */
    public BackupSetFile getBackupSetFile(BackupSetFolder parent, String name) {
        BackupSetFile file = null;
        
        List<BackupSetFile> files = parent.getFiles();
        for(BackupSetFile child : files) {
            if(child.getName().equals(name)) {
                file = child;
                break;
            }
        }
        
        // File does not exist?
        if(file == null) {
            file = new BackupSetFile();
            
            file.setParent(parent);
            
            // Same rule as for folders: a new file is SELECTED only under a SELECTED parent.
            if(!SelectionState.SELECTED.equals(parent.getState())) {
                file.setState(SelectionState.NOT_SELECTED);
            } else {
                file.setState(SelectionState.SELECTED);
            }
            
            file.setName(name);
            parent.getFiles().add(file);
        }
        
        return file;
    }
    
    private void setSelectionInfo() {
        // Totals are recomputed from the root on every call, not adjusted incrementally.
        SelectionInfo selectionInfo = new SelectionInfo();
            
        // Add selection counters
        selectionInfo = addSelectedFoldersAndFiles(model.getRoot(), selectionInfo);
        
        model.setSelectedFolders(selectionInfo.getSelectedFolders());
        model.setSelectedFiles(selectionInfo.getSelectedFiles());
        model.setSelectedFileSize(selectionInfo.getSelectedFileSize());
    }
    
    /**
     * Adds the metadata (number of folders, files and total file size) to the specified parent object.
     * @param parent the object, which might be selected
     */
    private SelectionInfo addSelectedFoldersAndFiles(BackupSetFolderDataObject parent, SelectionInfo selectionInfo) {

        // A selected folder adds its collected counts once, without descending. Until its metadata
        // arrives it adds nothing, so totals grow as the scan advances.
        if(parent.getState().equals(SelectionState.SELECTED) && parent.isMetaDataCollected()) {
            selectionInfo.addSelectedFolders(parent.getNumberOfFolders());
            selectionInfo.addSelectedFiles(parent.getNumberOfFiles());
            selectionInfo.addSelectedSize(parent.getTotalSize());
        }
        
        if(parent.getState().equals(SelectionState.INHERITED)) {
            List<BackupSetFolderDataObject> folders = parent.getFolders();
            for(BackupSetFolderDataObject folder : folders) {
                selectionInfo = addSelectedFoldersAndFiles(folder, selectionInfo);
            }
            List<BackupSetFileDataObject> files = parent.getFiles();
            for(BackupSetFileDataObject file : files) {
                // A selected file adds one file and its size. Example: root INHERITED, folder A
                // SELECTED with 3 folders, 10 files and 500 bytes, plus file b SELECTED with 20
                // bytes, gives 3 folders, 11 files and 520 bytes.
                if(file.getState().equals(SelectionState.SELECTED) && file.isMetaDataCollected()) {
                    selectionInfo.addSelectedFiles(1);
                    selectionInfo.addSelectedSize(file.getTotalSize());
                }
            }
        }
        
        return selectionInfo;
    }
    
    /**
     * Clears the validation message and marks the backup set as valid.
     */
    private void checkValidity() {
        // Always clears the message and marks the set valid; no condition is checked.
        model.setMessage(null);
        model.setValid(true);
    }
}
