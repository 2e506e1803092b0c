package com.torledor.client.services;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupFileState;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupState;
import com.torledor.client.domain.BackupStateMessage;
import com.torledor.client.domain.BackupType;
import com.torledor.client.domain.Log;
import com.torledor.client.domain.OperationType;
import com.torledor.client.domain.Product;
import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.services.api.BackendCommunicationService;
import com.torledor.client.services.api.BackupService;
import com.torledor.client.services.api.BeanMappingService;
import com.torledor.client.services.api.DataManagementService;
import com.torledor.client.services.api.MetadataService;
import com.torledor.client.services.api.S3CommunicationService;
import com.torledor.client.services.api.exception.TorledorException;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.logging.Logger;

import javax.management.ServiceNotFoundException;

import org.openide.util.NbBundle;

/**
 *
 * Implementation class of backupService.
 *
 */
public class BackupServiceImpl extends BackupService {

    private static Logger slog=Logger.getLogger(BackupServiceImpl.class.getName());


    private static String RETRIAL = NbBundle.getMessage(BackupServiceImpl.class, "RETRIAL");

    private Backup backup;  // the object that tracks on Torledor web site

    private Log log;

    private volatile boolean interrupted;

    private long statTotalFileSize = 0L;
    private int statSpeed = 0; // upload speed in kbit/s
    private long statRestTime = 0L; // Time in ms needed to upload the rest of the files

    /* Der zusammengezaehlte Originalfilesize der uploaded Files
     * muss nicht identisch sein mit Backupsize, da backupsize, wenn
     * Files ausgeschlossen wurden, nicht mit beruecksichtigt, auch
     * wenn diese spaeter im Restore mit heruntergeladen werden.
     * Fuer die statistik ist nur die hochgeladene Filegroesse wichtig
     * und nicht die eigentliche der Dateien im gesamten Backup
     */
    private long sumOriginalFilesize = 0L;
    /* Da auch hier nur der Wert der tatsächlich up- oder downzuloadenden
     * Files interessant ist, ist wie beim original wentweder der Wert
     * Backupsize oder Restoresize nicht die wahre Restoregroesse
     */
    private long sumCompressedFilesize = 0L;

    /* Wieviele Files wurden Uploaded, also alle minus die, die
     * allready backupped waren
     */
    private int nettoFiles = 0;

    private long nettoSize = 0L;
    /* die eindeutige customerID wird beim ersten uploaden
     * von der DB geholt und dient zur generierung des
     * torledor dateinamens
     */
    private long customerId = 0L;

    private Product product;


    private DateFormat formatter;

    private DataManagementService dataManagementService;

    private BackendCommunicationService backendCommunicationService;

    private MetadataService metadataService;

    private S3CommunicationService s3CommunicationService;

    private BeanMappingService beanMappingService;

    private ApplicationPreferences prefs;

    public BackupServiceImpl() throws TorledorException {
        super();
        this.prefs = ApplicationPreferences.getDefault();
        this.formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        try {
            this.dataManagementService = DataManagementService.getDefault();
            this.backendCommunicationService = BackendCommunicationService.getDefault();
            this.metadataService = MetadataService.getDefault();
            this.s3CommunicationService = S3CommunicationService.getDefault();
            this.beanMappingService = BeanMappingService.getDefault();
            this.setInterrupted(false);
        } catch (ServiceNotFoundException e) {

            throw new TorledorException("ERR020", e);

        }
    }

    /**
     * Runs one backup of a set: registers the log and backup on the server, builds file metadata,
     * checks quota, uploads, then marks the backup SUCCESS. Progress is reported as 0/1, 15, 15 to
     * 95 during upload, 95 and 100. Every interrupt check returns the backup as it stands, without
     * finalizing, so the server record keeps IN_PROGRESS.
     */
    public Backup doBackup(BackupSet backupSet, BackupType backupType, boolean retrial, Backup unfinishedBackup) throws TorledorException {
    	  
        Backup parent = null;
        Date starttime = new Date();
        this.nettoFiles = 0;
        this.nettoSize = 0;
        this.statTotalFileSize= 0;
        // The cipher must be set before the log text is built, because that text reads the cipher
        // name back.
        this.dataManagementService.setCipherName(ApplicationPreferences.getDefault().getCipher());
           
        // für meldungen nur
        String backupSetName = backupSet.getName();
        String logText = new String("Backup " +
                                    this.formatter.format(starttime) + " " +
                                    backupSet.getName() + " " +
                                    this.dataManagementService.getCipherName());
        if(retrial) {
           logText +=  " " + RETRIAL;
        }
        this.log = new Log(OperationType.BACKUP, logText);
        // On a retrial the unfinished backup is reused with its id, type, version and already
        // uploaded files, and no new server record is created.
        if(!retrial) {
            this.backup = new Backup();
        }
        else {
            this.backup = unfinishedBackup;
        }
        
        this.sumOriginalFilesize = 0L;
        this.sumCompressedFilesize = 0L;

        if(backupSet != null) {
            long logId = this.backendCommunicationService.putLog(beanMappingService.mapFromClient(this.log));
            log.setId(logId);
            sendMessage("MSG001", backupSetName, null, 0);
            // customerId is fetched only once per instance; generatePrefixUid depends on it being
            // loaded before the first upload.
            if(customerId == 0) {
                init();
            }
            
            long backupId = 0;
            if(!retrial) {
                // The parent is the newest successful backup of this set, and the new version is
                // the parent's plus one. Without a parent the version keeps the Backup default and
                // the metadata is built without a comparison base.
                parent = getParentBackup(backupSet);
                if (parent != null){
                    // die version des parents + 1
                    this.backup.setVersion(parent.getVersion() + 1);
                }
                this.backup.setParent(parent);
                this.backup.setStarttime(starttime);
                this.backup.setBackupset(backupSet);
                this.backup.setType(backupType);
                this.backup.setStatusBackup(BackupState.IN_PROGRESS);
                this.log.setBackupType(this.backup.getType());
                this.log.setBackupVersion(this.backup.getVersion());
                
                
                try {
                    backupId = this.backendCommunicationService.putBackup(beanMappingService.mapFromClient(this.backup));
                } catch (TorledorException ex) {
                    throw new TorledorException(ex.getErrorcode(), ex);
                }
                backup.setId(backupId);
            }
          
           if (interrupted) {
               return this.backup;
           }

           sendMessage("MSG002", backupSetName, null, 1);
                List<BackupFile> backupFiles;
                if (parent == null) {
                    backupFiles = this.metadataService.generateMetaData(backupSet);
                } else {
                    backupFiles = this.metadataService.generateMetaData(backupSet, parent.getFiles());
                }
                // A null metadata list ends the run without an error; an empty list is still a
                // valid backup.
                if (backupFiles == null) {
                   return this.backup;
                }
                boolean atLeastOneFile = false;
                if(!backupFiles.isEmpty()) {
                    for(BackupFile backupFile : backupFiles) {
                        if(backupFile != null) {
                            atLeastOneFile = true;
                            break;
                        }
                    }
                }
                else {
                    // eine leere fileliste gilt ebenfalls als gueltig
                   atLeastOneFile = true;
                }
                // Only a non-empty list whose entries are all null is rejected.
                if(!atLeastOneFile) {
                    // Fehlermeldung
                    throw new TorledorException("ERR024", null);
                }
                if(retrial) {
                    // in diesem Fall übergebe ich alle schon uploadeten files
                    // zum Vergleich
                    backupFiles = this.metadataService.compareFilesWithAllreadyBackupped(this.backup.getFiles(), backupFiles);
                    
                }
                // checkSpaceAvailable also loads product and sets statTotalFileSize, so it must
                // run before the product check below and before the first remaining time estimate.
                boolean spaceAvailable = checkSpaceAvailable(backupFiles);
                if (interrupted) {
                   return this.backup;
                }
                // Running out of quota only aborts when the product cannot be extended.
                if (!spaceAvailable && !product.isExtensible()) {
                   throw new TorledorException("ERR021", null);
                }

                // Of the 100%, 15 are used before the upload and 5 after it. Each file adds its
                // share of the remaining 80 in two halves of 40: once after preparing it and once
                // after uploading it.
                float currentPercentage = 15;
                // Restsumme
                float restSum = (float) 100 - currentPercentage - 5;
                // Anteil ausgeben (Schleifendurchlauf)
                float wantedResult = restSum / 2;

                // 360 kbit/s is 45 KB/s. With statSpeed / 8 = 45 bytes per ms, 4,500,000 bytes
                // give an estimate of 100,000 ms.
                this.statSpeed = 360;
                // we start with a speed of 45KB/s
                this.statRestTime = this.calculateRemainingTime(0L);
                sendMessage("MSG003", backupSetName, null, currentPercentage);

                // Files are attached to this.backup.getId(), so on a retrial they go to the
                // resumed backup.
                List<BackupFile> backupFileList = processBackupFiles(backupFiles, currentPercentage, wantedResult, backupId);

                // The partial file list is kept on the backup so that a later doBackup(Backup) can
                // compare against it.
                if (interrupted) {
                    this.backup.setFiles(backupFileList);
                    return this.backup;
                }
                currentPercentage = 95;
                sendMessage("MSG004", backupSetName, null, currentPercentage);
                finalizeBackup();
                this.backup.setFiles(backupFileList);
                this.log.finish(logId, this.nettoFiles, this.nettoSize);
                this.backendCommunicationService.putLog(beanMappingService.mapFromClient(this.log));
                currentPercentage = 100;
                sendMessage("MSG005", backupSetName, null, currentPercentage);
        }
        return this.backup;
    }

    /**
     * The interrupt flag is reset once for the whole list. The backup that was interrupted is
     * still added, and the remaining sets are skipped. A null list gives an empty result.
     */
    @Override
    public List<Backup> doBackup(List<BackupSet> backupSets, BackupType backupType) throws TorledorException{
        this.setInterrupted(false);
        List<Backup> backupListe = new ArrayList<Backup>();
        if (backupSets == null) {
            return backupListe;
        }
        for (BackupSet set : backupSets) {
            backupListe.add(this.doBackup(set, backupType, false, null));
            if (interrupted) {
                return backupListe;
            }
        }
        return backupListe;
    }
    
    /**
     * The MANUAL type is passed but only applied to new backups, so the resumed backup keeps its
     * own type.
     */
    @Override
    public Backup doBackup(Backup unfinishedBackup) throws TorledorException {
        this.setInterrupted(false);
       return this.doBackup(unfinishedBackup.getBackupset(), BackupType.MANUAL, true, unfinishedBackup);
    }
    
    
    /**
     * Loads all backups from the server and returns the one with the latest starttime among
     * SUCCESS backups of this set, or null. On equal starttimes the first one found wins.
     */
    @Override
    public Backup getParentBackup(BackupSet backupSet) throws TorledorException {
        Backup parent = null;
        List<Backup> backupList = beanMappingService.mapFromTransfer(this.backendCommunicationService.getBackups());
        for (Backup domainBackup : backupList) {
            if (domainBackup.getStatusBackup() == BackupState.SUCCESS) {
                // wir filtern alle backups aus der liste, die nicht von diesem BackupSet sind
                if (domainBackup.getBackupset().getId() == backupSet.getId()) {
                    // das neueste erfolgreiche backup wird parent
                    if (parent != null) {
                        if (domainBackup.getStarttime().after(parent.getStarttime())) {
                            parent = domainBackup;
                        }
                    } else {
                        parent = domainBackup;
                    }
                }
            }
        }
        return parent;
    }

   
    
    
    
    /**
     * Also forwards the flag to the metadata generation. Setting true cancels a running S3
     * transfer; setting false does not restart anything.
     */
    public synchronized void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
        this.metadataService.setInterrupted(interrupted);
        if(interrupted) {
            this.s3CommunicationService.cancelProcess();
        }
    }

    private void init() throws TorledorException {
        customerId = this.backendCommunicationService.getCustomer().getId();
    }

   

   /**
    * setChanged must precede notifyObservers, otherwise observers are not notified.
    */
   private void sendMessage(String msgId, String added, String remain, float percentage) {
        setChanged();
        String message = NbBundle.getMessage(BackupServiceImpl.class, msgId);
        notifyObservers(new BackupStateMessage(message + " " + added, remain, percentage));
    }

    /**
     * Bearbeitet die Files des aktuellen Backups, laedt sie hoch und
     * gibt die bearbeiteten BackupFile-Objekte zurueck
     * 
     * @param backupFiles
     * @param currentPercentage
     * @param wantedResult
     * @param backupId
     * @return
     * @throws TorledorException
     */
    private List<BackupFile> processBackupFiles(List<BackupFile> backupFiles, float currentPercentage, float wantedResult , long backupId) throws TorledorException {

        // Speed is measured from this point over all bytes uploaded since then, so it is an
        // average over the whole run.
        long statStartTime = System.currentTimeMillis();
        // die bereits gesicherten backupfiles werden einfach nur durchgelassen
        List<BackupFile> backupFileList = new ArrayList<BackupFile>();

        // berechnen der zu speichernden daten
        long totalSize = ProcessUtil.calculateNeededSpace(backupFiles);

        // ALLREADY_BACKUPPED and DELETED files are not uploaded, but they are still registered
        // with the server and counted into the backup sizes. Only uploaded files raise nettoFiles
        // and nettoSize.
        for (BackupFile backupFile : backupFiles) {
            if (interrupted) {
                return backupFileList;
            }
            
            File current = null;
           String filename = backupFile.getFilename();
            // if it has already been backupped, or it has been removed,
            if (backupFile.getState() == BackupFileState.ALLREADY_BACKUPPED || backupFile.getState() == BackupFileState.DELETED) {
                this.sendStatMessage("MSG009", filename, currentPercentage);
            } else {
                
                    long filesizeOriginal = backupFile.getFilesizeOriginal();
                    // Example: a 10 MB file out of 100 MB total with wantedResult 40 gives 4%,
                    // added twice, so 8% in all.
                    float percentage = (float) filesizeOriginal / (float) totalSize * wantedResult;
                    slog.fine(filesizeOriginal +  "/" + totalSize + " (" + percentage + "%)");
                    this.sendStatMessage("MSG006", filename, currentPercentage);
                    
                    
                    // we get the compressed file and add the size to compressedFileSize
                    current= null;
                    // The prepared file is a temporary copy whose length is stored as the
                    // compressed size. It is deleted at the end of this iteration.
                    current = this.dataManagementService.prepareFileForBackup(new File(filename));
                        backupFile.setFilesizeCompressed(current.length());

                        // time is decreased by 2 s after every file
                        this.statRestTime = this.statRestTime - 2000;

                        currentPercentage += percentage;
                        this.sendStatMessage("MSG007", filename, currentPercentage);
                        if (interrupted) {
                            current.delete();
                            return backupFileList;
                        }
                        // The S3 name must be set on backupFile before putFile, which receives
                        // both.
                        String torledorFileName = generateTorledorFilename();
                        backupFile.setFilenameS3(torledorFileName);

                        this.s3CommunicationService.putFile(backupFile, current);
                        if (interrupted) {
                            current.delete();
                            return backupFileList;
                        }
                        this.nettoFiles++;
                        this.nettoSize += filesizeOriginal;
                        this.log.update(this.nettoFiles, this.nettoSize);
                        // The log is sent after every uploaded file so that the server shows
                        // intermediate counts.
                        this.backendCommunicationService.putLog(beanMappingService.mapFromClient(this.log));
                        
                        currentPercentage += percentage;
                        slog.fine("now " + currentPercentage + "% completed");

                        /* here we calculate the speed by measuring the time
                         */
                        long statEndTime = System.currentTimeMillis();
                        this.statSpeed = ProcessUtil.calculateSpeed(statStartTime, statEndTime, this.nettoSize);
                            /* here we calculate the rest time, if the new estimate
                             * is not positive, the previous one is kept
                             */
                            long tmpRestTime = calculateRemainingTime(filesizeOriginal);
                            this.statRestTime = (tmpRestTime > 0) ? tmpRestTime : this.statRestTime;
                   
                            this.sendStatMessage("MSG008", filename, currentPercentage);
                
            }
            // Pass-through files contribute their previously stored compressed size.
            this.sumCompressedFilesize += backupFile.getFilesizeCompressed();
            this.sumOriginalFilesize += backupFile.getFilesizeOriginal();
            Long fileId = this.backendCommunicationService.putBackupFile(beanMappingService.mapFromClient(backupFile), this.backup.getId());
            // A non-positive id from the server leaves the file's existing id untouched.
            if(fileId > 0) {
                backupFile.setId(fileId);
            }
            backupFileList.add(backupFile);
            if (current != null) {
                current.delete();
            }
        }
        return backupFileList;
    }

    /**
     * Writes the final sizes, the SUCCESS state and the end time to the existing server record. It
     * is called only after all files were processed without an interrupt.
     */
    private void finalizeBackup() throws TorledorException {
        backup.setBackupSize(this.sumOriginalFilesize);
        backup.setBackupSizeCompressed(this.sumCompressedFilesize);
        backup.setStatusBackup(BackupState.SUCCESS);
        backup.setEndtime(new Date());
        this.backendCommunicationService.putBackup(beanMappingService.mapFromClient(this.backup));
    }

    
    /**
     * creates a safareafilename by using
     * prefixId and a Zeitstempel, so the files can be sorted
     * by creation date.
     * (The prefixuid is a random string mixed with a value derived from the customer id)
     * 
     * @return
     */
    private String generateTorledorFilename() {
    	// The format is prefix, "_", then epoch milliseconds. The prefix is generated once, stored
    	// in the preferences and reused for every later file.
    	StringBuffer buf = new StringBuffer("");
        String prefix = this.prefs.getPrefixUid();
        if (prefix == null){
        prefix = generatePrefixUid();
        this.prefs.setPrefixUid(prefix);
        }
        buf.append(prefix);
        buf.append("_");
        buf.append(System.currentTimeMillis());
    	return buf.toString();
        
    }

    /**
     * The layout is 7 random letters, the first three characters of customerId * 2 - 47, 7 random
     * letters, the rest of that number, then 6 random letters. Example: customerId 1000 gives
     * 1953, so "195" goes after the first seven letters and "3" after the next seven. A shorter
     * number is padded with leading zeros to three characters, e.g. customerId 30 gives "013".
     */
    private String generatePrefixUid() {
        long x = (this.customerId * 2) -47;
        String idString = String.format(Locale.ROOT, "%03d", x);
        StringBuffer buff = new StringBuffer("");
        for(int i=0; i < 7; i++) {
            buff.append(getRndChar());
        }
//  hier idString auf der 3. Stelle einbauen
        buff.append(idString.substring(0, 3));
        for(int i=0; i < 7; i++) {
            buff.append(getRndChar());
        }
        // hier der rest von idString
        buff.append(idString.substring(3, idString.length()));
        for(int i=0; i < 6; i++) {
            buff.append(getRndChar());
        }
        return buff.toString();
    }

    /**
     * nextInt(25) yields 0 to 24, so the result is 'B' to 'Z' with delta 66, or 'a' to 'y' with
     * delta 97.
     */
    private char getRndChar() {
        char zei = 'h';
        int delta = 0;
        Random rnd = new Random();
        int rndInt =  rnd.nextInt(26-1);
        if(rnd.nextBoolean()){
            delta =  66;
        }
        else{
            delta =  97;
        }
        zei = (char)(delta + rndInt);
        return zei;
    }

    /**
     * The product limit is in MB, and -1 means unlimited. product and statTotalFileSize are set
     * even when the limit is unlimited. Example: 100 MB gives 104,857,600 bytes, and used plus
     * needed must stay strictly below that.
     */
    private boolean checkSpaceAvailable(List<BackupFile> backupFiles) throws TorledorException {
        boolean enoughSpaceAvailable = false;

        // The limit is given in MByte, then we multiply it with 1024^2.

        product = beanMappingService.mapFromTransfer(this.backendCommunicationService.getCustomerProduct());


        // a limit of -1 means unlimited data
        long allowedSpace = product.getSpace();

        // Next we get the size which we need for the whole update in Bytes.
        long neededSpace = ProcessUtil.calculateNeededSpace(backupFiles);
        // pro Backupvorgang, für die Speicherung der statistikdaten
        this.statTotalFileSize = neededSpace;
        if (allowedSpace == -1) {
            return true;
        }
        allowedSpace = allowedSpace * 1024 * 1024;
        // After we got the used space, we add our needed space
        long usedSpace = beanMappingService.mapFromTransfer(this.backendCommunicationService.getStatistics());
        if ((usedSpace + neededSpace) < allowedSpace) {
            // we have enough free space to upload our data
            enoughSpaceAvailable = true;
        }

        return enoughSpaceAvailable;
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
        this.backendCommunicationService = backendCommunicationService;
    }

    public DataManagementService getDataManagementService() {
        return dataManagementService;
    }

    public void setDataManagementService(DataManagementService dataManagementService) {
        this.dataManagementService = dataManagementService;
    }

    public MetadataService getMetadataService() {
        return metadataService;
    }

    public void setMetadataService(MetadataService metadataService) {
        this.metadataService = metadataService;
    }

    public S3CommunicationService getS3CommunicationService() {
        return s3CommunicationService;
    }

    public void setS3CommunicationService(S3CommunicationService s3CommunicationService) {
        this.s3CommunicationService = s3CommunicationService;
    }

    public void setBeanMappingService(BeanMappingService beanMapper) {
        this.beanMappingService = beanMapper;
    }


     /**
      * Each call permanently lowers statTotalFileSize by lastFileSize. The result is in ms,
      * computed as remaining bytes divided by bytes per ms (kbit/s / 8). When statSpeed is not
      * positive it returns 0, and the caller then keeps its previous estimate.
      */
     private long calculateRemainingTime(long lastFileSize) {
        long remainingTime = 0;
        this.statTotalFileSize = this.statTotalFileSize - lastFileSize;

        if (this.statSpeed > 0) {

            remainingTime = this.statTotalFileSize / (this.statSpeed / 8);
        }
        return remainingTime;
    }

    /** Sends a message with the current upload speed and remaining time
     *
     * @param msgId
     * @param added
     * @param percentage
     */
    private void sendStatMessage( String msgId, String added, float percentage) {
        // The remain text reads as a new line, then "<SPEED> 360 kbit/s; <TIME_TO_GO> <time>
        // <HOUR_STRING>".
        String speed = NbBundle.getMessage(BackupServiceImpl.class, "SPEED");
        String restTime = NbBundle.getMessage(BackupServiceImpl.class, "TIME_TO_GO");
        String hour = NbBundle.getMessage(BackupServiceImpl.class, "HOUR_STRING");

        StringBuilder sb = new StringBuilder();
        sb.append(added);

        StringBuilder sbRemain = new StringBuilder();
        sbRemain.append('\n');
        sbRemain.append(speed);
        sbRemain.append(" " + this.statSpeed);
        sbRemain.append(" kbit/s; ");
        sbRemain.append(restTime + " ");
        sbRemain.append(ProcessUtil.getTimeString(this.statRestTime));
        sbRemain.append(" " + hour);
        sendMessage(msgId, sb.toString(), sbRemain.toString(), percentage);

    }

}
