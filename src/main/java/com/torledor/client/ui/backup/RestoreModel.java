/*
 * Holds a restore directory and a flag for using it. getEffectiveRestoreDir yields the directory
 * only while restoreInDir is set and null otherwise, and clearing the flag keeps the stored
 * directory.
 */
package com.torledor.client.ui.backup;

public class RestoreModel {

    String restoreDirectory;
    boolean restoreInDir; //true if files are restored in restoreDirectory

    public String getRestoreDirectory() {
        return restoreDirectory;
    }

    public void setRestoreDirectory(String restoreDirectory) {
        this.restoreDirectory = restoreDirectory;
    }

    public boolean isRestoreInDir() {
        return restoreInDir;
    }

    public void setRestoreInDir(boolean restoreInDir) {
        this.restoreInDir = restoreInDir;
    }

    public String getEffectiveRestoreDir() {
        if (restoreInDir) {
            return restoreDirectory;
        } else {
            return null;
        }
    }
}
