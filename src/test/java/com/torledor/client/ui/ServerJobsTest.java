/*
 * Starts a local backend server with one account on a free port, points the shared default
 * preferences at it, and logs in. It then makes one manual backup of a temporary tree whose docs
 * folder holds three small files, and every test runs against that server and backup. The tests
 * drive real panels, controllers and workers without a window, reaching widgets by type and
 * position through the recursive all helper. Two tests swap the stored password to provoke
 * refusals and restore it in finally blocks. Tests that wait on background loads poll with short
 * sleeps and rely on JUnit timeouts.
 */
package com.torledor.client.ui;

import static org.junit.Assert.*;

import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupSetFolder;
import com.torledor.client.domain.BackupType;
import com.torledor.client.domain.SelectionState;
import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.services.api.BackupService;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.ui.backup.views.BackupPanel;
import com.torledor.client.services.api.DeleteService;
import com.torledor.client.ui.backup.views.BackupSearchPanel;
import com.torledor.client.ui.backupset.worker.BackupSetDeleteWorker;
import com.torledor.client.ui.log.LogModel;
import com.torledor.client.ui.log.views.LogPanel;
import com.torledor.client.ui.login.LoginModel;
import com.torledor.client.ui.login.views.LoginController;
import com.torledor.stubs.backend.BackendStandin;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.NbBundle;

/**
 * Jobs of the user interface that talk to the server, against the stand-in server, run through
 * their controllers and panels as the program joins them, without showing a window. One backup of
 * a small folder, made through the services, is on the server for the whole class.
 */
public class ServerJobsTest {

    private static final String USER = "user@example.org";
    private static final String PASSWORD = "secret";

    /**
     * As a class rule the folder exists before the BeforeClass method and is removed after the
     * class, so the server data and the backed-up tree live exactly as long as the tests.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder(new File(System.getProperty("java.io.tmpdir")));

    private static BackendStandin server;
    /**
     * The file the search tests expect to find; its parent folder also holds notes.txt and "plan
     * (2).txt".
     */
    private static File report;

    @BeforeClass
    public static void startServerAndBackUp() throws Exception {
        // The spec email:password:spaceMB gives one account with 100 MB. Port 0 lets the system
        // choose the port, which is read back through getBaseUri.
        server = BackendStandin.start(0, data.newFolder("s3"), USER + ":" + PASSWORD + ":100");
        ApplicationPreferences.getDefault().setTorledorBaseUri(server.getBaseUri().toString());
        // Stops the whole class early if the server does not accept the account.
        assertTrue(DataManagementService.getDefault().login(USER, PASSWORD));
        ApplicationPreferences.getDefault().setUser(USER);
        ApplicationPreferences.getDefault().setPassword(PASSWORD);
        File tree = data.newFolder("tree");
        report = new File(data.newFolder("tree", "docs"), "Report.txt");
        Files.write(report.toPath(), "figures".getBytes());
        Files.write(new File(report.getParentFile(), "notes.txt").toPath(), "notes".getBytes());
        Files.write(new File(report.getParentFile(), "plan (2).txt").toPath(), "plan".getBytes());
        BackupSet set = new BackupSet();
        set.setName("tree");
        set.setRoot(new BackupSetFolder());
        set.getRoot().setName(tree.getPath());
        // The root only inherits while docs is selected, so the backup covers the docs folder;
        // docs is linked both ways, as parent and as child.
        set.getRoot().setState(SelectionState.INHERITED);
        BackupSetFolder docs = new BackupSetFolder();
        docs.setName("docs");
        docs.setState(SelectionState.SELECTED);
        docs.setParent(set.getRoot());
        set.getRoot().getFolders().add(docs);
        // The id handed back by the server is set on the set before the backup runs with it.
        set.setId(DataManagementService.getDefault().putBackupSet(set));
        BackupService.getDefault().doBackup(Collections.singletonList(set), BackupType.MANUAL);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void loginDialogAcceptsTheRightPasswordOnly() {
        LoginModel model = new LoginModel();
        LoginController controller = new LoginController(model);
        // A refused login must leave a message, an invalid model and no chosen option; the right
        // password then clears the message and selects the login option.
        controller.login(USER, "wrong", false);
        assertNotNull(model.getMessage());
        assertFalse(model.isValid());
        assertNull(model.getOption());
        controller.login(USER, PASSWORD, false);
        assertNull(model.getMessage());
        assertTrue(model.isValid());
        assertEquals(LoginModel.LOGIN_OPTION, model.getOption());
    }

    @Test
    public void searchFindsABackedUpFileByNameAndDate() {
        BackupSearchPanel panel = new BackupSearchPanel();
        // The fields are used by position: name, from date, to date.
        List<JTextField> fields = all(panel, JTextField.class);
        JButton search = all(panel, JButton.class).get(0);
        JTable table = all(panel, JTable.class).get(0);
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy");
        // Lower-case "report" must still match Report.txt and none of the other two files.
        fields.get(0).setText("report");
        fields.get(1).setText(format.format(new Date()));
        fields.get(2).setText(format.format(new Date()));
        search.doClick();
        assertEquals(1, table.getRowCount());
        // Column 3 of the model holds the full path of the found file.
        assertEquals(report.getPath(), table.getModel().getValueAt(0, 3));

        // Moving the start date one day ahead, 86,400,000 ms, leaves today's backup outside the
        // range, so no row is left.
        fields.get(1).setText(format.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L)));
        search.doClick();
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void searchTakesABracketInTheFileNameAsItIs() {
        BackupSearchPanel panel = new BackupSearchPanel();
        JTable table = all(panel, JTable.class).get(0);
        // The unclosed bracket must be matched as plain text, giving exactly the one file with it
        // in its name.
        all(panel, JTextField.class).get(0).setText("plan (2");
        all(panel, JButton.class).get(0).doClick();
        assertEquals(1, table.getRowCount());
        assertEquals(new File(report.getParentFile(), "plan (2).txt").getPath(), table.getModel().getValueAt(0, 3));
    }

    @Test(timeout = 20000)
    public void backupViewLeavesTheLoadingStateWhenTheListIsRefused() throws Exception {
        BackupPanel panel = new BackupPanel();
        JComboBox<?> backups = all(panel, JComboBox.class).get(0);
        // While the list loads, the first entry of the combo box is this text; the loop waits
        // until it changes.
        String loading = NbBundle.getMessage(BackupPanel.class, "BackupPanel.cbBackup.loading");
        // as after the password was changed elsewhere: the server refuses the stored one
        ApplicationPreferences.getDefault().setPassword("changed");
        try {
            panel.componentOpened();
            while (loading.equals(backups.getItemAt(0))) {
                Thread.sleep(10);
            }
        } finally {
            // Restored in finally so later tests, which share the preferences, log in again;
            // closing the panel ends its work.
            ApplicationPreferences.getDefault().setPassword(PASSWORD);
            panel.componentClosed();
        }
        assertEquals(NbBundle.getMessage(BackupPanel.class, "BackupPanel.cbBackup.empty"), backups.getItemAt(0));
    }

    @Test(timeout = 20000)
    public void logTableIsFilledFromTheServer() throws Exception {
        LogPanel panel = new LogPanel();
        JTable table = all(panel, JTable.class).get(0);
        // Opening the panel starts the load; rows appear once the server's log arrives, and column
        // 2 holds the operation type, column 6 the state.
        panel.componentOpened();
        while (table.getRowCount() == 0) {
            Thread.sleep(10);
        }
        assertEquals(NbBundle.getMessage(LogModel.class, "LogModel.OperationType.BACKUP"), table.getModel().getValueAt(0, 2));
        assertEquals(NbBundle.getMessage(LogModel.class, "LogModel.State.SUCCESS"), table.getModel().getValueAt(0, 6));
    }

    @Test(timeout = 20000)
    public void failedBackupSetDeleteLetsGoOfTheDeleteService() throws Exception {
        DeleteService deleteService = DeleteService.getDefault();
        // Counted before the delete, so the check at the end shows the failed worker left no
        // observer behind.
        int observers = deleteService.countObservers();
        // The only set stored, the one put in the BeforeClass method.
        BackupSet set = DataManagementService.getDefault().getBackupSetList().get(0);
        // the password was changed meanwhile: the server refuses the delete
        ApplicationPreferences.getDefault().setPassword("changed");
        try {
            BackupSetDeleteWorker worker = new BackupSetDeleteWorker(set);
            worker.execute();
            // get blocks until the worker is done and gives its result.
            assertFalse(worker.get().isSuccess());
        } finally {
            ApplicationPreferences.getDefault().setPassword(PASSWORD);
        }
        assertEquals(observers, deleteService.countObservers());
    }

    /**
     * Walks the tree depth first, a component before its children, in getComponents order; get(0)
     * is thus the first match in that order, and the tests depend on it.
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
