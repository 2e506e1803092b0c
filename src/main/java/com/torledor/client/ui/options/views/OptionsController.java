/*
 * Mediates between the options form's model and the stored application, schedule and key settings.
 * load and save copy settings between the preferences and the model on SwingWorker background
 * threads. Both set the model's transferring flag first, and the workers' done methods clear it
 * again on the event thread. While the flag is set, every field setter ignores input. Each
 * accepted edit marks the model modified and reruns checkValidity, which sets the model's message
 * and valid flag. Key generation, import and export go through the key management service using
 * the model's key directory and cipher, and the key file is found by the name cipher plus
 * "_keyfile.key".
 */
package com.torledor.client.ui.options.views;

import com.torledor.client.preferences.ApplicationPreferences;
import com.torledor.client.preferences.BackupNotification;
import com.torledor.client.preferences.SchedulePreferences;
import com.torledor.client.services.api.EncryptionService;
import com.torledor.client.services.api.KeyManagementService;
import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.ui.errordisplayer.MessageDisplayer;
import com.torledor.client.ui.options.OptionsModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.management.ServiceNotFoundException;
import javax.swing.SwingWorker;

import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class OptionsController {

    /**
     * Bundle keys resolved against OptionsPanel's resources in checkValidity. The two ERR keys
     * make the form invalid, while the WAR key only sets a message.
     */
    private static final String KEY_ERR001 = "OptionsPanel.txTempDirectory.ERR001";
    private static final String KEY_ERR002 = "OptionsPanel.txTempDirectory.ERR002";
    private static final String KEY_WAR001 = "OptionsPanel.txKeyFile.WAR001";

    private OptionsModel model;
    /**
     * Obtained once in the constructor and shared by the key operations, each of which points it
     * at a key directory before using it.
     */
    private KeyManagementService keyManagementService;

    /**
     * Fetches preferences and the cipher list off the event thread, then copies them into the
     * model in done, which SwingWorker runs on the event dispatch thread.
     */
    private class ApplicationPreferencesLoader extends SwingWorker<Boolean, String> {

        /**
         * Written by doInBackground and read by done. All three are assigned before the result
         * becomes true, and done only reads them in that case.
         */
        private ApplicationPreferences prefs = null;
        private SchedulePreferences schedPrefs = null;
        private List<String> cipherList = null;

        @Override
        protected Boolean doInBackground() {
            // Stays false when any service lookup throws, which makes done leave the model
            // untouched.
            Boolean result = false;

            try {
                prefs = ApplicationPreferences.getDefault();
                schedPrefs = SchedulePreferences.getDefault();
                EncryptionService encryptionService = EncryptionService.getDefault();
                cipherList = encryptionService.getCypherList();
                result = true;
            } catch (ServiceNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }

            return result;
        }

        @Override
        protected void done() {
            try {
                // Returns the doInBackground value. An exception thrown there arrives here wrapped
                // in an ExecutionException.
                Boolean result = get();

                if (result) {
                    model.setTempDirectory(prefs.getTempDirectory());
                    model.setCipherList(cipherList);
                    model.setCipher(prefs.getCipher());
                    // An empty stored cipher falls back to the first listed one; for example, a
                    // stored "" with list {A, B} gives A.
                    if (model.getCipher().equals("")) {
                        model.setCipher(cipherList.get(0));
                    }

                    // Must precede setKeyFile, because getKeyFileName reads the key directory from
                    // the model.
                    model.setKeyDirectory(prefs.getKeyDirectory());
                    model.setKeyFile(getKeyFileName(model.getCipher()));
                    model.setUser(prefs.getUser());
                    model.setPassword(prefs.getPassword());
                    model.setTorledorBaseUri(prefs.getTorledorBaseUri());
                    model.setBackupNotification(schedPrefs.getBackupNotification());
                    model.setBackupMaxProcessorLoad(schedPrefs.getBackupMaxProcessorLoad());
                    // Until this point transferring stays true, so any controller setter called
                    // while fields are filled is ignored and cannot mark the model modified.
                    model.setTransferring(false);
                    // The freshly loaded values equal the stored ones, so the form starts
                    // unmodified.
                    model.setModified(false);
                    checkValidity();
                }

            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Copies the model into the stored preferences off the event thread. Its done method then
     * marks the form clean.
     */
    private class ApplicationPreferencesUpdater extends SwingWorker<Boolean, String> {

        @Override
        protected Boolean doInBackground() throws Exception {
            Boolean result = false;

            // Reads the model from the background thread. save set transferring beforehand, so the
            // controller setters leave the model unchanged meanwhile.
            ApplicationPreferences prefs = ApplicationPreferences.getDefault();
            prefs.setTempDirectory(model.getTempDirectory());
            prefs.setCipher(model.getCipher());
            prefs.setKeyDirectory(model.getKeyDirectory());
            prefs.setUser(model.getUser());
            prefs.setPassword(model.getPassword());
            prefs.setTorledorBaseUri(model.getTorledorBaseUri());

            SchedulePreferences schedPrefs = SchedulePreferences.getDefault();
            schedPrefs.setBackupNotification(model.getBackupNotification());
            schedPrefs.setBackupMaxProcessorLoad(model.getBackupMaxProcessorLoad());

            // Only reached when no preference write threw. Any exception instead reaches done as
            // an ExecutionException.
            result = true;

            return result;
        }

        @Override
        protected void done() {
            try {
                Boolean result = get();

                if (result) {
                    model.setTransferring(false);
                    model.setModified(false);
                }
            } catch (InterruptedException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ExecutionException ex) {
                Exceptions.printStackTrace(ex);
                // Not saved: the form takes input again.
                model.setTransferring(false);
            }
        }
    }

    public OptionsController(OptionsModel model) {

        try {
            this.model = model;
            keyManagementService = KeyManagementService.getDefault();
        } catch (ServiceNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void load() {
        // Set before the worker starts, so form edits are ignored until the loader's done clears
        // it.
        model.setTransferring(true);

        ApplicationPreferencesLoader loader = new ApplicationPreferencesLoader();
        loader.execute();

    }

    public void save() {
        model.setTransferring(true);
        // Normalized on the event thread before the worker copies them. For example, a relative
        // "a/../b" is stored as the absolute path of b under the working directory.
        model.setTempDirectory(FileUtil.normalizeFile(new File(model.getTempDirectory())).getAbsolutePath());
        model.setKeyDirectory(FileUtil.normalizeFile(new File(model.getKeyDirectory())).getAbsolutePath());

        ApplicationPreferencesUpdater updater = new ApplicationPreferencesUpdater();
        updater.execute();
    }

    /**
     * Generates a key for the current cipher into the model's key directory. When the service then
     * holds a key, it writes the file and refreshes the model's key file name. Otherwise it shows
     * an error.
     */
    public void generateKey() {
        File keyDir = new File(model.getKeyDirectory());
        String cipher = model.getCipher();
        keyManagementService.setKeyDir(keyDir);
        keyManagementService.generateKey(cipher);
        if (keyManagementService.getKey(cipher) != null) {
            keyManagementService.saveKeyToFile(cipher);
            // Re-reads the file from disk, so the model names the file just written.
            model.setKeyFile(getKeyFileName(cipher));
            checkValidity();
        } else {
            MessageDisplayer.displayErrorMessage(new TorledorException("ERR011", null));
        }
    }

    /**
     * Loads a key for the current cipher from the chosen file and rewrites it into the key
     * directory under the standard name. Any exception on the way is reported as ERR012.
     */
    public void importKey(String importFileName) {
        try {
            String cipher = model.getCipher();
            File importFile = new File(importFileName);
            keyManagementService.loadKeyFromFile(cipher, importFile);
            // Saved to the model's directory, where getKeyFileName looks, as in generateKey.
            keyManagementService.setKeyDir(new File(model.getKeyDirectory()));

            if (keyManagementService.getKey(cipher) != null) {
                keyManagementService.saveKeyToFile(cipher);
                model.setKeyFile(getKeyFileName(cipher));
                checkValidity();
            } else {
                MessageDisplayer.displayErrorMessage(new TorledorException("ERR012", null));
            }

        } catch (Exception exc) {
            MessageDisplayer.displayErrorMessage(new TorledorException("ERR012", exc));
        }
    }

    /**
     * Writes the current cipher's key into exportDir. FileNotFoundException must be caught before
     * IOException because it is a subclass.
     */
    public void exportKey(String exportDir) {
        try {
            String cipher = model.getCipher();
            // The key file is copied from the model's directory, where getKeyFileName found it.
            keyManagementService.setKeyDir(new File(model.getKeyDirectory()));
            keyManagementService.saveKeyToFile(cipher, exportDir);
        } catch (FileNotFoundException exc) {
            MessageDisplayer.displayErrorMessage(new TorledorException("ERR013", exc));
        } catch (IOException exc) {
            MessageDisplayer.displayErrorMessage(new TorledorException("ERR014", exc));
        }
    }

    /**
     * Ignored while transferring or when the value is unchanged, so an event repeating the current
     * value does not mark the form modified.
     */
    public void setTempDirectory(String newValue) {
        // Repositionner le répertoire temporaire?
        if (!model.isTransferring() && !model.getTempDirectory().equals(newValue)) {
            model.setTempDirectory(newValue);
            model.setModified(true);
            checkValidity();
        }
    }

    public void setCipher(String newValue) {
        // Changer d'algorithme?
        if (!model.isTransferring() && !model.getCipher().equals(newValue)) {
            model.setCipher(newValue);
            // The key file name depends on the cipher; for example, cipher C looks for
            // C_keyfile.key in the key directory.
            model.setKeyFile(getKeyFileName(newValue));
            model.setModified(true);
            checkValidity();
        }
    }

    public void setKeyDirectory(String newValue) {
        // Changer le répertoire des fichiers de clés?
        if (!model.isTransferring() && !model.getKeyDirectory().equals(newValue)) {
            model.setKeyDirectory(newValue);
            model.setModified(true);
            checkValidity();
        }
    }

    public void setUser(String newValue) {
        // Changer d'utilisateur Torledor?
        if (!model.isTransferring() && !model.getUser().equals(newValue)) {
            model.setUser(newValue);
            model.setModified(true);
            checkValidity();
        }
    }

    public void setPassword(String newValue) {
        // Changer le mot de passe Torledor?
        if (!model.isTransferring() && !model.getPassword().equals(newValue)) {
            model.setPassword(newValue);
            model.setModified(true);
            checkValidity();
        }
    }

    public void setTorledorBaseUri(String newValue) {
        // Repositionner url Torledor?
        if (!model.isTransferring() && !model.getTorledorBaseUri().equals(newValue)) {
            model.setTorledorBaseUri(newValue);
            model.setModified(true);
            checkValidity();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Vérifications">
    private void checkValidity() {
        // Vérifier la validité du répertoire de base
        String directory = model.getTempDirectory();
        // An empty temporary directory makes the form invalid and skips the remaining checks.
        if (directory.length() == 0) {
            model.setMessage(NbBundle.getMessage(OptionsPanel.class, KEY_ERR001));
            model.setValid(false);
            return;
        }
        if (directory.length() != 0) {
            File file = new File(directory);
            // The path must exist and be a directory, and the message is formatted with the
            // offending file.
            if (!file.exists() || !file.isDirectory()) {
                model.setMessage(NbBundle.getMessage(OptionsPanel.class, KEY_ERR002, file));
                model.setValid(false);
                return;
            }
        }
        // Vérifier la présence d'un fichier de clés
        String keyFile = model.getKeyFile();
        // A missing key file only sets a warning message; the form still counts as valid.
        if (keyFile.length() == 0) {
            model.setMessage(NbBundle.getMessage(OptionsPanel.class, KEY_WAR001));
            model.setValid(true);
        } else {
            // A null message clears any message left by an earlier check.
            model.setMessage(null);
            model.setValid(true);
        }
    }

    /**
     * Returns only the bare file name, or "" when it is absent. For example, directory /k and
     * cipher C check /k/C_keyfile.key and return C_keyfile.key.
     */
    private String getKeyFileName(String cipher) {
        String keyFile = "";
        File dir = new File(model.getKeyDirectory());
        File file = FileUtil.normalizeFile(new File(dir, cipher + "_keyfile.key"));
        if (file.exists()) {
            keyFile = file.getName();
        }
        return keyFile;
    }
    // </editor-fold>

    public void setBackupNotification(BackupNotification newValue) {
        // Changer l'option de notification?
        if (!model.isTransferring()) {
            model.setBackupNotification(newValue);
            model.setModified(true);
            checkValidity();
        }
    }

    public void setBackupMaxProcessorLoad(int newValue) {
        // Changer la charge maximale du processeur?
        if (!model.isTransferring()) {
            // Like setBackupNotification, any accepted value marks the form modified, even an
            // unchanged one.
            model.setBackupMaxProcessorLoad(newValue);
            model.setModified(true);
            checkValidity();
        }
    }

}
