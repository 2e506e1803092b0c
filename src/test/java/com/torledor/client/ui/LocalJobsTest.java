/*
 * Runs user-interface jobs that need no server through their controllers, panels and Lookup
 * registrations, headless and without opening a window. The jobs are the tray icon, the new-set
 * wizard's checks, the schedule and options controllers, the timer that counts days without a
 * backup, the status update, the navigator, the status-line providers and the update key store.
 * Controllers load and save in the background, so tests poll the model's isTransferring flag under
 * a JUnit timeout. All tests share NbPreferences, which are cleared only once before the class, so
 * values written by one test remain for the next.
 */
package com.torledor.client.ui;

import static org.junit.Assert.*;

import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.preferences.BackupDayOfWeek;
import com.torledor.client.preferences.BackupStatusPreferences;
import com.torledor.client.preferences.SchedulePreferences;
import com.torledor.client.services.StatusLineClockServiceImpl;
import com.torledor.client.services.StatusLineProcessorLoadImpl;
import com.torledor.client.services.api.LocalPersistenceService;
import com.torledor.client.ui.backup.BackupManager;
import com.torledor.client.ui.backup.views.BackupStatusController;
import com.torledor.client.ui.backupset.wizards.BackupSetNewWizardPanel1;
import com.torledor.client.ui.navigator.NavigatorBackupSetNode;
import com.torledor.client.ui.navigator.NavigatorTopComponent;
import com.torledor.client.ui.options.OptionsModel;
import com.torledor.client.ui.options.views.OptionsController;
import com.torledor.client.ui.schedule.ScheduleModel;
import com.torledor.client.ui.schedule.views.ScheduleController;
import com.torledor.client.ui.trayicon.TrayIconManager;
import com.torledor.client.update.TorledorKeyStoreProvider;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.spi.autoupdate.KeyStoreProvider;
import org.openide.WizardDescriptor;
import org.openide.awt.StatusLineElementProvider;
import org.openide.explorer.view.TreeView;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;

/**
 * Jobs of the user interface that need no server, run through their controllers and panels as the
 * program joins them, without showing a window.
 */
public class LocalJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(new File(System.getProperty("java.io.tmpdir")));

    /** The preferences live under target/ and outlast a run: start from none. */
    @BeforeClass
    public static void clearPreferences() throws Exception {
        // Without this, schedule, key folder and credential values left by an earlier run would
        // change what the controllers load.
        NbPreferences.root().clear();
    }

    @Test
    public void withoutASystemTrayTheProgramGoesOnWithoutTrayIcon() {
        // headless here, as on a desktop without a system tray
        TrayIconManager tray = TrayIconManager.getDefault();
        // None of these calls may throw without a tray; they simply leave the icon neither shown
        // nor animated.
        tray.addTrayIcon();
        tray.displayInfoMessage("caption", "text");
        tray.startTrayIconAnimation();
        assertFalse(tray.isTrayIconDisplayed());
        assertFalse(tray.isTrayIconAnimated());
    }

    @Test
    public void newBackupSetWizardAcceptsANewNameWithAnExistingFolderOnly() throws Exception {
        // A set named "taken" now exists locally, so the wizard must treat that name as a clash.
        LocalPersistenceService.getDefault().createBackupSet("taken", "", tmp.getRoot().getPath());
        BackupSetNewWizardPanel1 panel = new BackupSetNewWizardPanel1();
        WizardDescriptor wizard = new WizardDescriptor(new WizardDescriptor.Panel[] {panel});
        // as the dialog does: reading the descriptor shows the panel, on the event thread
        wizard.getMessage();
        SwingUtilities.invokeAndWait(() -> { });
        // Fields come in depth-first component order; the test relies on the panel's layout
        // placing the name first and the root folder third.
        List<JTextField> fields = all(panel.getComponent(), JTextField.class);
        JTextField name = fields.get(0);
        JTextField root = fields.get(2);
        root.setText(tmp.getRoot().getPath());
        // An empty name is not valid even with an existing folder.
        assertFalse(panel.isValid());
        name.setText("taken");
        assertFalse(panel.isValid());
        assertNotNull(wizard.getProperty(WizardDescriptor.PROP_ERROR_MESSAGE));
        name.setText("fresh");
        // A new name with a folder that does not exist is refused with an error message.
        root.setText(new File(tmp.getRoot(), "missing").getPath());
        assertFalse(panel.isValid());
        assertNotNull(wizard.getProperty(WizardDescriptor.PROP_ERROR_MESSAGE));
        root.setText(tmp.getRoot().getPath());
        assertTrue(panel.isValid());
        assertNull(wizard.getProperty(WizardDescriptor.PROP_ERROR_MESSAGE));
        // Finishing runs on the event thread; afterwards the descriptor holds the entered name and
        // folder under "backupset" and "root".
        SwingUtilities.invokeAndWait(wizard::doFinishClick);
        assertSame(WizardDescriptor.FINISH_OPTION, wizard.getValue());
        assertEquals("fresh", wizard.getProperty("backupset"));
        assertEquals(tmp.getRoot().getPath(), wizard.getProperty("root"));
    }

    @Test(timeout = 20000)
    public void scheduleIsSavedToThePreferences() throws Exception {
        ScheduleModel model = new ScheduleModel();
        ScheduleController controller = new ScheduleController(model);
        controller.load();
        // load fills the model in the background; settings set before it finishes could be
        // overwritten by the loaded ones.
        while (model.isTransferring()) {
            Thread.sleep(10);
        }
        controller.setBackupScheduled(true);
        // Turning scheduling on alone leaves the schedule invalid until a cycle, day and time
        // follow.
        assertFalse(model.isValid());
        controller.setBackupAutomaticLogin(true);
        controller.setBackupCycleWeekly(true);
        controller.setBackupDayOfWeek(BackupDayOfWeek.TUESDAY);
        controller.setBackupTimeHour(3);
        controller.setBackupTimeMinute(45);
        assertTrue(model.isValid());
        // as after the login: the automatic login needs the credentials stored
        ApplicationPreferences.getDefault().setUser("user@example.org");
        ApplicationPreferences.getDefault().setPassword("secret");
        // save also writes in the background, so the preferences are read only after the transfer
        // ends.
        controller.save();
        while (model.isTransferring()) {
            Thread.sleep(10);
        }
        SchedulePreferences prefs = SchedulePreferences.getDefault();
        assertTrue(prefs.isBackupScheduled() && !prefs.isBackupManual() && prefs.isBackupAutomaticLogin());
        assertTrue(prefs.isBackupCycleWeekly() && !prefs.isBackupCycleDaily());
        assertEquals(BackupDayOfWeek.TUESDAY, prefs.getBackupDayOfWeek());
        // Time is stored as hour * 100 + minute: 3 * 100 + 45 = 345.
        assertEquals(345, prefs.getBackupTime());
        assertEquals("user@example.org", NbPreferences.root().get(ApplicationPreferences.PROP_USERNAME, null));
    }

    @Test(timeout = 20000)
    public void generatedKeyIsShownAndExported() throws Exception {
        OptionsModel model = new OptionsModel();
        OptionsController controller = new OptionsController(model);
        controller.load();
        while (model.isTransferring()) {
            Thread.sleep(10);
        }
        File keys = tmp.newFolder("keys");
        File export = tmp.newFolder("export");
        controller.setKeyDirectory(keys.getPath());
        controller.setCipher("Blowfish");
        // With a cipher chosen but no key generated yet, the model carries a message.
        assertNotNull(model.getMessage());
        controller.generateKey();
        // The generated key file is named after the cipher with "_keyfile.key" added, and
        // generating it clears the message.
        assertEquals("Blowfish_keyfile.key", model.getKeyFile());
        assertNull(model.getMessage());
        controller.exportKey(export.getPath());
        // The export must be a byte-for-byte copy of the key in the key folder.
        assertArrayEquals(Files.readAllBytes(new File(keys, "Blowfish_keyfile.key").toPath()),
                Files.readAllBytes(new File(export, "Blowfish_keyfile.key").toPath()));
    }

    @Test(timeout = 120000)
    public void suspendedScheduledStartKeepsCountingTheDaysWithoutBackup() throws Exception {
        SchedulePreferences prefs = SchedulePreferences.getDefault();
        // a daily start at the next whole minute, at least five seconds away
        Calendar start = Calendar.getInstance();
        // Seconds are dropped when the time is stored, so the start is 6 to 65 seconds away:
        // 10:00:54 plus 65 s is 10:01:59, stored as 1001, which starts at 10:01:00.
        start.add(Calendar.SECOND, 65);
        prefs.setBackupScheduled(true);
        prefs.setBackupCycleDaily(true);
        prefs.setBackupCycleWeekly(false);
        prefs.setBackupInterval(1);
        prefs.setBackupTime(start.get(Calendar.HOUR_OF_DAY) * 100 + start.get(Calendar.MINUTE));
        prefs.setBackupSuspend(true);
        prefs.setBackupDaysTillWarning(10);
        // The last start lies (5 * 24 + 1) * 3600 * 1000 = 435600000 ms back, five days and one
        // hour, so five whole days without a backup are expected.
        prefs.setLastStarttime(new Date(System.currentTimeMillis() - (5 * 24 + 1) * 3600 * 1000L));
        // -1 marks the count as not yet written; the loop below ends once the timer worker stores
        // a value.
        prefs.setDaysWithoutBackup(-1);
        BackupManager manager = BackupManager.getDefault();
        manager.startBackupTimerWorker();
        try {
            while (prefs.getDaysWithoutBackup() == -1) {
                Thread.sleep(100);
            }
        } finally {
            // Stopped in finally so the timer does not keep running into later tests when the wait
            // fails or times out.
            manager.stopBackupTimerWorker();
        }
        assertEquals(5, prefs.getDaysWithoutBackup());
    }

    @Test
    public void backupStatusBeforeAnyBackupStaysUnset() {
        BackupStatusController status = BackupManager.getDefault().getStatusController();
        // Called twice with no backup ever made; neither call may mark the backup-status
        // preferences as set.
        status.updateBackupStatus();
        status.updateBackupStatus();
        assertFalse(BackupStatusPreferences.getDefault().isPreferencesSet());
    }

    @Test(timeout = 20000)
    public void importedKeyIsSavedToTheKeyFolderShown() throws Exception {
        OptionsModel model = new OptionsModel();
        OptionsController controller = new OptionsController(model);
        controller.load();
        while (model.isTransferring()) {
            Thread.sleep(10);
        }
        File generated = tmp.newFolder("generated");
        File chosen = tmp.newFolder("chosen");
        controller.setKeyDirectory(generated.getPath());
        controller.generateKey();
        String keyFile = model.getKeyFile();
        // another key folder, then the key generated before is imported there
        controller.setKeyDirectory(chosen.getPath());
        // Importing copies the key into the key folder set at that moment, not the one it was
        // generated in, and keeps its file name.
        controller.importKey(new File(generated, keyFile).getPath());
        assertEquals(keyFile, model.getKeyFile());
        assertNull(model.getMessage());
        assertTrue(new File(chosen, keyFile).isFile());
    }

    @Test(timeout = 20000)
    public void navigatorOpensOnTheBackupSets() throws Exception {
        final NavigatorTopComponent[] navigator = new NavigatorTopComponent[1];
        // The navigator builds Swing components, so it is created on the event thread.
        SwingUtilities.invokeAndWait(() -> navigator[0] = NavigatorTopComponent.getDefault());
        TreeView view = all(navigator[0], TreeView.class).get(0);
        // as the window system does when it shows the navigator
        SwingUtilities.invokeAndWait(navigator[0]::addNotify);
        // The first child of the explorer's root context must be the node of the backup sets.
        Node backupSets = navigator[0].getExplorerManager().getRootContext().getChildren().getNodes()[0];
        assertTrue(backupSets instanceof NavigatorBackupSetNode);
        // Expansion happens later, on events, so the test waits for it under the timeout.
        while (!view.isExpanded(backupSets)) {
            Thread.sleep(10);
        }
    }

    @Test
    public void statusLineShowsClockAndProcessorLoad() {
        Set<Class<?>> found = new HashSet<Class<?>>();
        // Every registered provider must give an element and also be an ActionListener; firing it
        // with a null event must not throw.
        for (StatusLineElementProvider provider : Lookup.getDefault().lookupAll(StatusLineElementProvider.class)) {
            assertNotNull(provider.getStatusLineElement());
            ((ActionListener) provider).actionPerformed(null);
            found.add(provider.getClass());
        }
        // Other providers may be registered; only these two are required.
        assertTrue(found.containsAll(Arrays.asList(StatusLineClockServiceImpl.class, StatusLineProcessorLoadImpl.class)));
    }

    @Test
    public void updateCentreGetsAnEmptyKeyStore() throws Exception {
        // The first TorledorKeyStoreProvider found must hand out a store with no entries; if none
        // is registered among the KeyStoreProviders, the test fails.
        for (KeyStoreProvider provider : Lookup.getDefault().lookupAll(KeyStoreProvider.class)) {
            if (provider instanceof TorledorKeyStoreProvider) {
                assertEquals(0, provider.getKeyStore().size());
                return;
            }
        }
        fail("no key store provider registered");
    }

    /**
     * Collects matches depth-first, each parent before its children, in getComponents order, which
     * is the order the tests index into.
     */
    private static <T> List<T> all(Component component, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }
}
