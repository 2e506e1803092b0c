/*
 * Declares the conversions between the client's domain model and the backend's transfer model.
 * Collection wrappers such as BackupSets or Logs come back as plain Lists, while single objects
 * map one to one. Product and Statistics map only toward the client, and Statistics is reduced to
 * a single long.
 */
package com.torledor.client.services.api;

import com.torledor.client.domain.Backup;
import com.torledor.client.domain.BackupFile;
import com.torledor.client.domain.BackupSet;
import com.torledor.client.domain.Log;
import com.torledor.client.domain.Product;
import com.torledor.transfer.BackupFiles;
import com.torledor.transfer.BackupSets;
import com.torledor.transfer.Backups;
import com.torledor.transfer.Logs;
import com.torledor.transfer.Statistics;

import java.util.List;

import javax.management.ServiceNotFoundException;

import org.openide.util.Lookup;

/**
 * Converts between client domain objects and com.torledor.transfer objects. mapFromTransfer goes
 * toward the client and mapFromClient toward transfer. Types with the same simple name in both
 * packages are told apart by the fully qualified name.
 */
public abstract class BeanMappingService {

    /**
     * Looks up the implementation in the global Lookup on each call; a missing registration fails
     * with ServiceNotFoundException rather than a null result.
     */
    public static BeanMappingService getDefault() throws ServiceNotFoundException {
        BeanMappingService impl = Lookup.getDefault().lookup(BeanMappingService.class);
        if (impl == null) {
            throw new ServiceNotFoundException("BeanMappingService");
        }
        return impl;
    }

    public abstract Product mapFromTransfer(com.torledor.transfer.Product transfer);

    /**
     * A whole Statistics object comes back as one long value, not as a domain object.
     */
    public abstract long mapFromTransfer(Statistics transfer);

    public abstract List<BackupSet> mapFromTransfer(BackupSets transfers);

    public abstract List<BackupFile> mapFromTransfer(BackupFiles transfers);

    public abstract List<Backup> mapFromTransfer(Backups transfers);

    public abstract List<Log> mapFromTransfer(Logs transfers);

    /**
     * Sits beside the BackupSets list overload, and Java chooses between all seven mapFromTransfer
     * overloads by the static argument type. A bare null argument matches every overload equally
     * and fails to compile as ambiguous, so it needs a cast.
     */
    public abstract BackupSet mapFromTransfer(com.torledor.transfer.BackupSet transfer);

    /**
     * Each of the four mapFromClient overloads is also chosen by static type, so a bare null here
     * is ambiguous too.
     */
    public abstract com.torledor.transfer.BackupSet mapFromClient(BackupSet client);

    public abstract com.torledor.transfer.Backup mapFromClient(Backup client);

    public abstract com.torledor.transfer.BackupFile mapFromClient(BackupFile client);

    public abstract com.torledor.transfer.Log mapFromClient(Log client);
}
