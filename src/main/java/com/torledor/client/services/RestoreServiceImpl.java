/*
 * Restores backed-up files to disk. For each BackupFile it downloads the stored object into a
 * temporary file through S3CommunicationService, lets DataManagementService turn that into the
 * restored file, moves the file to its target path and reports progress to observers. A backend
 * log entry is written at the start, updated after every file and finished at the end, all through
 * one Log object that carries the id returned by the first putLog. The counters and the speed and
 * remaining-time estimates are instance fields that each doRestore call resets. setInterrupted,
 * called from another thread, sets a volatile flag that doRestore checks after each download and
 * after each file, and it also cancels the running transfer.
 */
package com.torledor.client.services;

import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.domain.Log;
import com.torledor.client.domain.OperationType;
import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.services.api.BackendCommunicationService;
import com.torledor.client.services.api.BeanMappingService;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.RestoreService;
import com.torledor.client.services.api.S3CommunicationService;
import com.torledor.client.services.api.exception.TorledorException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ServiceNotFoundException;

import org.openide.util.NbBundle;

public class RestoreServiceImpl extends RestoreService {

    private S3CommunicationService s3CommunicationService;
    private DataManagementService dataManagementService;
    private BackendCommunicationService backendCommunicationService;
    private BeanMappingService beanMappingService;
    /**
     * Set by the four-argument doRestore and kept afterwards, so the three-argument form reuses
     * the last value; it is false until first set.
     */
    private boolean overwriteExistingFiles = false;
    private Log log;
    /**
     * Volatile because setInterrupted writes it from another thread while doRestore polls it.
     */
    private volatile boolean interrupted;
    // statistics
    private int nettoFiles = 0;
    /**
     * Together with nettoFiles above, this is the number and summed length of files restored in
     * the current run; both feed the log and the speed calculation.
     */
    private long nettoSize = 0;
    /**
     * Bytes still to restore: it starts as the total original size, and calculateRemainingTime
     * subtracts each finished file from it.
     */
    private long statTotalFileSize = 0;
    private int statSpeed = 0;
    private long statRestTime = 0L;
    /**
     * Status texts are loaded once from the class's resource bundle; those from MSG011 on get a
     * trailing space so that text can follow directly.
     */
    private static String MSG010 = NbBundle.getMessage(RestoreServiceImpl.class, "MSG010");
    private static String MSG011 = NbBundle.getMessage(RestoreServiceImpl.class, "MSG011")+" ";
    private static String MSG012 = NbBundle.getMessage(RestoreServiceImpl.class, "MSG012")+" ";
    private static String MSG013 = NbBundle.getMessage(RestoreServiceImpl.class, "MSG013")+" ";
    private static String MSG014 = NbBundle.getMessage(RestoreServiceImpl.class, "MSG014")+" ";
    private static String MSG015 = NbBundle.getMessage(RestoreServiceImpl.class, "MSG015")+" ";
    private static String MSG016 = NbBundle.getMessage(RestoreServiceImpl.class, "MSG016")+" ";
    private static String MSG017 = NbBundle.getMessage(RestoreServiceImpl.class, "MSG017")+" ";
    private static String MSG018 = NbBundle.getMessage(RestoreServiceImpl.class, "MSG018")+" ";
    private static String MSG019 = NbBundle.getMessage(RestoreServiceImpl.class, "MSG019")+" ";
    private static String MSG020 = NbBundle.getMessage(RestoreServiceImpl.class, "MSG020")+" ";

    /**
     * Looks up the four collaborating services. If a lookup throws, the error is only logged, and
     * that field and the ones after it stay null until a setter fills them.
     */
    public RestoreServiceImpl() {
        interrupted = false;
        try {
            s3CommunicationService = S3CommunicationService.getDefault();
            dataManagementService = DataManagementService.getDefault();
            backendCommunicationService = BackendCommunicationService.getDefault();
            beanMappingService = BeanMappingService.getDefault();
        } catch (ServiceNotFoundException ex) {
            Logger.getLogger(RestoreServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void doRestore(String restoreDir, List<BackupFile> backupFiles, String logText) throws TorledorException {
        // The cipher is read from preferences on every run and set before the log text is built,
        // so the log records the cipher actually used.
        dataManagementService.setCipherName(ApplicationPreferences.getDefault().getCipher());
        interrupted = false;
        log = new Log(OperationType.RESTORE, logText + " " + dataManagementService.getCipherName());
        nettoFiles = 0;
        nettoSize = 0L;
        statTotalFileSize = ProcessUtil.calculateTotalFileSize(backupFiles);
        long totalSize = statTotalFileSize;
        // initial speed estimate in kbit/s
        statSpeed = 96;
        // With the initial 96 kbit/s, calculateRemainingTime(0) divides by 12, so 1,200,000 bytes
        // give an estimate of 100,000 ms; passing 0 leaves the total unchanged.
        statRestTime = calculateRemainingTime(0L);
        sendMessage(MSG010, null, 0);
        // initializes the directory for the temp files
        File tmpDir = dataManagementService.getTmpDir();
        // This check runs before the log entry is created, so a missing temp directory aborts the
        // run without any backend record.
        if (!tmpDir.exists()) {
            // does not exist or has wrong specification
            throw new TorledorException("ERR010", null);
        }
        // insert log entry
        long logId = backendCommunicationService.putLog(beanMappingService.mapFromClient(log));
        // Later putLog calls send this same Log object, now carrying the id, to update that entry.
        log.setId(logId);
        // ohne Angabe eines Verzeichnisses wird jede Datei in ihrem gespeicherten
        // Verzeichnis restauriert
        float ppf = 0;
        if (backupFiles.size() > 0) {
            // 100% verteilen auf Anzahl der Dateien; bei jeder Dateioperation zweimal
            ppf = (float) 100.0 / (backupFiles.size() * 2);
        }
        // Dateien aus dem Backup herunterladen, entschlüsseln und restaurieren
        float percentage = 0;
        float percent = 0;
        long statStartTime = System.currentTimeMillis();
        for (BackupFile backupFile : backupFiles) {
            long filesizeOriginal = backupFile.getFilesizeOriginal();
            // Each file moves the progress twice by half its share of the total size, once after
            // download and once after the move, so all files together add up to 100. Example:
            // files of 300 and 100 bytes (total 400) give steps of 37.5 for the first and 12.5 for
            // the second, reaching 37.5, 75, 87.5 and 100. The float cast makes the division
            // fractional.
            percentage = (float) filesizeOriginal / totalSize * 50;
            // downloads the backup file from S3 to a temporary directory
            File tmpFile = new File(tmpDir + File.separator + "crypt"
                    + System.currentTimeMillis() + "dl.tmp");
            String filename = backupFile.getFilename();
            // Set only when an existing target file is parked beside it, see below.
            File secureFile = null;
            sendStatMessage(MSG011 + filename, percent);
            s3CommunicationService.getFile(backupFile, tmpFile);
            // A cancel during the download ends the run here without finishing the log, so its
            // entry keeps the last per-file update; the partial download is deleted.
            if (interrupted) {
                tmpFile.delete();
                return;
            }
            percent += percentage;
            File restoredFile = null;
            // stellt die Gerichtigkeit des Restaurierungsverzeichnisses fest
            if (restoreDir != null) {
                // trennt das Laufwerk vom Dateinamen
                if (filename.indexOf(":") == 1) {
                    // With a restore directory, a drive prefix is cut, so C:\data\a.txt becomes
                    // \data\a.txt, which is then appended to restoreDir; without a restore
                    // directory the stored path is used as it is.
                    filename = filename.substring(2);
                }
                // Verzeichnisbezüge nach oben würden aus dem Restaurierungsverzeichnis herausführen
                if (containsParentReference(filename)) {
                    // The download is removed before the error so that no temp file is left
                    // behind.
                    tmpFile.delete();
                    throw new TorledorException("ERR050", new IOException(filename));
                }
                // hat der Backup-Dateiname kein Trennzeichen am Anfang, setze ich es voran
                if (filename.indexOf(File.separator) != 0) {
                    filename = File.separator + filename;
                }
                // ersetzt die Verzeichniskomponenten im Dateinamen durch angegebenes
                // Restauriernungsverzeichnis
                filename = restoreDir + filename;
            }
            sendStatMessage(MSG012 + filename, percent);
            // decrypts the temporary file
            restoredFile = dataManagementService.prepareFileForRestore(tmpFile);
            nettoFiles++;
            nettoSize += restoredFile.length();
            // checks output directory
            checkAndGenerateDestDir(filename, percent);
            // entschlüsselte Datei in die Zieldatei umbenennen
            File destFile = null;
            if (overwriteExistingFiles) {
                destFile = new File(filename);
                if (destFile.exists()) {
                    // The existing file is parked as .saf beside it and is deleted only after the
                    // restored file has been moved in. If parking or the move fails, ERR050 is
                    // thrown and the existing file or its .saf copy remains.
                    secureFile = new File(filename + ".saf");
                    if (!destFile.renameTo(secureFile)) {
                        throw new TorledorException("ERR050", new IOException(secureFile.getPath()));
                    }
                }
            } else {
                // Without overwrite, an existing target is left alone and the restored file gets a
                // free name next to it, see getDestFile.
                destFile = getDestFile(filename);
            }
            // renameTo reports failure by returning false rather than throwing, so the result is
            // checked and turned into ERR050.
            if (!restoredFile.renameTo(destFile)) {
                throw new TorledorException("ERR050", new IOException(destFile.getPath()));
            }
            // deletes temporary file
            tmpFile.delete();
            // The parked copy is dropped only after the move has succeeded.
            if (secureFile != null && secureFile.exists()) {
                secureFile.delete();
            }
            percent += percentage;
            sendStatMessage(filename + " " + MSG013
                    + destFile + " "
                    + MSG014, percent);
            // A cancel that arrives during the move steps is seen here, after the file is fully in
            // place.
            if (interrupted) {
                return;
            }
            long statEndTime = System.currentTimeMillis();
            // The speed is the average since the loop began over all restored bytes, not the rate
            // of the last file.
            statSpeed = ProcessUtil.calculateSpeed(statStartTime, statEndTime, nettoSize);
            long tmpRestTime = calculateRemainingTime(filesizeOriginal);
            // calculateRemainingTime returns 0 when the speed is below 8 kbit/s or nothing is
            // left; in that case the previous estimate stays on display.
            statRestTime = (tmpRestTime > 0 ? tmpRestTime : statRestTime);
            log.update(nettoFiles, nettoSize);
            // update log entry
            backendCommunicationService.putLog(beanMappingService.mapFromClient(log));
        }
        // Reached only when every file was restored without interruption; an exception from any
        // file also skips this step.
        log.finish(logId, nettoFiles, nettoSize);
        // update log entry
        backendCommunicationService.putLog(beanMappingService.mapFromClient(log));
        sendMessage(MSG015, null, 100);
    }

    /**
     * Setting the flag also stops the transfer in progress; clearing it cancels nothing, and
     * doRestore resets it to false at its start anyway.
     */
    public synchronized void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
        if (interrupted) {
            s3CommunicationService.cancelProcess();
        }
    }

    @Override
    public void doRestore(String restoreDir, List<BackupFile> backupFiles, String logText, boolean overwriteExistingFiles) throws TorledorException {
        // Stores the flag in the field before delegating, and it stays there for later calls.
        this.overwriteExistingFiles = overwriteExistingFiles;
        doRestore(restoreDir, backupFiles, logText);
    }

    /**
     * setChanged comes first so that the following notifyObservers call passes the
     * BackupStateMessage on to observers.
     */
    private void sendMessage(String message, String remain, float percentage) {
        setChanged();
        notifyObservers(new BackupStateMessage(message, remain, percentage));
    }

    /**
     * Splits on both / and the platform separator; only a whole component equal to .. counts, so
     * a/../b is rejected but a..b is not.
     */
    private static boolean containsParentReference(String path) {
        for (String part : path.replace(File.separatorChar, '/').split("/")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    private void checkAndGenerateDestDir(String filename, float percent) {
        // The name must contain File.separator, which doRestore guarantees when a restore
        // directory is given. Missing parent directories are announced to observers and then
        // created with mkdirs.
        File destDir = new File(filename.substring(0, filename.lastIndexOf(File.separator)));
        if (!destDir.exists()) {
            // erstellt das fehlende Verzeichnis
            setChanged();
            sendMessage(MSG016 + " " + destDir + " " + MSG017,
                    null, percent);
            destDir.mkdirs();
        }
    }

    private File getDestFile(String pathname) {
        File workFile = new File(pathname);
        if (workFile.exists()) {
            // Candidate names use the MSG018 prefix first, then MSG019 (2) MSG020, then (3) and so
            // on. The loop increments i, tests the current prefix and only then prepares the next
            // one, so the counter shown starts at 2.
            String path = pathname.substring(0, pathname.lastIndexOf(File.separator));
            String filename = workFile.getName();
            String prefix = MSG018;
            int i = 1;
            while (workFile.exists() == true) {
                i++;
                workFile = new File(path + File.separator + prefix + filename);
                prefix = MSG019 + "(" + i + ") " + MSG020;
            }
        }
        return workFile;
    }

    private void sendStatMessage(String text, float percentage) {
        // Labels come from BackupServiceImpl's bundle. The second string is the SPEED text, the
        // speed, kbit/s;, the TIME_TO_GO text, the time from ProcessUtil.getTimeString and the
        // HOUR_STRING text.
        String speed = NbBundle.getMessage(BackupServiceImpl.class, "SPEED");
        String restTime = NbBundle.getMessage(BackupServiceImpl.class, "TIME_TO_GO");
        String hour = NbBundle.getMessage(BackupServiceImpl.class, "HOUR_STRING");
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        StringBuilder sbRemaining = new StringBuilder();
        sbRemaining.append(speed);
        sbRemaining.append(" " + statSpeed);
        sbRemaining.append(" kbit/s; ");
        sbRemaining.append(restTime + " ");
        sbRemaining.append(ProcessUtil.getTimeString(statRestTime));
        sbRemaining.append(" " + hour);
        sendMessage(sb.toString(), sbRemaining.toString(), percentage);
    }

    /**
     * @param lastFileSize
     * @return remaining time for the download in msec 
     */
    private long calculateRemainingTime(long lastFileSize) {
        long remainingTime = 0L;
        // Subtracts lastFileSize from the shared remaining total, so each finished file must be
        // passed exactly once. statSpeed / 8 is an integer division that turns kbit/s into bytes
        // per ms (96 gives 12); below 8 kbit/s it is 0 and the method returns 0.
        statTotalFileSize -= lastFileSize;
        if (statSpeed / 8 > 0) {
            remainingTime = statTotalFileSize / (statSpeed / 8);
        }
        return remainingTime;
    }

    /**
     * @return the backendCommunicationService
     */
    public BackendCommunicationService getBackendCommunicationService() {
        return backendCommunicationService;
    }

    /**
     * @param backendCommunicationService the backendCommunicationService to set
     */
    public void setBackendCommunicationService(BackendCommunicationService backendCommunicationService) {
        // The setters replace the services looked up in the constructor; doRestore uses whatever
        // is set when it runs.
        this.backendCommunicationService = backendCommunicationService;
    }

    /**
     * @return the beanMappingService
     */
    public BeanMappingService getBeanMappingService() {
        return beanMappingService;
    }

    /**
     * @param beanMappingService the beanMappingService to set
     */
    public void setBeanMappingService(BeanMappingService beanMappingService) {
        this.beanMappingService = beanMappingService;
    }

    /**
     * @return the dataManagementService
     */
    public DataManagementService getDataManagementService() {
        return dataManagementService;
    }

    /**
     * @param dataManagementService the dataManagementService to set
     */
    public void setDataManagementService(DataManagementService dataManagementService) {
        this.dataManagementService = dataManagementService;
    }

    /**
     * @return the s3CommunicationService
     */
    public S3CommunicationService getS3CommunicationService() {
        return s3CommunicationService;
    }

    /**
     * @param s3CommunicationService the s3CommunicationService to set
     */
    public void setS3CommunicationService(S3CommunicationService s3CommunicationService) {
        this.s3CommunicationService = s3CommunicationService;
    }
}
