/*
 * Exercises the client services that reach the backend against a local BackendStandin server,
 * started once for the whole class with two accounts that share one password. startServer points
 * the base-URI preference at that server before any test, and each test first calls login, which
 * stores user and password in the application preferences that the services read from then on.
 * Services come from getDefault, and the server keeps everything tests save, so a test sees the
 * sets, backups and objects of earlier tests. For that reason, results are looked up by id with
 * find, and object counts are compared against a count taken in the same test.
 */
package com.torledor.client.services;

import static com.torledor.client.services.LocalServicesTest.file;
import static com.torledor.client.services.LocalServicesTest.folder;
import static org.junit.Assert.*;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupSetFile;
import com.torledor.client.domain.BackupSetFolder;
import com.torledor.client.domain.BackupType;
import com.torledor.client.domain.Log;
import com.torledor.client.domain.OperationState;
import com.torledor.client.domain.OperationType;
import com.torledor.client.domain.SelectionState;
import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.services.api.BackendCommunicationService;
import com.torledor.client.services.api.BackupService;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.DeleteService;
import com.torledor.client.services.api.RestoreService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.stubs.backend.BackendStandin;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.NbPreferences;

/**
 * The services that talk to the server, against the stand-in server, looked up and called as the
 * program's workers call them. One server and one set of services for the whole class.
 */
public class ServerServicesTest {

    private static final String USER = "user@example.org";
    /**
     * Second account, given 1 instead of the 100 of USER in startServer; used where a backup must
     * exceed the account's space.
     */
    private static final String TINY = "tiny@example.org";
    private static final String PASSWORD = "secret";

    /**
     * Class-wide folder that holds the server's storage for all tests; tmp below is new for each
     * test and removed after it.
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder(new File(System.getProperty("java.io.tmpdir")));
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(new File(System.getProperty("java.io.tmpdir")));

    private static BackendStandin server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so the real address is read back through
        // getBaseUri; each credential string is user, password and a number, joined by colons.
        server = BackendStandin.start(0, data.newFolder("s3"), USER + ":" + PASSWORD + ":100", TINY + ":" + PASSWORD + ":1");
        // Must come before any service call, since the services take the server address from this
        // preference.
        ApplicationPreferences.getDefault().setTorledorBaseUri(server.getBaseUri().toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void loginAcceptsTheRightPasswordOnly() throws Exception {
        DataManagementService service = DataManagementService.getDefault();
        // The two-argument login answers false for a wrong password or an unknown user rather than
        // throwing.
        assertFalse(service.login(USER, "wrong"));
        assertFalse(service.login("nobody@example.org", PASSWORD));
        assertTrue(service.login(USER, PASSWORD));
        ApplicationPreferences.getDefault().setUser(USER);
        ApplicationPreferences.getDefault().setPassword("wrong");
        // The no-argument login uses the stored credentials and, with a wrong password, throws
        // ERR003 instead of returning false; the wrong password stays stored until the next test
        // calls login.
        try {
            service.login();
            fail("wrong stored password accepted");
        } catch (TorledorException e) {
            assertEquals("ERR003", e.getErrorcode());
        }
    }

    @Test
    public void backupSetIsSavedAndReadBackWithIds() throws Exception {
        login(USER);
        DataManagementService service = DataManagementService.getDefault();
        BackupSet set = new BackupSet();
        set.setName("saved");
        set.setDescription("my papers");
        // A null parent makes the root folder; the folder and file helpers from LocalServicesTest
        // attach children to the folder passed in.
        BackupSetFolder root = folder(null, "/home/someone", SelectionState.INHERITED);
        set.setRoot(root);
        file(folder(root, "papers", SelectionState.SELECTED), "letter.txt", SelectionState.SELECTED);
        // A set without an id is created and gets a new positive id.
        long id = service.putBackupSet(set);
        assertTrue(id > 0);

        // Other tests save sets on the same server, so the list is searched by id, not by
        // position.
        BackupSet read = find(service.getBackupSetList(), id);
        assertEquals("saved", read.getName());
        assertEquals("my papers", read.getDescription());
        BackupSetFolder papers = read.getRoot().getFolders().get(0);
        BackupSetFile letter = papers.getFiles().get(0);
        assertEquals(SelectionState.SELECTED, papers.getState());
        // The path read back joins root, folder and file name with the platform separator.
        assertEquals("/home/someone" + File.separator + "papers" + File.separator + "letter.txt", letter.getPath());
        assertTrue(read.getRoot().getId() > 0 && papers.getId() > 0 && letter.getId() > 0);

        // The set read back carries the ids of its folders and files, so saving it again must
        // update under the same id and keep every child id instead of creating new rows.
        read.setDescription("changed");
        assertEquals(id, service.putBackupSet(read));
        BackupSet again = find(service.getBackupSetList(), id);
        assertEquals("changed", again.getDescription());
        assertEquals(papers.getId(), again.getRoot().getFolders().get(0).getId());
        assertEquals(letter.getId(), again.getRoot().getFolders().get(0).getFiles().get(0).getId());
    }

    @Test
    public void backupIsRestoredAndDeletedAndLogged() throws Exception {
        login(USER);
        File tree = tmp.newFolder("tree");
        File a = write(new File(tree, "docs/a.txt"), "alpha".getBytes());
        File b = write(new File(tree, "docs/sub/b.bin"), bytes(50000));
        File c = write(new File(tree, "more/c.bin"), bytes(3000));
        write(new File(tree, "more/skip.txt"), "not selected".getBytes());
        BackupSet set = new BackupSet();
        set.setName("tree");
        BackupSetFolder root = folder(null, tree.getPath(), SelectionState.INHERITED);
        set.setRoot(root);
        // A selected folder takes everything below it (a.txt and sub/b.bin), while under the
        // inherited folder "more" only c.bin is selected, so three files are backed up.
        folder(root, "docs", SelectionState.SELECTED);
        BackupSetFolder more = folder(root, "more", SelectionState.INHERITED);
        file(more, "c.bin", SelectionState.SELECTED);
        file(more, "skip.txt", SelectionState.NOT_SELECTED);
        set.setId(DataManagementService.getDefault().putBackupSet(set));
        // The server's objects include those of other tests, so only the difference is checked:
        // the backup must add exactly one object per file.
        long objectsBefore = server.countObjects();

        List<Backup> done = BackupService.getDefault().doBackup(Collections.singletonList(set), BackupType.MANUAL);
        assertEquals(objectsBefore + 3, server.countObjects());
        // Read back from the server, so restore works on the files as the server lists them.
        Backup backup = find(DataManagementService.getDefault().getBackupList(), done.get(0).getId());
        assertEquals(3, backup.getFiles().size());

        // restore into another folder: each file lands under it with its full original path
        File target = tmp.newFolder("restored");
        // Target and original absolute path are joined as strings: for example target …/restored
        // and original …/tree/docs/a.txt give …/restored…/tree/docs/a.txt.
        RestoreService.getDefault().doRestore(target.getPath(), backup.getFiles(), "Backup tree");
        for (File original : Arrays.asList(a, b, c)) {
            assertArrayEquals(original.getPath(), Files.readAllBytes(original.toPath()),
                    Files.readAllBytes(new File(target.getPath() + original.getPath()).toPath()));
        }
        // The file marked NOT_SELECTED was never backed up, so nothing is restored for it.
        assertFalse(new File(target.getPath() + new File(tree, "more/skip.txt").getPath()).exists());

        // with overwrite on, the existing file is replaced; a user's file named like the parked
        // copy, beside the original, is not touched
        File existing = new File(target.getPath() + a.getPath());
        Files.write(existing.toPath(), "mine".getBytes());
        // Written beside the original, outside the target, under the same name with ".saf" added.
        File usersSaf = write(new File(a.getPath() + ".saf"), "kept".getBytes());
        RestoreService.getDefault().doRestore(target.getPath(), backup.getFiles(), "Backup tree", true);
        assertEquals("alpha", new String(Files.readAllBytes(existing.toPath())));
        assertEquals("kept", new String(Files.readAllBytes(usersSaf.toPath())));
        // After the overwrite, no ".saf" copy is left beside the restored file either.
        assertFalse(new File(existing.getPath() + ".saf").exists());

        // with overwrite off, the existing file is kept and the restored one written under a prefix
        Files.write(existing.toPath(), "mine".getBytes());
        RestoreService.getDefault().doRestore(target.getPath(), backup.getFiles(), "Backup tree", false);
        assertEquals("mine", new String(Files.readAllBytes(existing.toPath())));
        // The prefix is "Copy of " before the file name, in the same folder: a.txt becomes "Copy
        // of a.txt".
        assertEquals("alpha", new String(Files.readAllBytes(new File(existing.getParentFile(), "Copy of a.txt").toPath())));
        assertEquals("kept", new String(Files.readAllBytes(usersSaf.toPath())));

        DeleteService.getDefault().deleteBackup(backup);
        // Deleting the backup removes its three objects, so the count returns to the value taken
        // before it.
        assertEquals(objectsBefore, server.countObjects());
        for (Backup left : DataManagementService.getDefault().getBackupList()) {
            assertNotEquals(backup.getId(), left.getId());
        }

        // Only successful log entries count; the logs hold the operations of all tests for this
        // user, and set equality means no other operation type is logged as successful.
        Set<OperationType> logged = new HashSet<OperationType>();
        for (Log log : DataManagementService.getDefault().getLogs()) {
            if (log.getState() == OperationState.SUCCESS) {
                logged.add(log.getOperation());
            }
        }
        assertEquals(new HashSet<OperationType>(Arrays.asList(OperationType.BACKUP, OperationType.RESTORE, OperationType.DELETE)), logged);
    }

    @Test
    public void backupLargerThanTheProductsSpaceIsRefused() throws Exception {
        login(TINY);
        File tree = tmp.newFolder("big");
        // 2 * 1024 * 1024 = 2097152 bytes, expected to exceed the space of the account given 1.
        write(new File(tree, "big.bin"), bytes(2 * 1024 * 1024));
        BackupSet set = new BackupSet();
        set.setName("big");
        set.setRoot(folder(null, tree.getPath(), SelectionState.INHERITED));
        file(set.getRoot(), "big.bin", SelectionState.SELECTED);
        set.setId(DataManagementService.getDefault().putBackupSet(set));
        long objectsBefore = server.countObjects();
        try {
            BackupService.getDefault().doBackup(Collections.singletonList(set), BackupType.MANUAL);
            fail("backup beyond the space was accepted");
        } catch (TorledorException e) {
            assertEquals("ERR021", e.getErrorcode());
        }
        // The refused backup leaves no object on the server.
        assertEquals(objectsBefore, server.countObjects());
    }

    @Test
    public void firstUploadWorksForACustomerWithASmallId() throws Exception {
        login(USER);
        File tree = tmp.newFolder("small");
        write(new File(tree, "a.txt"), "alpha".getBytes());
        BackupSet set = new BackupSet();
        set.setName("small");
        set.setRoot(folder(null, tree.getPath(), SelectionState.INHERITED));
        file(set.getRoot(), "a.txt", SelectionState.SELECTED);
        set.setId(DataManagementService.getDefault().putBackupSet(set));
        // no prefix stored yet, and a customer id of 30 (the stand-in's ids start at 1001)
        NbPreferences.root().remove(ApplicationPreferences.PROP_UID_FILEPREFIX);
        BackupServiceImpl service = new BackupServiceImpl();
        // Sets the private field by reflection on a fresh instance; renaming the field breaks this
        // test, and the backup below must run on this instance rather than on getDefault.
        Field customerId = BackupServiceImpl.class.getDeclaredField("customerId");
        customerId.setAccessible(true);
        customerId.setLong(service, 30);

        Backup backup = service.doBackup(Collections.singletonList(set), BackupType.MANUAL).get(0);
        // 2 * 30 - 47 = 13, padded to three digits after the first seven letters
        assertEquals("013", backup.getFiles().get(0).getFilenameS3().substring(7, 10));
    }

    @Test
    public void putsTheServerRefusesRaiseTheErrorCode() throws Exception {
        login(USER);
        // a file of a backup the server does not know
        com.torledor.transfer.BackupFile file = new com.torledor.transfer.BackupFile();
        file.setFilename("/home/someone/a.txt");
        try {
            // No test creates a backup with id 999999.
            BackendCommunicationService.getDefault().putBackupFile(file, 999999);
            fail("file of an unknown backup accepted");
        } catch (TorledorException e) {
            assertEquals("ERR999", e.getErrorcode());
        }
        // a set saved after the password was changed on the server
        BackupSet set = new BackupSet();
        set.setName("refused");
        set.setRoot(folder(null, "/home/someone", SelectionState.INHERITED));
        // Only the stored password changes, so the next call is sent with credentials the server
        // does not accept; the following test's login stores the right one again.
        ApplicationPreferences.getDefault().setPassword("changed");
        try {
            DataManagementService.getDefault().putBackupSet(set);
            fail("set saved with a wrong password");
        } catch (TorledorException e) {
            assertEquals("ERR999", e.getErrorcode());
        }
    }

    @Test
    public void statusUnknownToJaxRsFromAProxyRaisesTheErrorCode() throws Exception {
        // A local HTTP server on a free port that answers every path with 502 and no body (length
        // -1).
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        proxy.start();
        // Every request now goes to the 502 server until the finally block restores the backend's
        // address for later tests.
        ApplicationPreferences.getDefault().setTorledorBaseUri("http://127.0.0.1:" + proxy.getAddress().getPort());
        try {
            // a new instance, as at a start, takes the address from the preferences
            BackendCommunicationServiceImpl service = new BackendCommunicationServiceImpl();
            try {
                service.login(USER, PASSWORD);
                fail("bad gateway taken as an answer to the login");
            } catch (TorledorException e) {
                assertEquals("ERR999", e.getErrorcode());
            }
            try {
                // A 502 must also not count as being online; it raises the same code as the login.
                service.checkOnlineStatus();
                fail("bad gateway taken as online");
            } catch (TorledorException e) {
                assertEquals("ERR999", e.getErrorcode());
            }
        } finally {
            ApplicationPreferences.getDefault().setTorledorBaseUri(server.getBaseUri().toString());
            proxy.stop(0);
        }
    }

    @Test
    public void restoreOfAFileMissingOnS3Fails() throws Exception {
        login(USER);
        // The S3 name points to no object, so the download finds nothing to restore.
        BackupFile gone = new BackupFile();
        gone.setFilename(new File(tmp.getRoot(), "gone.txt").getPath());
        gone.setFilenameS3("never_uploaded");
        gone.setFilesizeOriginal(5);
        File target = tmp.newFolder("target");
        try {
            RestoreService.getDefault().doRestore(target.getPath(), Collections.singletonList(gone), "Backup gone");
            fail("restore of a missing object succeeded");
        } catch (TorledorException e) {
            assertEquals("ERR022", e.getErrorcode());
        }
    }

    /** As the login dialog does: check the password, then store the credentials. */
    private static void login(String user) throws Exception {
        // Fails the test at once if the server refuses the password, before anything is stored.
        assertTrue(DataManagementService.getDefault().login(user, PASSWORD));
        ApplicationPreferences.getDefault().setUser(user);
        ApplicationPreferences.getDefault().setPassword(PASSWORD);
    }

    /**
     * Works only for lists of BackupSet or Backup; any other item type fails the cast, and a
     * missing id raises an AssertionError.
     */
    private static <T> T find(List<T> items, long id) {
        for (T item : items) {
            if ((item instanceof BackupSet ? ((BackupSet) item).getId() : ((Backup) item).getId()) == id) {
                return item;
            }
        }
        throw new AssertionError("no item with id " + id);
    }

    private static byte[] bytes(int size) {
        byte[] content = new byte[size];
        for (int i = 0; i < size; i++) {
            // A repeatable pattern of values 0 to 250, the same on every run: i = 9 gives 279 %
            // 251 = 28; i * 31 stays within int for the sizes used here.
            content[i] = (byte) (i * 31 % 251);
        }
        return content;
    }

    private static File write(File file, byte[] content) throws Exception {
        // Creates missing parent folders so nested test files can be written in one call; returns
        // the file for use in assertions.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }
}
