/*
 * Manages the application's system-tray icon as a lazily created singleton. The constructor loads
 * the normal image, builds the icon only when the platform supports a tray, attaches a popup menu
 * built from registered actions and a left-click handler, and preloads the animation frames.
 * addTrayIcon and removeTrayIcon put the icon into or take it out of the tray, tracked by a flag.
 * startTrayIconAnimation runs this object on a new thread that cycles the frames until
 * stopTrayIconAnimation clears a volatile flag.
 */
package com.torledor.client.ui.trayicon;

import com.torledor.client.ui.application.ApplicationManager;

import java.awt.AWTException;
import java.awt.Font;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Formatter;
import java.util.List;

import javax.swing.Action;

import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

public class TrayIconManager implements Runnable {

    private static TrayIconManager instance;
    private static final String KEY_HINT = "HINT_TrayIcon"; //NOI18N
    private static final String IMAGE_PATH = "com/torledor/client/ui/resources/torledor_icon.png"; //NOI18N
    private static final String ANIMATION_IMAGE_PATH = "com/torledor/client/ui/resources/torledor_icon_%02d.png"; //NOI18N
    private static final String ACTION_PATH = "Torledor/Actions/TrayIconMenu"; //NOI18N

    private boolean displayed = false;
    private TrayIcon trayIcon;
    private Image imageNormal;
    /**
     * Volatile because it is written by the callers of start and stop and read by the animation
     * thread.
     */
    private volatile boolean animated;
    private List<Image> imagesAnimation;

    protected TrayIconManager() {

        imageNormal = ImageUtilities.loadImage(IMAGE_PATH, true);
        // Where there is no system tray no TrayIcon can be made, and the program runs without one.
        trayIcon = SystemTray.isSupported() ? new TrayIcon(imageNormal) : null;
        animated = false;
        imagesAnimation = new ArrayList<Image>();

        // The menu and mouse listener need the icon, so they are built only when it exists; the
        // frames are loaded in either case.
        if (trayIcon != null) {
            createTrayIcon();
        }
        loadAnimationImages();

    }

    public static synchronized TrayIconManager getDefault() {
        if (instance == null) {
            instance = new TrayIconManager();
        }

        return instance;
    }

    public boolean isTrayIconDisplayed() {
        return displayed;
    }

    private void setTrayIconDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void addTrayIcon() {

        // The flag prevents adding the icon twice; trayIcon is non-null here because it was
        // created when the tray was supported. The flag stays false if the tray rejects the icon.
        if (!isTrayIconDisplayed() && SystemTray.isSupported()) {

            try {

                SystemTray tray = SystemTray.getSystemTray();
                tray.add(trayIcon);
                setTrayIconDisplayed(true);

            } catch (AWTException ex) {
                Exceptions.printStackTrace(ex);
            }

        }

    }

    public void removeTrayIcon() {

        if (isTrayIconDisplayed() && SystemTray.isSupported()) {

            SystemTray tray = SystemTray.getSystemTray();
            tray.remove(trayIcon);
            setTrayIconDisplayed(false);

        }

    }

    public void displayInfoMessage(String caption, String message) {

        // Without a tray there is no icon, so the message is dropped.
        if (trayIcon != null) {
            trayIcon.displayMessage(caption, message, TrayIcon.MessageType.INFO);
        }

    }

    public boolean isTrayIconAnimated() {
        return animated;
    }

    private void setTrayIconAnimated(boolean animated) {
        this.animated = animated;
    }

    public void startTrayIconAnimation() {

        // The flag is set before the thread starts so the loop's first check sees true; a second
        // call while the flag is set starts no new thread.
        if (!isTrayIconAnimated() && trayIcon != null) {

            Thread animation = new Thread(this);

            setTrayIconAnimated(true);
            animation.start();

        }

    }

    public void stopTrayIconAnimation() {

        // Only clears the flag; the thread finishes its current sleep of up to 300 ms, then leaves
        // the loop and restores the normal image.
        if (isTrayIconAnimated()) {
            setTrayIconAnimated(false);
        }

    }

    @Override
    public void run() {

        try {

            int curImage = 0;

            while (animated) {

                // Frames advance every 300 ms and wrap: with 4 frames the index runs 0, 1, 2, 3,
                // and 4 is reset to 0.
                trayIcon.setImage(imagesAnimation.get(curImage));
                curImage++;

                if (curImage >= imagesAnimation.size()) {
                    curImage = 0;
                }

                Thread.sleep(300);

            }

        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            // Runs however the loop ends, so the icon is not left on an animation frame.
            trayIcon.setImage(imageNormal);
        }

    }

    private void createTrayIcon() {

        PopupMenu trayIconMenu = new PopupMenu();

        trayIconMenu.setFont(new Font("Arial", Font.PLAIN, 11)); //NOI18N

        // Menu items come from every Action registered under this path, in lookup order; each
        // item's label is the action's "Name" value and choosing it calls the action.
        Lookup lookup = Lookups.forPath(ACTION_PATH);
        Collection<? extends Action> actions = lookup.lookupAll(Action.class);

        for (Action action : actions) {

            MenuItem menuItem = new MenuItem((String) action.getValue("Name")); //NOI18N
            menuItem.addActionListener(action);

            trayIconMenu.add(menuItem);

        }

        String tooltip = NbBundle.getMessage(TrayIconManager.class, KEY_HINT);
        trayIcon.setToolTip(tooltip);
        trayIcon.setPopupMenu(trayIconMenu);

        trayIcon.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent evt) {

                // Only a left click opens the main window; other buttons are ignored here.
                if (evt.getButton() == MouseEvent.BUTTON1) {
                    ApplicationManager.getDefault().showApplication();
                }

            }

            @Override
            public void mousePressed(MouseEvent evt) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }

        });

    }

    /**
     * Loads frames numbered 00, 01, ... until the first index with no image, so a gap ends the
     * sequence. For example, idx 3 gives "torledor_icon_03.png".
     */
    private void loadAnimationImages() {

        int idx = 0;
        Image img = null;

        do {

            // A new Formatter for each index, so each path holds only that index's text.
            Formatter f = new Formatter();
            f.format(ANIMATION_IMAGE_PATH, idx);
            String path = f.toString();
            img = ImageUtilities.loadImage(path, true);

            if (img != null) {
                imagesAnimation.add(img);
            }

            idx++;

        } while (img != null);

    }
}
