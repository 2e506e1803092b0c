/*
 * Accumulates totals for a group of files and folders: byte size, file count and folder count. add
 * and del merge another instance into this one in place, and addNumberOfFiles and addTotalSize
 * change single counters. No method changes its argument.
 */
package com.torledor.client.domain;

public class InstantMetadata {

    private long totalSize;
    private int numberOfFiles;
    private int numberOfFolders;

    public InstantMetadata() {
        totalSize = 0;
        numberOfFiles = 0;
        numberOfFolders = 0;
    }

    public InstantMetadata(long totalSize, int numberOfFiles, int numberOfFolders) {
        this.totalSize = totalSize;
        this.numberOfFiles = numberOfFiles;
        this.numberOfFolders = numberOfFolders;
    }

    /**
     * Mutates and returns this, so calls can chain; for example (100, 2, 1).add((50, 1, 0)) leaves
     * (150, 3, 1). A null argument throws NullPointerException.
     */
    public InstantMetadata add(InstantMetadata inst) {
        this.totalSize += inst.getTotalSize();
        this.numberOfFiles += inst.getNumberOfFiles();
        this.numberOfFolders += inst.getNumberOfFolders();

        return this;
    }

    public void addNumberOfFiles(int numberOfFiles){
        this.numberOfFiles += numberOfFiles;
    }

    public void addTotalSize(long totalFileSize){
        this.totalSize += totalFileSize;
    }

    /**
     * Undoes an earlier add of the same values field by field: (150, 3, 1).del((50, 1, 0)) gives
     * back (100, 2, 1).
     */
    public InstantMetadata del(InstantMetadata inst) {
        this.totalSize -= inst.getTotalSize();
        this.numberOfFiles -= inst.getNumberOfFiles();
        this.numberOfFolders -= inst.getNumberOfFolders();

        return this;
    }

    @Override
    public String toString() {
        // Produces three labelled lines separated by CRLF.
        StringBuilder buf = new StringBuilder("");
        buf.append("totalFilesize: " + this.totalSize + "\r\n");
        buf.append("Files: " + this.numberOfFiles + "\r\n");
        buf.append("Folders: " + this.numberOfFolders);
        return buf.toString();
    }

    public int getNumberOfFiles() {
        return numberOfFiles;
    }

    public void setNumberOfFiles(int numberOfFiles) {
        this.numberOfFiles = numberOfFiles;
    }

    public int getNumberOfFolders() {
        return numberOfFolders;
    }

    public void setNumberOfFolders(int numberOfFolders) {
        this.numberOfFolders = numberOfFolders;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
