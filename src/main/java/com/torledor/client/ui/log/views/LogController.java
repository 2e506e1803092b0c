package com.torledor.client.ui.log.views;

import com.torledor.client.domain.Log;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.ui.errordisplayer.MessageDisplayer;
import com.torledor.client.ui.log.LogModel;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.management.ServiceNotFoundException;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * The controller of the logs component.
 */
public class LogController {
    
    /**
     * This class loads the log objects.
     */
    private class LogLoader extends SwingWorker<LogLoader.Result, String> {
        /** The class that provides methods to handle all data/ communcation tasks */
        private DataManagementService dataManagementService;
        
        /**
         * Contains the result data of a load operation.
         */
        public class Result {
            /** Indicates if the overall operation was successful */
            private boolean success = false;
            /** The logs */
            private List<Log> logs = null;
            /** The exception object that may be set */
            private TorledorException exception = null;

            public boolean isSuccess() {
                return success;
            }

            private void setSuccess(boolean success) {
                this.success = success;
            }

            public List<Log> getLogs() {
                return logs;
            }

            private void setLogs(List<Log> logs) {
                this.logs = logs;
            }

            public TorledorException getException() {
                return exception;
            }

            private void setException(TorledorException exception) {
                this.exception = exception;
            }
        }
        
        /**
         * If the service lookup fails, only the stack trace is reported and the field stays null.
         */
        LogLoader() {
            try {
                dataManagementService = DataManagementService.getDefault();
            } catch (ServiceNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        
        @Override
        protected Result doInBackground() {
            // success stays false unless getLogs returns normally, so a failed result carries only
            // the exception.
            Result result = new Result();
            
            // Only TorledorException is caught here. Any other exception reaches done() wrapped in
            // the ExecutionException thrown by get().
            try {
                result.setLogs(dataManagementService.getLogs());
                result.setSuccess(true);
            } catch (TorledorException ex) {
                result.setException(ex);
            }
            
            return result;
        }
        
        @Override
        protected void done() {
            Result result;
            try {
                // done() runs on the Swing event thread, so model updates and listener callbacks
                // below happen there.
                result = get();
                
                // informs the model that the process is terminated
                model.setTransferring(false);

                // update the model and gui according to the result
                if (result.isSuccess()) {
                    // This runs after the transferring flag is cleared. The model drops events
                    // while transferring, so swapping the order would leave the table unrefreshed.
                    model.setLogs(result.getLogs());
                } else {
                    // On failure the model keeps its previous logs and only the error is shown.
                    MessageDisplayer.displayErrorMessage(result.getException());
                }
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                // Exceptions other than TorledorException thrown in doInBackground arrive here.
                Exceptions.printStackTrace(ex);
                // the process is terminated as well, so the model reports changes again
                model.setTransferring(false);
            }
        }
    }
    
    /**
     * The model, the view and this controller is based on.
     */
    private LogModel model;
    
    public LogController(LogModel model) {
        this.model = model;
    }
    
    /**
     * Loads the logs asynchronously and updates the model and view.
     */
    public void load() {
        // Set before the worker starts so that model events stay suppressed until done() clears
        // the flag.
        model.setTransferring(true);

        // execute the loader object for loading the logs asynchronously
        LogLoader loader = new LogLoader();
        loader.execute();
    }
}
