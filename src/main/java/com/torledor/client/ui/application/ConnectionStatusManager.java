/*
 * Polls the backend's online status on a background worker and passes each result to registered
 * observers on the Swing event thread. The singleton keeps one worker reference, and starting a
 * new worker first flags the previous one to stop. The worker checks the status, publishes
 * CONNECTED or DISCONNECTED, then sleeps ten seconds, looping until its stop flag is set.
 * process() calls setChanged before each notifyObservers, since Observable ignores notifications
 * without it.
 */
package com.torledor.client.ui.application;

import com.torledor.client.services.api.BackendCommunicationService;
import com.torledor.client.services.api.exception.TorledorException;

import java.util.List;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ServiceNotFoundException;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * Connection status manager
 *
 */
public class ConnectionStatusManager extends Observable {

    private static ConnectionStatusManager instance;
    /**
     * Latest started worker. A replaced worker keeps running until its sleep ends and it sees the
     * stop flag.
     */
    private ConnectionStatusWorker worker = null;

    protected ConnectionStatusManager() {
    }

    public static synchronized ConnectionStatusManager getDefault() {
        if (instance == null) {
            instance = new ConnectionStatusManager();
        }
        return instance;
    }

    public void startConnectionStatusWorker() {
        // stop existing connection status worker
        stopConnectionStatusWorker();

        // start a new connection status worker
        worker = new ConnectionStatusWorker();
        worker.execute();
    }

    /**
     * Only sets the flag, so the loop ends after its current check and sleep, which can take about
     * ten seconds.
     */
    public void stopConnectionStatusWorker() {
        if (worker != null) {
            // stop only when a worker is running
            worker.setStop(true);
        }
    }

    /**
     * Connection status worker
     *
     */
    private class ConnectionStatusWorker extends SwingWorker<Boolean, ConnectionStatusEvent> {

        private BackendCommunicationService backendCommunicationService = null;
        private boolean stop = false;

        public ConnectionStatusWorker() {
            try {
                this.backendCommunicationService = BackendCommunicationService.getDefault();
                this.stop = false;
            } catch (ServiceNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        /**
         * Synchronized so a flag set from the caller's thread is seen by the background thread.
         */
        private synchronized boolean isStop() {
            return this.stop;
        }

        private synchronized void setStop(boolean stop) {
            this.stop = stop;
        }

        @Override
        protected Boolean doInBackground() {
            try {

                while (!isStop()) {

                    ConnectionStatusEvent event = null;

                    // A TorledorException from the check is reported as DISCONNECTED instead of
                    // ending the loop.
                    try {

                        // check status of server connection, server connection is checked every
                        // 10 seconds
                        backendCommunicationService.checkOnlineStatus();

                        // create event state connected
                        event = new ConnectionStatusEvent(this, ConnectionStatusEvent.State.CONNECTED);

                    } catch (TorledorException ex) {

                        // create event state disconnected
                        event = new ConnectionStatusEvent(this, ConnectionStatusEvent.State.DISCONNECTED);
                    }

                    // publish event
                    publish(event);

                    // sleep the thread 10 seconds
                    Thread.sleep(10000);
                }

            } catch (InterruptedException ex) {
                // An interruption during sleep ends polling, and the worker still returns true.
                Logger.getLogger(ConnectionStatusWorker.class.getName()).log(Level.SEVERE, null, ex);
            }

            return true;
        }

        @Override
        protected void process(List<ConnectionStatusEvent> events) {

            // Published events may arrive here in one batch, and each is forwarded in order so
            // observers see every state.
            for (ConnectionStatusEvent event : events) {
                ConnectionStatusManager.this.setChanged();
                ConnectionStatusManager.this.notifyObservers(event);
            }
        }
    }
}
