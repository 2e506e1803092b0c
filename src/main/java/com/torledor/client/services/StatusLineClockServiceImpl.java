/*
 * Supplies a status-line element made of a vertical separator and a label showing the current time
 * in the default locale's medium time format. A javax.swing.Timer started in the constructor calls
 * actionPerformed every second; Swing timers fire on the event dispatch thread, so the label
 * update runs there.
 */
package com.torledor.client.services;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.openide.awt.StatusLineElementProvider;

public class StatusLineClockServiceImpl implements StatusLineElementProvider, ActionListener {

    private final DateFormat formatter = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    private JPanel panelClock = new JPanel(new BorderLayout(5,5));
    private JLabel lbTime = new JLabel(formatter.format(new Date()));

    public StatusLineClockServiceImpl(){
        panelClock.add(new JSeparator(SwingConstants.VERTICAL), BorderLayout.WEST);
        panelClock.add(lbTime, BorderLayout.CENTER);
        // refreshes the displayed time every second
        Timer timer = new Timer(1000, this);
        timer.start();
    }

    public Component getStatusLineElement() {
        // Returns the same panel on every call, built once in the constructor.
        return panelClock;
    }

    public void actionPerformed(ActionEvent evt) {
        lbTime.setText(formatter.format(new Date()));
    }

}
