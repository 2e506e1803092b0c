/*
 * Static helpers that open a modal Swing file chooser over the given parent and return the chosen
 * absolute path, or null when it is not approved.
 */
package com.torledor.client.ui.utilities;

import java.awt.Component;

import javax.swing.JFileChooser;

public class FileChooserUtilities {
    public static String selectDirectory(Component parent) {
        String directory = null;

        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // The open dialog blocks until it closes. Any result other than APPROVE_OPTION, such as
        // cancel or error, leaves the directory null.
        int returnVal = chooser.showOpenDialog(parent);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            directory = chooser.getSelectedFile().getAbsolutePath();
        }

        return directory;
    }

    public static String selectFile(Component parent) {
        String file = null;

        // Each call builds a fresh chooser, so no previously browsed directory carries over
        // between calls.
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = chooser.showOpenDialog(parent);

        if(returnVal == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile().getAbsolutePath();
        }

        return file;
    }


    /**
     * Same flow as selectDirectory, but the Save dialog gives a Save approve button instead of
     * Open.
     */
    public static String selectDirectoryForSave(Component parent) {
        String directory = null;

        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = chooser.showSaveDialog(parent);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            directory = chooser.getSelectedFile().getAbsolutePath();
        }

        return directory;
    }
}
