/*
 * JUnit tests of the services that run without a server, each obtained through getDefault() or the
 * global Lookup in the same way the program obtains them. Each test builds its own input, often
 * real files under a per-test temporary folder together with a BackupSet tree wired by the folder
 * and file helpers, then calls one service and checks the result. Some services hold state between
 * calls, such as the metadata interrupt flag and stored keys, so tests that change it either reset
 * it in finally or set it back themselves.
 */
package com.torledor.client.services;

import static org.junit.Assert.*;

import com.torledor.client.DateBinder;
import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupSetFile;
import com.torledor.client.domain.BackupSetFolder;
import com.torledor.client.domain.SelectionState;
import com.torledor.client.services.api.BeanMappingService;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.EncryptionService;
import com.torledor.client.services.api.KeyManagementService;
import com.torledor.client.services.api.LocalPersistenceService;
import com.torledor.client.services.api.MetadataService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.transfer.BackupSets;
import com.torledor.client.services.api.SystemInformationService;
import com.torledor.transfer.Backups;

import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.awt.StatusLineElementProvider;
import org.openide.util.Lookup;

/**
 * The services that work without a server, looked up as the program looks them up.
 */
public class LocalServicesTest {

    /**
     * A fresh folder is created under java.io.tmpdir for each test and deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(new File(System.getProperty("java.io.tmpdir")));

    @Test
    public void fileIsPreparedForBackupAndBackForRestoreWithBothCiphers() throws Exception {
        DataManagementService service = DataManagementService.getDefault();
        byte[] content = new byte[70000];
        // A varied, non-repeating byte pattern: for example, i = 9 gives 279 % 251 = 28. The
        // largest product, 69999 * 31 = 2169969, fits in an int.
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31 % 251);
        }
        File plain = tmp.newFile("plain.bin");
        Files.write(plain.toPath(), content);
        for (String cipher : Arrays.asList("AES", "Blowfish")) {
            service.setCipherName(cipher);
            File sealed = service.prepareFileForBackup(plain);
            // The sealed file must differ from the plain bytes, so a plain copy would fail this
            // test.
            assertFalse(Arrays.equals(content, Files.readAllBytes(sealed.toPath())));
            File restored = service.prepareFileForRestore(sealed);
            // The cipher name is the assertion message, so a failure shows which cipher broke the
            // round trip.
            assertArrayEquals(cipher, content, Files.readAllBytes(restored.toPath()));
        }
    }

    @Test
    public void failedDecryptionLeavesNoFileOpen() throws Exception {
        // 8 bytes of IV and 12 of ciphertext: not whole blocks, so the decryption fails
        File truncated = tmp.newFile("truncated.bin");
        Files.write(truncated.toPath(), new byte[20]);
        File plain = tmp.newFile("plain.bin");
        try {
            // The test expects the failure to come from the truncated length, not from the key.
            EncryptionService.getDefault().getCipher("Blowfish").decryptFile(truncated.getPath(), plain.getPath(), new byte[16]);
            fail("truncated file decrypted");
        } catch (TorledorException e) {
            // ERR040 is the error code this failure must carry.
            assertEquals("ERR040", e.getErrorcode());
        }
        // Neither the input nor the output may still be held open by this process after the failed
        // decryption.
        assertFalse(isOpen(truncated));
        assertFalse(isOpen(plain));
    }

    @Test
    public void generatedKeyIsSavedAndLoadedAgain() throws Exception {
        KeyManagementService service = KeyManagementService.getDefault();
        Object key = service.generateKey("Blowfish");
        service.saveKeyToFile("Blowfish");
        // Clearing the key first makes getKey return what was read from the file, not the
        // generated key still held in memory.
        service.setKey("Blowfish", null);
        service.loadKeyFromFile("Blowfish");
        assertEquals(key, service.getKey("Blowfish"));
    }

    @Test
    public void metadataCoversSelectedPartsOfTheTreeOnly() throws Exception {
        File root = tmp.newFolder("root");
        File selected = new File(root, "selected");
        File deep = new File(selected, "deep");
        File skipped = new File(root, "skipped");
        File inherited = new File(root, "inherited");
        // The tree on disk: root/selected/deep/a.txt, root/skipped/b.txt, and c.txt and d.txt in
        // root/inherited.
        deep.mkdirs();
        skipped.mkdirs();
        inherited.mkdirs();
        Files.write(new File(deep, "a.txt").toPath(), "a".getBytes());
        Files.write(new File(skipped, "b.txt").toPath(), "b".getBytes());
        Files.write(new File(inherited, "c.txt").toPath(), "c".getBytes());
        Files.write(new File(inherited, "d.txt").toPath(), "d".getBytes());

        BackupSet set = new BackupSet();
        set.setName("tree");
        // The root's name is the absolute path, because getPath returns the name of a folder that
        // has no parent.
        BackupSetFolder top = folder(null, root.getPath(), SelectionState.INHERITED);
        set.setRoot(top);
        // This folder has no children in the model, yet deep/a.txt is expected in the result, so a
        // SELECTED folder must cover the files below it on disk.
        folder(top, "selected", SelectionState.SELECTED);
        // b.txt is absent from the expected set, because nothing under a NOT_SELECTED folder is
        // reported.
        folder(top, "skipped", SelectionState.NOT_SELECTED);
        BackupSetFolder mixed = folder(top, "inherited", SelectionState.INHERITED);
        file(mixed, "c.txt", SelectionState.SELECTED);
        file(mixed, "d.txt", SelectionState.NOT_SELECTED);
        // gone.txt is selected but does not exist on disk, so it is expected with status DELETED.
        file(mixed, "gone.txt", SelectionState.SELECTED);

        // Collecting "path status" strings in a set makes the check independent of the order of
        // the list.
        Set<String> names = new HashSet<String>();
        for (BackupFile backupFile : MetadataService.getDefault().generateMetaData(set)) {
            names.add(backupFile.getFilename() + " " + backupFile.getStatus());
        }
        // d.txt is left out of the expected set because the file itself is NOT_SELECTED, even
        // though its folder is INHERITED.
        assertEquals(new HashSet<String>(Arrays.asList(
                new File(deep, "a.txt").getPath() + " NEW",
                new File(inherited, "c.txt").getPath() + " NEW",
                new File(inherited, "gone.txt").getPath() + " DELETED")), names);

        // against an earlier backup that held none of them, the states are the same
        Set<String> againstOld = new HashSet<String>();
        // An empty earlier list means every existing file is still new and the missing one is
        // still deleted.
        for (BackupFile backupFile : MetadataService.getDefault().generateMetaData(set, new ArrayList<BackupFile>())) {
            againstOld.add(backupFile.getFilename() + " " + backupFile.getStatus());
        }
        assertEquals(names, againstOld);
    }

    @Test
    public void interruptedMetadataGenerationGivesNoList() throws Exception {
        File root = tmp.newFolder("root");
        BackupSet set = new BackupSet();
        set.setName("tree");
        set.setRoot(folder(null, root.getPath(), SelectionState.INHERITED));
        BackupSetFolder outer = folder(set.getRoot(), "outer", SelectionState.INHERITED);
        // Two nested levels give the generation folders to walk before it reaches a file.
        file(folder(outer, "inner", SelectionState.INHERITED), "a.txt", SelectionState.SELECTED);
        MetadataService service = MetadataService.getDefault();
        // The flag lives on the service obtained through getDefault, so finally clears it again
        // for other tests.
        service.setInterrupted(true);
        try {
            // An interrupted run must return null rather than a partial list, with or without an
            // earlier list.
            assertNull(service.generateMetaData(set));
            assertNull(service.generateMetaData(set, new ArrayList<BackupFile>()));
        } finally {
            service.setInterrupted(false);
        }
    }

    @Test
    public void backupSetIsStoredFoundUpdatedListedAndDeleted() throws Exception {
        LocalPersistenceService service = LocalPersistenceService.getDefault();
        // Zeta is created before alpha, so the listing has to reorder the two sets.
        service.createBackupSet("Zeta", "last", "/z");
        service.createBackupSet("alpha", "first", "/a");
        assertTrue(service.existsBackupSet("alpha"));
        BackupSet alpha = service.getBackupSet("alpha");
        // The root's path is exactly the string given at creation.
        assertEquals("/a", alpha.getRoot().getPath());
        alpha.setDescription("changed");
        service.updateBackupSet(alpha);
        assertEquals("changed", service.getBackupSet("alpha").getDescription());
        List<String> names = new ArrayList<String>();
        for (BackupSet set : service.getBackupSets()) {
            names.add(set.getName());
        }
        // This is the case-insensitive order of BackupSet.compareTo. Plain String order would put
        // "Zeta" first, because 'Z' (90) is less than 'a' (97).
        assertEquals(Arrays.asList("alpha", "Zeta"), names);
        service.deleteBackupSet(alpha);
        service.deleteBackupSet(service.getBackupSet("Zeta"));
        assertFalse(service.existsBackupSet("alpha"));
        // isEmpty after two deletes requires the store to have held no other sets when the test
        // began.
        assertTrue(service.getBackupSets().isEmpty());
    }

    @Test
    public void transferBackupsMapToBackupsCarryingTheirSet() throws Exception {
        com.torledor.transfer.BackupSet set = new com.torledor.transfer.BackupSet();
        set.setId(7);
        set.setName("docs");
        com.torledor.transfer.BackupSetFolder root = new com.torledor.transfer.BackupSetFolder();
        root.setName("/home");
        com.torledor.transfer.BackupSetFolder sub = new com.torledor.transfer.BackupSetFolder();
        sub.setName("sub");
        root.getFolders().add(sub);
        set.setRoot(root);
        com.torledor.transfer.Backup backup = new com.torledor.transfer.Backup();
        backup.setId(3);
        backup.setBackupSet(set);
        Backups backups = new Backups();
        backups.getBackups().add(backup);

        // The transfer set sits inside a transfer Backup, so the set is mapped as part of the
        // backup.
        List<Backup> mapped = BeanMappingService.getDefault().mapFromTransfer(backups);
        BackupSet mappedSet = mapped.get(0).getBackupset();
        assertEquals(7, mappedSet.getId());
        // The expected path, "/home/sub" where the separator is "/", comes out only if mapping
        // links sub to its parent root.
        assertEquals("/home" + File.separator + "sub", mappedSet.getRoot().getFolders().get(0).getPath());
    }

    @Test
    public void transferBackupSetsMapWithTheirFolderPaths() throws Exception {
        com.torledor.transfer.BackupSet set = new com.torledor.transfer.BackupSet();
        set.setName("docs");
        com.torledor.transfer.BackupSetFolder root = new com.torledor.transfer.BackupSetFolder();
        root.setName("/home");
        com.torledor.transfer.BackupSetFolder sub = new com.torledor.transfer.BackupSetFolder();
        sub.setName("sub");
        root.getFolders().add(sub);
        set.setRoot(root);
        BackupSets sets = new BackupSets();
        sets.getBackupSets().add(set);

        BackupSet mapped = BeanMappingService.getDefault().mapFromTransfer(sets).get(0);
        // The BackupSets mapping must link each folder to its parent in the same way.
        assertEquals("/home" + File.separator + "sub", mapped.getRoot().getFolders().get(0).getPath());
    }

    /** Whether this process holds the file open (Linux, through /proc/self/fd). */
    private static boolean isOpen(File file) throws IOException {
        // toRealPath resolves symbolic links, such as a linked temporary directory, so the path
        // can match the resolved targets that the fd links point to.
        Path path = file.toPath().toRealPath();
        // Each entry of /proc/self/fd is a symbolic link to one file this process has open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                if (path.equals(Files.readSymbolicLink(fd.toPath()))) {
                    return true;
                }
            } catch (IOException e) {
                // closed since the listing
            }
        }
        return false;
    }

    @Test
    public void datesAreParsedAndPrintedRightFromSeveralThreadsAtOnce() throws Exception {
        // Four threads each get their own date text.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<String>> results = new ArrayList<Future<String>>();
        List<String> texts = new ArrayList<String>();
        for (int t = 1; t <= 4; t++) {
            // For t = 1 this gives "2011-01-11T01:21:31", and for t = 4 it gives
            // "2014-04-14T04:24:34".
            final String text = "201" + t + "-0" + t + "-1" + t + "T0" + t + ":2" + t + ":3" + t;
            texts.add(text);
            results.add(pool.submit(() -> {
                // 5000 parse-and-print round trips per thread. The first text that differs is
                // returned so that the assertion shows it.
                for (int i = 0; i < 5000; i++) {
                    String again = DateBinder.printDateTime(DateBinder.parseDateTime(text));
                    if (!text.equals(again)) {
                        return again;
                    }
                }
                return text;
            }));
        }
        // shutdown lets the submitted tasks finish, and get waits for each one.
        pool.shutdown();
        for (int t = 0; t < 4; t++) {
            assertEquals(texts.get(t), results.get(t).get());
        }
    }

    @Test
    public void processorLoadIsAPercentageMeasuredOffTheEventThread() throws Exception {
        Assume.assumeTrue(System.getProperty("os.name").contains("Linux"));
        // every core kept busy: the load is all but full
        AtomicBoolean spin = new AtomicBoolean(true);
        // One busy thread per available processor; onSpinWait is only a hint to the processor.
        for (int i = 0; i < Runtime.getRuntime().availableProcessors(); i++) {
            new Thread(() -> {
                while (spin.get()) {
                    Thread.onSpinWait();
                }
            }).start();
        }
        int load;
        try {
            load = SystemInformationService.getDefault().getCpuUsage();
        } finally {
            // The spinning threads are stopped even if getCpuUsage throws.
            spin.set(false);
        }
        // The load is a percentage and must lie between 90 and 100, both included.
        assertTrue("load " + load, load >= 90 && load <= 100);
        // the status line's tick leaves the event thread at once
        for (StatusLineElementProvider provider : Lookup.getDefault().lookupAll(StatusLineElementProvider.class)) {
            if (provider instanceof StatusLineProcessorLoadImpl) {
                long start = System.nanoTime();
                // The provider's tick runs on the event thread with a null event and must return
                // within 500000000 ns, which is half a second.
                SwingUtilities.invokeAndWait(() -> ((ActionListener) provider).actionPerformed(null));
                assertTrue(System.nanoTime() - start < 500000000L);
                return;
            }
        }
        // Reached only when no StatusLineProcessorLoadImpl is registered as a status line
        // provider.
        fail("no processor load in the status line");
    }

    /**
     * With a null parent this makes a root folder with no parent link. Otherwise the link is set
     * in both directions, so getPath works and the parent's list holds the new folder. The
     * backupSet field is left unset.
     */
    static BackupSetFolder folder(BackupSetFolder parent, String name, SelectionState state) {
        BackupSetFolder folder = new BackupSetFolder();
        folder.setName(name);
        folder.setState(state);
        if (parent != null) {
            folder.setParent(parent);
            parent.getFolders().add(folder);
        }
        return folder;
    }

    /**
     * The parent must not be null: the file is added to its list, and getPath relies on the link.
     */
    static void file(BackupSetFolder parent, String name, SelectionState state) {
        BackupSetFile file = new BackupSetFile();
        file.setName(name);
        file.setState(state);
        file.setParent(parent);
        parent.getFiles().add(file);
    }
}
