package com.torledor.client.services;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.domain.Log;
import com.torledor.client.domain.OperationType;
import com.torledor.client.services.api.BackendCommunicationService;
import com.torledor.client.services.api.BeanMappingService;
import com.torledor.client.services.api.DeleteService;
import com.torledor.client.services.api.S3CommunicationService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.transfer.BackupFiles;

import java.text.DateFormat;
import java.util.List;

import javax.management.ServiceNotFoundException;

import org.openide.util.NbBundle;

/**
 * Diese Klasse Implementiert den DeleteService.
 *
 */
public class DeleteServiceImpl extends DeleteService {

    /**
     * Die Referenz auf den BackendCommunicationService.
     */
    private BackendCommunicationService backendCommunicationService;
    /**
     * Die Referenz auf den S3CommunicationService.
     */
    private S3CommunicationService s3CommunicationService;
    /**
     * Die Referenz auf den BeanMappingService.
     */
    private BeanMappingService beanMappingService;
    /**
     * Das Log-Objekt.
     */
    private Log log;
    /**
     * Der Zaehler fuer die Dateien.
     */
    private int nettoFiles = 0;
    /**
     * Der Zaehler fuer die Filesize.
     */
    private long nettoSize = 0;
    /**
     * DateFormatter für einen kompakten DateTime String.
     */
    private DateFormat formatter;
    /** Die verbleibende Gesamtgroesse der Dateien. */
    private long statTotalFileSize = 0;
    /** Die aktuelle Geschwindigkeit. */
    private int statSpeed = 0;
    /** Die verbleibende Zeit. */
    private long statRestTime = 0;
    /** Das Praefix der Statistiken. */
    private static String MSG021 = NbBundle.getMessage(DeleteServiceImpl.class, "MSG021");
    /** Das Praefix der Statistiken. */
    private static String MSG022 = NbBundle.getMessage(DeleteServiceImpl.class, "MSG022");
    /** Das Praefix der Statistiken. */
    private static String MSG023 = NbBundle.getMessage(DeleteServiceImpl.class, "MSG023");
    /** Das Praefix der Statistiken. */
    private static String MSG024 = NbBundle.getMessage(DeleteServiceImpl.class, "MSG024");
    /** Das Praefix der Statistiken. */
    private static String MSG025 = NbBundle.getMessage(DeleteServiceImpl.class, "MSG025");
    /** Das Praefix der Statistiken. */
    private static String MSG026 = NbBundle.getMessage(DeleteServiceImpl.class, "MSG026");

    /**
     * Der Standard-Konstruktor. Ermittelt sich die Services aus dem Pool.
     *
     * @throws TorledorException
     *             Wenn die Abhaengigkeiten nicht gefunden werden konnten.
     */
    public DeleteServiceImpl() throws TorledorException {
        // Short date and time format, used to build the log title from the backup start time.
        formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

        // A missing service is rethrown as TorledorException, so no instance exists without its
        // dependencies.
        try {
            backendCommunicationService = BackendCommunicationService.getDefault();
            s3CommunicationService = S3CommunicationService.getDefault();
            beanMappingService = BeanMappingService.getDefault();
        } catch (final ServiceNotFoundException ex) {
            throw new TorledorException("", ex);
        }
    }

    /**
     * Loescht ein Backup.
     *
     * @param backup
     *            Das Backup.
     *
     * @throws TorledorException
     *             Falls beim Loeschen ein Fehler auftritt.
     */
    public void deleteBackup(Backup backup) throws TorledorException {
        // Progress runs from 0 to 5 for preparation, from 5 to 95 across the files, and reaches
        // 100 when done.
        float perc = 0;
        sendMessage(MSG021, null, perc);

        log = new Log(OperationType.DELETE, "Backup " + formatter.format(backup.getStarttime()) + " "
                + backup.getBackupset().getName());
        // The counters are instance fields and are reset here, since the same service may delete
        // several backups.
        nettoFiles = 0;
        nettoSize = 0;

        // The log is sent once at the start to obtain its id, and again at the end with the
        // totals.
        long logId = backendCommunicationService.putLog(beanMappingService.mapFromClient(log));

        // The call with false supplies the file list. The call with true comes only after every
        // file was deleted through the S3 service and the finished log was sent.
        BackupFiles transferBuFiles = backendCommunicationService.deleteBackup(backup.getId(), false);
        List<BackupFile> backupFileList = beanMappingService.mapFromTransfer(transferBuFiles);

        // sum up all filesizes and calculate rest time params
        statTotalFileSize = ProcessUtil.calculateTotalFileSize(backupFileList);
        // Before any file is deleted there is no measured speed, so the first remaining-time
        // estimate uses an assumed 1600 kbit/s.
        statSpeed = 1600; // 1600 kbit/s
        statRestTime = calculateRemainingTime(0);

        // Each file adds an equal share of 90 percent. Example: 4 files give 22.5 each, so
        // progress goes 5, 27.5, 50, 72.5, 95. For an empty list the value is infinite, but the
        // loop never uses it.
        float ppf = 90f / ((float) backupFileList.size());
        perc = 5; // 0-5 fuer Vorbereitung
        sendStatMessage(MSG022, perc);
        long statStartTime = System.currentTimeMillis();
        for (BackupFile file : backupFileList) {
            final long filesizeOriginal = file.getFilesizeOriginal();

            sendStatMessage(MSG023 + " " + file.getFilename() + " " + MSG024, perc);
            s3CommunicationService.deleteFile(file);
            nettoFiles++;
            nettoSize += filesizeOriginal;
            perc += ppf;
            sendStatMessage(file.getFilename() + " " + MSG025, perc);

            long statEndTime = System.currentTimeMillis();
            // Speed is recomputed from all bytes deleted since the loop started. It must be set
            // before calculateRemainingTime, which reads it.
            statSpeed = ProcessUtil.calculateSpeed(statStartTime, statEndTime, nettoSize);
            // verbleibende Zeit neu berechnen; bei 0 bleibt der letzte Wert erhalten
            long tmpRestTime = calculateRemainingTime(filesizeOriginal);
            statRestTime = tmpRestTime > 0 ? tmpRestTime : statRestTime;
        }
        // finish receives the id returned by the first putLog, together with the counted files and
        // bytes.
        log.finish(logId, nettoFiles, nettoSize);
        backendCommunicationService.putLog(beanMappingService.mapFromClient(log));
        backendCommunicationService.deleteBackup(backup.getId(), true);
        perc = 100;
        sendMessage(MSG026, null, perc);
    }

    /**
     * Erzeugt eine Nachricht für die Observer mit Nachricht, verbleibender Zeit und Prozentwert.
     * 
     * @param message
     *            Die Nachricht.
     * @param remaining
     *            Die verbleibende Zeit.
     * @param percentage
     *            Der Prozentwert.
     */
    private void sendMessage(String message, String remaining, float percentage) {
        // Observers receive a BackupStateMessage; remaining is null for the start and end
        // messages.
        setChanged();
        notifyObservers(new BackupStateMessage(message, remaining, percentage));
    }

    /**
     * Erzeugt eine Nachricht mit Statistikinfos (Geschwindigkeit und Restzeit) und Prozentwert.
     * 
     * @param statMessage
     *            Die Nachricht.
     * @param percentage
     *            Der Prozentwert.
     */
    private void sendStatMessage(String statMessage, float percentage) {
        // These resource strings are read from the bundle of BackupServiceImpl, not from this
        // class.
        String speed = NbBundle.getMessage(BackupServiceImpl.class, "SPEED");
        String restTime = NbBundle.getMessage(BackupServiceImpl.class, "TIME_TO_GO");
        String hour = NbBundle.getMessage(BackupServiceImpl.class, "HOUR_STRING");

        StringBuilder sb = new StringBuilder();
        sb.append(statMessage);

        StringBuilder sbRemaining = new StringBuilder();
        // Example of the resulting text: the SPEED text, " 1600 kbit/s; ", the TIME_TO_GO text,
        // the formatted rest time, then the hour text.
        sbRemaining.append(speed);
        sbRemaining.append(" " + statSpeed);
        sbRemaining.append(" kbit/s; ");
        sbRemaining.append(restTime + " ");
        sbRemaining.append(ProcessUtil.getTimeString(statRestTime));
        sbRemaining.append(" " + hour);
        sendMessage(sb.toString(), sbRemaining.toString(), percentage);
    }

    /**
     * Berechnet die verbleibende Zeit.
     * 
     * @param lastFileSize
     *            Die Groesse der zuletzt verarbeiteten Datei.
     * 
     * @return Die verbleibende Zeit.
     */
    private long calculateRemainingTime(long lastFileSize) {
        long remainingTime = 0;
        // The last file is subtracted first, so a call with 0 only recomputes from the current
        // total.
        statTotalFileSize -= lastFileSize;
        // statSpeed is in kbit/s, and dividing by 8 gives kbyte/s. Below 8 kbit/s the integer
        // quotient is 0, so the result stays 0 instead of dividing by zero. Example: 1,000,000
        // remaining at 1600 kbit/s gives 1,000,000 / 200 = 5000.
        if (statSpeed / 8 > 0) {
            remainingTime = statTotalFileSize / (statSpeed / 8);
        }
        return remainingTime;
    }

    public BackendCommunicationService getBackendCommunicationService() {
        return backendCommunicationService;
    }

    public void setBackendCommunicationService(BackendCommunicationService backendCommunicationService) {
        this.backendCommunicationService = backendCommunicationService;
    }

    public BeanMappingService getBeanMappingService() {
        return beanMappingService;
    }

    public void setBeanMappingService(BeanMappingService beanMappingService) {
        this.beanMappingService = beanMappingService;
    }

    public S3CommunicationService getS3CommunicationService() {
        return s3CommunicationService;
    }

    public void setS3CommunicationService(S3CommunicationService s3CommunicationService) {
        this.s3CommunicationService = s3CommunicationService;
    }

}
