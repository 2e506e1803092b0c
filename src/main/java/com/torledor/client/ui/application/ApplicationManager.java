package com.torledor.client.ui.application;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.preferences.SchedulePreferences;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.LocalPersistenceService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.ui.backup.BackupManager;
import com.torledor.client.ui.backup.DeleteManager;
import com.torledor.client.ui.backup.RestoreManager;
import com.torledor.client.ui.backupset.BackupSetComparator;
import com.torledor.client.ui.backupset.BackupSetDeleteManager;
import com.torledor.client.ui.errordisplayer.MessageDisplayer;
import com.torledor.client.ui.firstrun.WelcomeDialogDisplayer;
import com.torledor.client.ui.header.HeaderTopComponent;
import com.torledor.client.ui.login.LoginManager;
import com.torledor.client.ui.navigator.NavigatorTopComponent;
import com.torledor.client.ui.trayicon.TrayIconManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Logger;

import javax.management.ServiceNotFoundException;
import javax.swing.JFrame;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.FontUIResource;

import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Application manager.
 *
 */
public class ApplicationManager implements Runnable {

    /**
     * Created lazily by getDefault under the class lock. The constructor is protected, so all
     * callers share this one instance.
     */
    private static ApplicationManager instance;
    private static final String LOGGING_ALERT_MIN_LEVEL = "netbeans.exception.alert.min.level";
    private static final String LOGGING_REPORT_MIN_LEVEL = "netbeans.exception.report.min.level";
    private static final String APPLICATION_TITLE = "LBL_Application_Title";
    private static final String BACKUPSET_NAME = "BackupSet_Default.name";
    private static final String BACKUPSET_DESCRIPTION = "BackupSet_Default.description";
    private static final String STARTUP_MESSAGE_CAPTION = "TrayIcon_Startup_Message.caption";
    private static final String STARTUP_MESSAGE_TEXT = "TrayIcon_Startup_Message.text";
    private boolean login = false;
    private boolean close = true;

    protected ApplicationManager() {
    }

    public static synchronized ApplicationManager getDefault() {
        if (instance == null) {
            instance = new ApplicationManager();
        }
        return instance;
    }

    /**
     * Starts the application.
     *
     */
    public void startApplication() {

        // set system logging levels
        System.setProperty(LOGGING_ALERT_MIN_LEVEL, "99999");
        // Both thresholds are far above Level.SEVERE (1000), so no standard logging level reaches
        // them.
        System.setProperty(LOGGING_REPORT_MIN_LEVEL, "99999");

        // use Plastic look and feel on linux using JGoodies library
        setUILookAndFeel();

        // While login is false, this only saves defaults and starts the login. The rest runs only
        // when this is called with login already set.
        if (!isLogin()) {
            // start login procedure

            // save default values before starting login
            ApplicationPreferences.getDefault().saveDefaultValues();

            // start login
            LoginManager.getDefault().startLogin();

        } else {
            // after login was successful

            // check first run
            ApplicationPreferences prefs = ApplicationPreferences.getDefault();

            // load backup sets
            loadBackupSets();

            // Server backup sets are stored locally before this check, so existsBackupSet also
            // sees sets that came from the server.
            if (prefs.isFirstStart()) {

                // create default backupset set
                createDefaultBackupSets();

                // set first start finished
                prefs.setFirstStart(false);
            }

            // add systemtray icon
            addSystemTrayIcon();

            // reset windows and move window to the center of the scrren
            WindowManager.getDefault().invokeWhenUIReady(this);

            // start the connectionstatus worker
            ConnectionStatusManager.getDefault().startConnectionStatusWorker();

            // start the backup timer worker
            BackupManager.getDefault().startBackupTimerWorker();
        }
    }

    /**
     * Shows the Application.
     *
     */
    public void showApplication() {

        BackupManager backupManager = BackupManager.getDefault();
        RestoreManager restoreManager = RestoreManager.getDefault();
        DeleteManager deleteManager = DeleteManager.getDefault();
        WindowManager windowManager = WindowManager.getDefault();
        Frame main = windowManager.getMainWindow();
        TrayIconManager trayIconManager = TrayIconManager.getDefault();

        // Only the first running job in the order backup, restore, delete gets its dialog. A
        // running backup set deletion falls through to the plain show.
        if (backupManager.isRunning()) {

            // called while backup is running

            if (trayIconManager.isTrayIconDisplayed()) {

                // set visible only if tray icon works correctly
                main.setVisible(true);
            }

            // set state to normal
            main.setState(java.awt.Frame.NORMAL);

            // open backup dialog on modeless
            backupManager.openDialog(false);

        } else if (restoreManager.isRunning()) {

            // called while restore is running

            if (trayIconManager.isTrayIconDisplayed()) {

                // set visible only if tray icon works correctly
                main.setVisible(true);
            }

            // set state to normal
            main.setState(java.awt.Frame.NORMAL);

            // open restore dialog
            restoreManager.openDialog();

        } else if (deleteManager.isRunning()) {

            // called while delete is running

            if (trayIconManager.isTrayIconDisplayed()) {

                // set visible only if tray icon works correctly
                main.setVisible(true);
            }

            // set state to normal
            main.setState(java.awt.Frame.NORMAL);

            // open delete dialog
            deleteManager.openDialog();

        } else {

            // normal application show

            if (trayIconManager.isTrayIconDisplayed()) {

                // set visible only if tray icon works correctly
                main.setVisible(true);
            }

            // set state to normal
            main.setState(java.awt.Frame.NORMAL);
        }
    }

    /**
     * Hides the Application.
     *
     */
    public void hideApplication() {
        hideApplication(false);
    }

    /**
     * Hides the Application. If iconify is set as parameter the application is
     * iconified
     *
     * @param iconify
     */
    public void hideApplication(boolean iconify) {
        WindowManager windowManager = WindowManager.getDefault();
        TrayIconManager trayIconManager = TrayIconManager.getDefault();
        Frame main = windowManager.getMainWindow();

        // Explicit iconify always leaves the window visible in the taskbar, even when a tray icon
        // is shown.
        if (iconify == true) {

            // iconify specified
            main.setState(java.awt.Frame.ICONIFIED);

        } else {

            // iconify not specified

            if (trayIconManager.isTrayIconDisplayed()) {

                // tray icon displayed

                // remove window from taskbar
                main.setState(java.awt.Frame.ICONIFIED);

                // set invisible if tray icon works
                main.setVisible(false);

            } else {

                // set state to ICONIFIED
                main.setState(java.awt.Frame.ICONIFIED);
            }
        }
    }

    /**
     * Checks if the Application is visible.
     *
     * @return
     */
    public boolean isApplicationVisible() {

        boolean result = false;

        WindowManager windowManager = WindowManager.getDefault();
        Frame main = windowManager.getMainWindow();

        // A window that is hidden or minimized counts as not visible.
        if (main.isVisible() && main.getState() == Frame.NORMAL) {
            result = true;
        }
        return result;
    }

    /**
     * Resets the application windows to default size and sets to started state,
     * also opens window which are closed (backupset windows).
     *
     */
    public void resetWindows() {
        // The resize and reopen happen only if every open window agreed to close. Otherwise the
        // current layout is left as it is.
        if (closeAllWindows()) {
            // reset the window size
            resizeApplicationWindow();

            // open all windows
            openAllWindows();

            // open all backup sets
            openAllBackupSets();
        }
    }

    /**
     * Checks if the user is logged in at the Torledor server.
     *
     * @return
     */
    public boolean isLogin() {
        return login;
    }

    /**
     * Sets the login status.
     *
     * @param login
     */
    public void setLogin(boolean login) {
        this.login = login;
    }

    /**
     * Checks if the application can be closed.
     *
     * @return
     */
    public boolean canCloseApplication() {
        return close;
    }

    /**
     * Checks if all open windows can be closed at application shutdown.
     *
     * @return
     */
    public boolean canCloseAllWindows() {

        boolean result = true;

        final WindowManager windowManager = WindowManager.getDefault();
        final TopComponent.Registry registry = windowManager.getRegistry();
        // A snapshot array, so the loop does not walk the live registry.
        final Object[] tcs = registry.getOpened().toArray();

        for (int i = 0; i < tcs.length; i++) {
            if (tcs[i] instanceof TopComponent) {
                TopComponent tc = (TopComponent) tcs[i];

                // This only asks each window; nothing is closed. The loop stops at the first
                // refusal.
                if (tc.canClose() == false) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Checks if a running backup, restore or deletion is currently running.
     *
     * @return
     */
    public boolean isRunning() {
        // Unlike showApplication, this also counts a running backup set deletion.
        boolean result = false;

        BackupManager backupManager = BackupManager.getDefault();
        RestoreManager restoreManager = RestoreManager.getDefault();
        DeleteManager deleteManager = DeleteManager.getDefault();
        BackupSetDeleteManager backupSetDeleteManager = BackupSetDeleteManager.getDefault();

        // check if any job is running

        // test for backup job
        if (backupManager.isRunning()) {
            result = true;

            // test for restore job
        } else if (restoreManager.isRunning()) {
            result = true;

            // test for delete job
        } else if (deleteManager.isRunning()) {
            result = true;

            // test for backup set delete job
        } else if (backupSetDeleteManager.isRunning()) {
            result = true;
        }

        return result;
    }

    /**
     * Sets the status if the application can be closed.
     *
     * @param close
     */
    public void setCloseApplication(boolean close) {
        this.close = close;
    }

    /**
     * Invokes all close events and checks if application can exit.
     *
     * @return
     */
    public boolean invokeHideApplication() {
        // Returns true only when no job runs, the close flag is set and every window can close.
        // Whenever it returns false, the close flag is left false.
        boolean result = true;

        // get application manager
        ApplicationManager manager = getDefault();

        // check if a backup, restore, delete or backupset delete process is
        // running.
        result = !manager.isRunning();

        if (result) {

            // no backup, restore, delete or backupset delete process is running

            // initialize close status
            result = manager.canCloseApplication();

            // A cleared close flag means tray icon mode: closing hides the window instead of
            // exiting.
            if (!result) {

                // iconify or close tray icon

                manager.hideApplication();

            } else {

                // check if all open windows can be closed
                result = manager.canCloseAllWindows();

                // set can close application status
                manager.setCloseApplication(result);
            }

        } else {

            // a backup, restore, delete or backupset delete process is running

            // do not exit
            manager.setCloseApplication(result);
        }

        return result;
    }

    /**
     * Checks the automatic backup restart status. If an automatic backup restart is necessary it starts a backup
     * worker.
     *
     */
    private void checkBackupRestart() {
        try {
            BackupManager.getDefault().checkRestartTask();
        } catch (TorledorException ex) {
            MessageDisplayer.displayErrorMessage(ex);
        }
    }

    /**
     * Loads all backup sets and copies them from server to local data folder.
     *
     */
    private void loadBackupSets() {
        try {
            DataManagementService dataManagementServive = DataManagementService.getDefault();
            LocalPersistenceService localPersistenceService = LocalPersistenceService.getDefault();
            // A TorledorException is shown to the user. Sets already stored before the failure stay
            // stored.
            List<BackupSet> backupSets = dataManagementServive.getBackupSetList();

            // Each server set updates its local copy. Local sets that the server did not return
            // are not touched.
            for (BackupSet backupSet : backupSets) {
                // update local existing backup set
                localPersistenceService.updateBackupSet(backupSet);
            }

        } catch (ServiceNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TorledorException ex) {
            MessageDisplayer.displayErrorMessage(ex);
        }
    }

    /**
     * Creates default backup sets.
     *
     */
    private void createDefaultBackupSets() {
        try {
            LocalPersistenceService service = LocalPersistenceService.getDefault();

            // get home directory of the current user
            File home = FileUtil.normalizeFile(FileSystemView.getFileSystemView().getDefaultDirectory());
            if (home.exists()) {

                // check if a backup set can be created
                String name = NbBundle.getMessage(ApplicationManager.class, BACKUPSET_NAME);

                // Skipped when a set with the bundle name exists, so a repeated first start does
                // not add a duplicate.
                if (!service.existsBackupSet(name)) {

                    String description = NbBundle.getMessage(ApplicationManager.class, BACKUPSET_DESCRIPTION);
                    String root = home.getAbsolutePath();

                    service.createBackupSet(name, description, root);
                }
            }

        } catch (ServiceNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Sets the UI look and feel for Linux Systems.
     *
     */
    private void setUILookAndFeel() {
        // set UI font for all UI elements
        Font font = new FontUIResource("SansSerif", Font.PLAIN, 11);
        // Every Font default is replaced with SansSerif plain 11. UIManager.put stores it as a
        // developer default, which still overrides the fonts of the look and feel installed below.
        Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value instanceof Font) {
                UIManager.put(key, font);
            }
        }

        try {
            // Other systems keep the look and feel already in place.
            if (System.getProperty("os.name").toLowerCase().contains("linux")) {
                UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
            }
        } catch (UnsupportedLookAndFeelException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Addes the system tray icon.
     *
     */
    private void addSystemTrayIcon() {
        TrayIconManager trayIconManager = TrayIconManager.getDefault();
        trayIconManager.addTrayIcon();

        if (trayIconManager.isTrayIconDisplayed()) {
            // set application can close only if tray icon is displayed

            // close application with false because the application is still running
            this.close = false;

            // display startup message if tray icon is displayed
            String caption = NbBundle.getMessage(TrayIconManager.class, STARTUP_MESSAGE_CAPTION);
            String text = NbBundle.getMessage(TrayIconManager.class, STARTUP_MESSAGE_TEXT);

            trayIconManager.displayInfoMessage(caption, text);
        }
    }

    /**
     * Resize the application, reset all windows and displays wellcome dialog.
     *
     */
    @Override
    public void run() {

        setApplicationTitle();

        // reset all windows
        resetWindows();

        // replace the default window listener of the main window
        addWindowListener();

        // get application preferences
        ApplicationPreferences prefs = ApplicationPreferences.getDefault();
        SchedulePreferences prefsSchedule = SchedulePreferences.getDefault();

        // When run through startApplication, first start has already been cleared, so the dialog
        // then depends on isShowWelcomeDialog alone.
        if ((prefs.isFirstStart() || prefs.isShowWelcomeDialog()) && !prefsSchedule.isBackupAutomaticLogin()) {

            // first start or show dialog and not automatic login
            // show wellcome dialog
            showWelcomeDialog();
        }

        // Tooltips stay for 7 seconds (7000 ms).
        ToolTipManager.sharedInstance().setDismissDelay(7000);

        // ask to restart or delete an unfinished backup
        checkBackupRestart();
    }

    /**
     * The main window must already have at least one window listener. Only the first one returned
     * is replaced, and any others stay.
     */
    private void addWindowListener() {

        WindowManager windowManager = WindowManager.getDefault();
        Frame frame = windowManager.getMainWindow();

        WindowListener[] listener = frame.getListeners(WindowListener.class);
        frame.removeWindowListener(listener[0]);
        frame.addWindowListener(new TorledorWindowListener());
    }

    /**
     * Closes all open windows of the application.
     *
     * @return
     */
    private boolean closeAllWindows() {
        // Keeps closing after a refusal so as many windows as possible close. Returns false if any
        // window refused.
        boolean result = true;

        final WindowManager windowManager = WindowManager.getDefault();
        final TopComponent.Registry registry = windowManager.getRegistry();
        final Object[] tcs = registry.getOpened().toArray();
        for (int i = 0; i < tcs.length; i++) {
            if (tcs[i] instanceof TopComponent) {
                TopComponent tc = (TopComponent) tcs[i];
                if (tc.close() == false) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Resize the applicatin window.
     */
    private void resizeApplicationWindow() {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension size = toolkit.getScreenSize();

        int xPos = 0;
        int yPos = 0;
        // Centered on larger screens, for example 1920x1080 gives x = (1920 - 1050) / 2 = 435 and
        // y = (1080 - 690) / 2 = 195. A 1024-wide screen gives width 1024 and x 0.
        int width = 1050;
        int height = 690;

        if (size.width > width) {
            xPos = (size.width - width) / 2;
        } else {
            width = size.width;
        }

        if (size.height > height) {
            yPos = (size.height - height) / 2;
        } else {
            height = size.height;
        }

        WindowManager windowManager = WindowManager.getDefault();
        // Assumes the main window is a JFrame.
        JFrame frame = (JFrame) windowManager.getMainWindow();
        frame.setBounds(xPos, yPos, width, height);

        // update UI of the main frame so all components are resized
        windowManager.updateUI();

    }

    /**
     * Sets the name of the application to the window title bar.
     *
     */
    private void setApplicationTitle() {

        JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
        String title = NbBundle.getMessage(ApplicationManager.class, APPLICATION_TITLE);
        frame.setTitle(title);
    }

    /**
     * Opens all HeaderTopComponent and NavigatorTopComponent.
     *
     */
    private void openAllWindows() {

        WindowManager windowManager = WindowManager.getDefault();

        HeaderTopComponent htc = HeaderTopComponent.findInstance();
        // Docked and opened only when not already open. If the mode is missing, the window opens
        // wherever the window manager puts it.
        if (!htc.isOpened()) {
            //docking of all necessary windows
            Mode hmode = windowManager.findMode("header");
            if (hmode != null) {
                hmode.dockInto(htc);
            }
            // open the window
            htc.open();
        }

        NavigatorTopComponent ntc = NavigatorTopComponent.findInstance();
        if (!ntc.isOpened()) {
            //docking of all necessary windows
            Mode nmode = windowManager.findMode("navigator");
            if (nmode != null) {
                nmode.dockInto(ntc);
            }
            // open the window
            ntc.open();
        }
    }

    /**
     * Opens all available backup sets.
     *
     */
    private void openAllBackupSets() {
        try {
            // location is data/Torledor/BackupSets/<GenerivBackupSetTopComponents>
            LocalPersistenceService service = LocalPersistenceService.getDefault();

            // create file system object
            FileSystem fs = service.getFileSystem();
            // The folder must exist, because parent is used without a null check.
            FileObject parent = fs.findResource("Torledor/BackupSets");

            // first open cookie
            OpenCookie firstBackupSet = null;

            // get all backup set files
            FileObject[] files = parent.getChildren();

            // sort the files
            Arrays.sort(files, new BackupSetComparator());

            // loop and create the topcomponents
            for (FileObject file : files) {

                //Use DataObject.find() method
                DataObject backupSet = DataObject.find(file);
                // A file without a data object throws and ends the loop, so the remaining sets
                // stay closed.
                if (backupSet != null) {
                    //Obtain the open cookie from its Lookup
                    OpenCookie openCookie = backupSet.getLookup().lookup(OpenCookie.class);
                    //invoke the open() method to open the TopComponent
                    openCookie.open();

                    if (firstBackupSet == null) {
                        firstBackupSet = openCookie;
                    }
                }
            }

            // set focus to first opened backupset
            if (firstBackupSet != null) {
                // Opening the first set again brings it to the front with focus.
                firstBackupSet.open();
            }

        } catch (ServiceNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (DataObjectNotFoundException exc) {
            Exceptions.printStackTrace(exc);
        }
    }

    /**
     * Displays the dialog wellcome dialog.
     *
     * @return
     */
    private boolean showWelcomeDialog() {

        return new WelcomeDialogDisplayer().showWelcomeDialog();
    }

    /**
     * Not static, so it calls the methods of the enclosing manager. It never exits the application
     * itself.
     */
    class TorledorWindowListener extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent e) {
            Logger.getLogger(TorledorWindowListener.class.getName()).entering(TorledorWindowListener.class.getName(), "windowClosing");
            Logger.getLogger(TorledorWindowListener.class.getName()).info("windowClosing " + e.getSource());

            // invoke hide application.
            invokeHideApplication();
        }

        @Override
        public void windowDeiconified(WindowEvent e) {

            // to display backup, restore or delete dialog
            // if window state is deiconified and a backup, restore or delete process is running
            if (isRunning()) {
                // Restoring the window reopens the dialog of the running job. For a backup set
                // deletion, only the window is restored.
                showApplication();
            }
        }
    }
}
