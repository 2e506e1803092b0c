package com.torledor.client.services;

import com.torledor.client.services.api.SystemInformationService;
import com.torledor.client.services.api.exception.OsNotSupportedException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ServiceNotFoundException;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.openide.awt.StatusLineElementProvider;
import org.openide.util.RequestProcessor;

/**
 * Shows CPU load as a progress bar in the IDE status line, refreshed once a second.
 */
public class StatusLineProcessorLoadImpl implements StatusLineElementProvider, ActionListener, Runnable {

    private SystemInformationService infoService;
    private JPanel panelCPULoad;
    private JProgressBar pbCPULoad;
    /** Measures off the event dispatch thread, one measurement at a time. */
    private RequestProcessor.Task measureTask = new RequestProcessor(StatusLineProcessorLoadImpl.class).create(this);

    /**
     * Class to show processor load in status line of the IDE window.
     *
     */
    public StatusLineProcessorLoadImpl() {

        try {
            // If lookup fails only a log entry is written and infoService stays null.
            infoService = SystemInformationService.getDefault();
        } catch (ServiceNotFoundException ex) {
            Logger.getLogger(StatusLineProcessorLoadImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.panelCPULoad = new JPanel(new BorderLayout(5, 5));
        this.pbCPULoad = new JProgressBar();
        panelCPULoad.add(new JSeparator(SwingConstants.VERTICAL), BorderLayout.WEST);
        panelCPULoad.add(this.pbCPULoad, BorderLayout.CENTER);

        // A Swing Timer calls actionPerformed on the event dispatch thread every 1000 ms; the
        // measurement runs in measureTask and sets the bar back on the event dispatch thread.
        Timer timer = new Timer(1000, this);
        timer.start();
    }

    @Override
    public Component getStatusLineElement() {
        return panelCPULoad;
    }

    /**
     * @param e event object
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        measureTask.schedule(0);
    }

    @Override
    public void run() {
        int cpuLoad = -1;
        try {
            // On Linux and macOS this returns only after about one second of sampling.
            cpuLoad = infoService.getCpuUsage();
        } catch (OsNotSupportedException ex) {
            cpuLoad = -1;
        }
        final int load = cpuLoad;
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // JProgressBar defaults to the range 0..100; anything outside it, including -1 for
                // an unsupported OS, is shown as 0.
                if (load >= 0 && load <= 100) {
                    pbCPULoad.setValue(load);
                } else {
                    pbCPULoad.setValue(0);
                }
            }
        });
    }
}
