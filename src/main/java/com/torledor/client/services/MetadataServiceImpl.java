package com.torledor.client.services;

import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupFileState;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupSetFile;
import com.torledor.client.domain.BackupSetFolder;
import com.torledor.client.domain.InstantMetadata;
import com.torledor.client.domain.SelectionState;
import com.torledor.client.services.api.MetadataService;
import com.torledor.client.services.api.exception.TorledorException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MetadataServiceImpl extends MetadataService {

    private static final boolean isWindowsSystem = System.getProperty("os.name").matches(".*Windows.*$");
    /**
     * Files whose length is 5,000,000,000 bytes or more are rejected by isValid. The value exceeds
     * int, so it must be a long.
     */
    private static long MAX_FILESIZE = 5000000000l;
    private static Logger logger = Logger.getLogger(MetadataServiceImpl.class.getName());
    private File systemRoot;
    /**
     * Volatile, so a flag set from another thread is seen by the walk loops without locking.
     */
    private volatile boolean interrupted;

    /**
     * Generiert BackupFiles fuer Backupset
     *
     * @param backupset Backupset fuer das Metadaten erzeugt werden sollen.
     * @return List von BackupFiles
     */
    @Override
    public List<BackupFile> generateMetaData(BackupSet backupset) {
        logger.log(Level.INFO, "Starte Metadatengenerierung f\u00fcr BackupSet: " + backupset.getName());
        return generateMetaData(backupset.getRoot());
    }

    /**
     * INHERITED folders are descended through the selection tree. SELECTED folders are walked on
     * disk and pick up every valid entry. NOT_SELECTED folders are skipped. Returns null as soon
     * as the interrupt flag is set. The flag is not reset here.
     */
    private List<BackupFile> generateMetaData(BackupSetFolder folder) {
        List<BackupFile> metadataList = new ArrayList<BackupFile>();
        //FOLDERS
        List<BackupSetFolder> bsFolderList = folder.getFolders();
        for (BackupSetFolder bsFolder : bsFolderList) {
            if (bsFolder.getState() == SelectionState.INHERITED) {
                List<BackupFile> nestedList = generateMetaData(bsFolder);
                // null means the nested folder was interrupted; the check below then returns null
                if (nestedList != null) {
                    metadataList.addAll(nestedList);
                }
            } else if (bsFolder.getState() == SelectionState.SELECTED) {
                metadataList.addAll(generateMetaData(new File(bsFolder.getPath())));
            }
            if (interrupted) {
                return null;
            }
        }
        //FILES
        List<BackupSetFile> files = folder.getFiles();
        for (BackupSetFile bsFile : files) {
            // Any state other than NOT_SELECTED is included, even if the file no longer exists.
            // Such a file then becomes a DELETED entry.
            if (bsFile.getState() != SelectionState.NOT_SELECTED) {
                metadataList.add(generateMetadataForFile(new File(bsFile.getPath())));
            }
            if (interrupted) {
                return null;
            }
        }
        return metadataList;
    }

    /**
     * Sammelt Dateiinformationen rekursiv
     *
     * @param directory als File
     * @return Liste der ermittelten BackupFiles
     */
    private List<BackupFile> generateMetaData(File directory) {
        List<BackupFile> metadataList = new ArrayList<BackupFile>();
        if (directory.exists()) {
            File[] listFiles = directory.listFiles();
            // listFiles liefert null bei nicht lesbaren Verzeichnissen
            if (listFiles != null) {
                for (File file : listFiles) {
                    // the callers return null once the flag is set, so the list is cut short here
                    if (interrupted) {
                        return metadataList;
                    }
                    if (isValid(file)) {
                        if (file.isDirectory()) {
                            metadataList.addAll(generateMetaData(file));
                        } else {
                            metadataList.add(generateMetadataForFile(file));
                        }
                    }
                }
            }
        }
        return metadataList;
    }

    /**
     * Generiert Dateiinformationen unter Beruecksichtigung der alten Backupdaten
     *
     *
     * @param backupset Backupset fuer das Backupdaten erstellt werden sollen.
     * @param oldMetadata liste von Backupfiles eines vorherigen Backup
     * @return liste neuer Backupfiles
     */
    @Override
    public List<BackupFile> generateMetaData(BackupSet backupset, List<BackupFile> oldMetadata) {
        List<BackupFile> currentMetadata = generateMetaData(backupset);
        // null when interrupted, as from generateMetaData(backupset)
        if (currentMetadata == null) {
            return null;
        }
        List<BackupFile> result = new ArrayList<BackupFile>();
        HashMap<String, BackupFile> metaDataMap = generateMetaDataMap(oldMetadata);
        Date oldChDate = null;
        Date newChDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        for (BackupFile metaData : currentMetadata) {
            if (metaData != null) {
                BackupFile backupFile = metaDataMap.get(metaData.getFilename());
                if (backupFile == null) { //neue
                    // a missing file keeps its DELETED status, as without old metadata
                    if (!metaData.getStatus().equals(BackupFileState.DELETED)) {
                        metaData.setStatus(BackupFileState.NEW);
                    }
                } else { //schon gebackupped => Datum prüfen
                    try {

                        // The format/parse round trip drops milliseconds. For example,
                        // 12:00:00.250 and 12:00:00.900 compare equal.
                        oldChDate = sdf.parse(sdf.format(backupFile.getLastModifiedDate()));
                        newChDate = sdf.parse(sdf.format(metaData.getLastModifiedDate()));


                        if (!metaData.getStatus().equals(BackupFileState.DELETED)) {
                            if (oldChDate.equals(newChDate)) {
                                // The status is set on the object from oldMetadata, so that list's
                                // entries are changed as well.
                                metaData = backupFile;
                                metaData.setStatus(BackupFileState.ALLREADY_BACKUPPED);
                            } else {
                                metaData.setStatus(BackupFileState.CHANGED);
                            }
                        } else {
                            metaData = backupFile;
                            metaData.setStatus(BackupFileState.DELETED);
                            metaData.setFilesizeCompressed(0L);
                            metaData.setFilesizeOriginal(0L);
                        }
                    } catch (ParseException ex) {
                        // On a parse failure the entry is still added, keeping the status set by
                        // generateMetadataForFile.
                        Logger.getLogger(MetadataServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
                result.add(metaData);
            }
        }
        return result;
    }

    /**
     * If a filename appears more than once, the later entry wins.
     */
    private HashMap<String, BackupFile> generateMetaDataMap(List<BackupFile> metadataList) {
        HashMap<String, BackupFile> metaDataMap = new HashMap<String, BackupFile>();
        for (BackupFile metaData : metadataList) {
            metaDataMap.put(metaData.getFilename(), metaData);
        }
        return metaDataMap;
    }

    /**
     * Version 1 is set only for files that exist.
     */
    private BackupFile generateMetadataForFile(File file) {
        BackupFile metadata = null;
        metadata = new BackupFile();
        metadata.setFilename(file.getPath());
        if (file.exists()) {
            metadata.setFilesizeOriginal(file.length());
            metadata.setLastModifiedDate(new Date(file.lastModified()));
            metadata.setVersion(1);
            metadata.setStatus(BackupFileState.NEW);
        } else {
            metadata.setFilesizeOriginal(0L);
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day after the epoch. It serves as the fixed
            // date for missing files.
            metadata.setLastModifiedDate(new Date(24 * 60 * 60 * 1000));
            metadata.setStatus(BackupFileState.DELETED);
        }
        return metadata;
    }

    /**
     * Liefert Metadaten eines Verzeichniss als InstantMetadata
     *
     * @param filename Filenanem des Files das die Metadaten geliefert werden
     * sollen
     * @return Das InstantMetadtata Object
     */
    public InstantMetadata getInstantMetadata(String filename) {
        InstantMetadata meta = null;
        File file = new File(filename);
        if (file.isDirectory()) {
            meta = generateInstantMetadata(file);
        } else {
            if (isValid(file)) {
                meta = new InstantMetadata(file.length(), 1, 0);
            }
        }
        return meta;
    }

    /**
     * Bestimmmt die Groesse und die Anzahl der Dateien innerhalb des
     * spezifizierten Verzeichnisses
     *
     * @param folder Das Verzeichnis das untersucht werden soll
     * @return Eine Instant Metadaten der gesuchten Informationen
     */
    private InstantMetadata generateInstantMetadata(File folder) {
        // Each folder starts with a third count of 1, and sub-folder results are merged in through
        // add. Sub-directories are not filtered by isValid here, unlike in the metadata walk.
        InstantMetadata meta = new InstantMetadata(0L, 0, 1);
        long totalFileSize = 0;
        int numberOfFiles = 0;
        File[] listFiles = folder.listFiles();
        // listFiles liefert null bei nicht lesbaren Verzeichnissen
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    meta.add(generateInstantMetadata(file));
                } else {
                    // Nicht valide Dateien werden ignoriert
                    if (isValid(file)) {
                        numberOfFiles++;
                        totalFileSize = totalFileSize + file.length();
                    }
                }
            }
        }
        meta.addNumberOfFiles(numberOfFiles);
        meta.addTotalSize(totalFileSize);
        return meta;
    }

    /**
     * Liefert die neuen Dateien, die nicht in oldFiles enthalten und nicht
     * geloescht sind. Verglichen wird anhand des Dateinamens.
     *
     * @param oldFiles alte indexierte Datenmenge
     * @param newFiles Liste neuer Dateien die mit Hilfe von oldFile verglichen
     * werden
     * @return Liste von Dateien
     */
    @Override
    public List<BackupFile> compareFilesWithAllreadyBackupped(List<BackupFile> oldFiles, List<BackupFile> newFiles) {
        List<BackupFile> retFiles = new ArrayList<BackupFile>();
        HashMap<String, BackupFile> oldFileMap = generateMetaDataMap(oldFiles);
        for (BackupFile file : newFiles) {
            if (!oldFileMap.containsKey(file.getFilename()) && !file.getStatus().equals(BackupFileState.DELETED)) {
                retFiles.add(file);
            }
        }
        return retFiles;
    }

    /**
     * Bestimmt ob die angegebene Datei mit ihren Attributen fuer diesen Dienst
     * sichtbar ist.
     *
     * @param file angegebene Datei
     * @return true wenn Datei valide
     */
    public boolean isValid(File file) {
        // SystemRoot is read once it is found. While the variable is unset, the lookup is retried
        // on every call.
        if (systemRoot == null) {
            String path = System.getenv("SystemRoot");
            if (path != null) {
                systemRoot = new File(path);
            }
        }

        boolean valid = false;
        boolean systemAttrib = true;
        boolean hiddenAttrib = true;
        boolean filesizeExeeded = true;
        boolean SystemFolder = true;

        // Roots are never treated as hidden. A hidden root would otherwise be rejected.
        if (!isRoot(file)) {
            hiddenAttrib = file.isHidden();
        } else {
            hiddenAttrib = false;
        }

        // Dateigroesse pruefen 
        if (file.length() < MAX_FILESIZE) {
            filesizeExeeded = false;
        }

        // Verzeichnis pruefen
        if (systemRoot != null) {
            // Only the SystemRoot directory itself matches. Because the walks skip it, its
            // contents are never reached through it.
            if (!file.equals(systemRoot)) {
                SystemFolder = false;
            }
        } else {
            SystemFolder = false;
            //systemRoot ist nicht gesetzt
        }

        systemAttrib = false;

        // Rueckgabewert
        valid = (!systemAttrib && !SystemFolder && !hiddenAttrib && !filesizeExeeded);
        return valid;
    }

    /**
     * Bestimmt ob die angegebene Datei ein Wurzelverzeichnis ist
     *
     * @param file angegebene Datei
     * @return true wenn Wurzelverzeichnis
     */
    private boolean isRoot(File file) {
        boolean result = false;
        if (file.isDirectory()) {
            File[] listRoots = File.listRoots();
            for (int i = 0; i < listRoots.length; i++) {
                // Counts as a root when the directory equals a root, or when its path is shorter
                // than that root's path.
                if (file.equals(listRoots[i]) || file.getPath().length() < listRoots[i].getPath().length()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private boolean isSystemFile(String fileName) throws IOException, InterruptedException, TorledorException {
        Runtime rt = Runtime.getRuntime();
        // Die Attribute auslesen
        Process pr = rt.exec("attrib " + fileName);
        BufferedReader input = new BufferedReader(new InputStreamReader(pr.getInputStream()));
        String line = null;
        String output = null;
        while ((line = input.readLine()) != null) {
            output = line;
        }
        input.close();
        // Die ersten elf Zeichen der Kommandoausgabe enthalten die Attribute
        String attribs = output.substring(0, 11);
        int exitVal = pr.waitFor();
		/*
         * R ......... Read-only/Schreibgeschuetzt * A ......... Archive/Archiv
         * S ......... System/System * H ......... Hidden/Versteckt
         */
        if (exitVal != 0) {
            throw new TorledorException("", null);
        }
        // Wir vergleichen nur ob die Datei vom Typ System ist
        if (attribs.contains("S")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public synchronized void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }
}
