/*
 * Stand-in for the backup vendor's backend server, its gatekeeper and S3: one customer account
 * with its product and everything the client stored for it (kept in memory).
 */
package com.torledor.stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

class Account {

    final String email;
    final String password;
    final long customerId;
    /** Space in MB, -1 unlimited. */
    final int space;
    final String pricePerMonth;
    final String pricePerUnit;
    final int unitSize;

    final Map<Long, Element> backupSets = new LinkedHashMap<>();
    final Map<Long, Element> backups = new LinkedHashMap<>();
    /** The files of each backup (by backup id), as recorded by PUT backup/file. */
    final Map<Long, List<Element>> files = new LinkedHashMap<>();
    final Map<Long, Element> logs = new LinkedHashMap<>();

    /**
     * spec is email:password:spaceMB[:pricePerMonth[:pricePerUnit[:unitSize]]]; prices default
     * to 0.
     */
    Account(String spec, long customerId) {
        String[] p = spec.trim().split(":");
        if (p.length < 3) {
            throw new IllegalArgumentException("user must be email:password:spaceMB[:pricePerMonth[:pricePerUnit[:unitSize]]]: " + spec);
        }
        email = p[0];
        password = p[1];
        space = Integer.parseInt(p[2]);
        pricePerMonth = p.length > 3 ? p[3] : "0";
        pricePerUnit = p.length > 4 ? p[4] : "0";
        unitSize = p.length > 5 ? Integer.parseInt(p[5]) : 0;
        this.customerId = customerId;
    }

    List<Element> filesOf(long backupId) {
        return files.computeIfAbsent(backupId, k -> new ArrayList<>());
    }
}
