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
import javax.swing.Timer;

import org.openide.awt.StatusLineElementProvider;

/**
 * Shows CPU load as a progress bar in the IDE status line, refreshed once a second.
 */
public class StatusLineProcessorLoadImpl implements StatusLineElementProvider, ActionListener {

    private SystemInformationService infoService;
    private JPanel panelCPULoad;
    private JProgressBar pbCPULoad;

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

        // A Swing Timer calls actionPerformed on the event dispatch thread every 1000 ms, so the
        // bar can be set directly.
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
        int cpuLoad = -1;
        try {
            // On Linux and macOS this returns only after about one second of sampling.
            cpuLoad = infoService.getCpuUsage();
        } catch (OsNotSupportedException ex) {
            cpuLoad = -1;
        }
        // JProgressBar defaults to the range 0..100; anything outside it, including -1 for an
        // unsupported OS, is shown as 0.
        if (cpuLoad >= 0 && cpuLoad <= 100) {
            pbCPULoad.setValue(cpuLoad);
        } else {
            pbCPULoad.setValue(0);
        }
    }
}
