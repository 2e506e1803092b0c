package com.torledor.client.services;

import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupFileState;

import java.util.List;

/**
 * Stellt Utility Methoden fuer Backup-Prozesse bereit
 */
public class ProcessUtil {

    /**
     * DELETED entries count as 0, because their sizes are zeroed when they are merged.
     */
    static long calculateTotalFileSize(List<BackupFile> backupFiles) {
        long totalSize = 0;
        for (BackupFile file : backupFiles) {
            totalSize += file.getFilesizeOriginal();
        }
        return totalSize;
    }

    static long calculateNeededSpace(List<BackupFile> backupFiles) {
        long neededSpace = 0;
        for (BackupFile backupFile : backupFiles) {
            // Only entries that are neither ALLREADY_BACKUPPED nor DELETED add to the needed
            // space.
            if (backupFile.getState() != BackupFileState.ALLREADY_BACKUPPED
                    && backupFile.getState() != BackupFileState.DELETED) {
                neededSpace += backupFile.getFilesizeOriginal();
            }
        }
        return neededSpace;
    }

    /**
     * Bestimmt die Uebertragungsrate aus Dateigroesse und Dauer
     *
     * @param statStartTime Startzeit
     * @param statEndTime Endzeit
     * @param filesizeOriginal Dateigroesse die bearbeitet wurde
     * @return Dateigroesse pro Zeiteinheit mal 8, oder 0
     */
    static int calculateSpeed(long statStartTime, long statEndTime, long filesizeOriginal) {
        long time = statEndTime - statStartTime;
        if (time > 0 && filesizeOriginal > 0) {
            // mal 8 um von Byte zu Bit zu kommen
            return (int) (filesizeOriginal / time) * 8;
        }
        return 0;
    }

    /**
     * erzeugt einem String basierend auf einem uebergebenen Time Wert
     *
     * @param time
     * @return String zb "0:03:21"
     */
    static String getTimeString(long time) {
        StringBuilder sb = new StringBuilder();
        long hours = time / (1000 * 60 * 60);
        int minutes = (int) ((time % (1000 * 60 * 60)) / (1000 * 60));
        int sec = (int) (((time % (1000 * 60 * 60)) % (1000 * 60)) / (1000));
        sb.append(hours);
        sb.append(":");
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes);
        sb.append(":");

        // wir übergehen ungültige sec werte - bsp. -1
        if (sec < 0) {
            sec = 0;
        }
        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }
}
