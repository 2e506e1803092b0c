package com.torledor.client.services;

import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.BackupSetFile;
import com.torledor.client.domain.BackupSetFolder;
import com.torledor.client.domain.Log;
import com.torledor.client.domain.Product;
import com.torledor.client.services.api.BeanMappingService;
import com.torledor.transfer.Backup;
import com.torledor.transfer.BackupFile;
import com.torledor.transfer.BackupFiles;
import com.torledor.transfer.BackupSets;
import com.torledor.transfer.Backups;
import com.torledor.transfer.Logs;
import com.torledor.transfer.Rate;
import com.torledor.transfer.Statistics;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.dozer.Mapper;

/**
 *
 * Uses the Dozer framework to map the transfer beans to the corresponding
 * domain object. The {@link Mapper} is instantiated only once
 * and reused for every mapper.map() call
 *
 */
public class BeanMappingServiceImpl extends BeanMappingService {

    /**
     * Created lazily by initMapper and then shared by every mapping call of this instance.
     */
    private Mapper mapper;

    @Override
    public BackupSet mapFromTransfer(com.torledor.transfer.BackupSet transferBackupSet) {
        BackupSet dest = new BackupSet();
        initMapper();
        mapper.map(transferBackupSet, dest);
        //wie bei map-transfer-liste muessen wir auch hier alle FOlders durchsotieren, damit
        // bidirekttionale beziehungen wieder richtig hergestellt werden
        dest = reinjectParents(dest);
        return dest;

    }

    @Override
    public com.torledor.transfer.BackupSet mapFromClient(BackupSet backupSet) {
        com.torledor.transfer.BackupSet dest = new com.torledor.transfer.BackupSet();
        initMapper();
        mapper.map(backupSet, dest);
        return dest;
    }

    @Override
    public BackupFile mapFromClient(com.torledor.client.domain.BackupFile backupFile) {
        BackupFile dest = new BackupFile();
        initMapper();
        mapper.map(backupFile, dest);
        return dest;
    }

    @Override
    public Backup mapFromClient(com.torledor.client.domain.Backup backup) {
        Backup dest = new Backup();
        initMapper();
        mapper.map(backup, dest);
        return dest;
    }

    /**
     * this method creates a list of backupsets. the backupsets are the corresponding
     * domain-objects related to the transferobjects
     *
     * @param backupSets
     * @return
     */
    @Override
    public List<BackupSet> mapFromTransfer(BackupSets backupSets) {
        List<com.torledor.transfer.BackupSet> transBackupSets = backupSets.getBackupSets();
        List<BackupSet> domBackupSets = new ArrayList<BackupSet>();
        initMapper();
        for (com.torledor.transfer.BackupSet tbs : transBackupSets) {
            BackupSet dest = new BackupSet();
            mapper.map(tbs, dest);
            dest = reinjectParents(dest);
            domBackupSets.add(dest);
        }
        return domBackupSets;
    }

    /**
     * creates a list of backups and returns them.
     * after mapping, the parents are added again to all folders
     * and files of each backupset
     *
     * @param backups
     * @return
     */
    @Override
    public List<com.torledor.client.domain.Backup> mapFromTransfer(Backups backups) {
        List<Backup> transferBackups = backups.getBackups();
        List<com.torledor.client.domain.Backup> domainBackups = new ArrayList<com.torledor.client.domain.Backup>();
        initMapper();
        for (Backup transferBackup : transferBackups) {
            com.torledor.client.domain.Backup dest = new com.torledor.client.domain.Backup();
            mapper.map(transferBackup, dest);
            dest.setBackupset(reinjectParents(dest.getBackupset()));
            domainBackups.add(dest);
        }

        return domainBackups;
    }

    @Override
    public List<com.torledor.client.domain.BackupFile> mapFromTransfer(BackupFiles backupFiles) {
        List<BackupFile> transferBackups = backupFiles.getFiles();
        List<com.torledor.client.domain.BackupFile> domainBackupFiles = new ArrayList<com.torledor.client.domain.BackupFile>();
        initMapper();
        for (BackupFile transferBackup : transferBackups) {
            com.torledor.client.domain.BackupFile dest = new com.torledor.client.domain.BackupFile();
            mapper.map(transferBackup, dest);
            domainBackupFiles.add(dest);
        }
        return domainBackupFiles;
    }

    @Override
    public long mapFromTransfer(Statistics stat) {

        return stat.getUsedStorage();
    }

    @Override
    public Product mapFromTransfer(com.torledor.transfer.Product product) {
        Rate rate = product.getRate();
        Product prod = new Product();
        initMapper();
        mapper.map(product, prod);
        prod.setSpace(rate.getTrafficPerMonth());
        if (rate.getPricePerMonth().doubleValue() > 0) {
            prod.setExtensible(true);
        } else {
            prod.setExtensible(false);
        }
        if (rate.getPricePerUnit().floatValue() > 0) {
            prod.setExceedable(true);
        } else {
            prod.setExceedable(false);
        }
        return prod;
    }


    @Override
    public List<Log> mapFromTransfer(Logs logs) {
        List<com.torledor.transfer.Log> transferLogs = logs.getOperationLogs();
        List<Log> domainLogs = new ArrayList<Log>();
        initMapper();
        for (com.torledor.transfer.Log transLog : transferLogs) {
            Log domLog = new Log();
            mapper.map(transLog, domLog);
            domainLogs.add(domLog);
        }
        return domainLogs;
    }

    private void initMapper() {
        if (mapper == null) {
            mapper = new DozerBeanMapper();
        }
    }

    /**
     * The same instance is modified in place and returned. The root folder must not be null.
     */
    private BackupSet reinjectParents(BackupSet dest) {
        BackupSetFolder root = dest.getRoot();
        root = reinjectParents(root);
        return dest;
    }

    /**
     * Depth first: each subfolder gets its parent before its own children are handled. The given
     * folder's own parent is left unchanged. getFolders and getFiles must return lists, not null.
     */
    private BackupSetFolder reinjectParents(BackupSetFolder root) {
        // ich muss alle ordner durchsuchen mittels list folders
        List<BackupSetFolder> folders = root.getFolders();
        for (BackupSetFolder folder : folders) {
            // ich injecte sie sofort ins ordner
            folder.setParent(root);
            folder = reinjectParents(folder);
        }
        //durchsuche liste der files des aktuellen ordners und fügt den parent ordner als parent ein
        List<BackupSetFile> files = root.getFiles();
        for (BackupSetFile file : files) {
            // ich injecte sie sofort ins ordner
            file.setParent(root);
        }
        return root;
    }

    @Override
    public com.torledor.transfer.Log mapFromClient(Log log) {
        com.torledor.transfer.Log transferLog = new com.torledor.transfer.Log();
        initMapper();
        mapper.map(log, transferLog);
        return transferLog;
    }
}
