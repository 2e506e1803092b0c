package com.torledor.client.ui.backupset;

import java.util.Comparator;
import java.util.Locale;

import org.openide.filesystems.FileObject;

/**
 * Custom compare of Backup Set file for sorting in ascending alphabetical order.
 *
 */
public class BackupSetComparator implements Comparator<FileObject> {

    /**
     * File name comparison.
     * Compare is case-insensitive.
     * @param fileOne file to compare
     * @param fileTwo file to compare
     * @return fileOne name < fileTwo name -> -1
     * @return fileOne name = fileTwo name -> 0
     * @return fileOne name > fileTwo name -> 1
     */
    public int compare(FileObject fileOne, FileObject fileTwo) {
        int result = 0;

        // A null name sorts before any non-null name, and two null names compare as equal.
        if (fileOne.getName() == null) {
            if (fileTwo.getName() == null) {
                result = 0;
            } else {
                result = -1;
            }
        } else {
            if (fileTwo.getName() == null) {
                result = 1;
            } else {
                // Upper-casing with the English locale keeps the order independent of the default
                // locale. For non-null names the full compareTo result is returned, not only -1 or
                // 1. For example, "abc" against "ABD" gives "ABC" against "ABD", which is
                // negative.
                result = fileOne.getName().toUpperCase(Locale.ENGLISH).compareTo(
                        fileTwo.getName().toUpperCase(Locale.ENGLISH));
            }
        }
        return result;
    }
}
