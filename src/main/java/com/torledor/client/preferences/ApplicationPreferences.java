/*
 * Keeps application-wide settings in the NetBeans root preference node through a lazily created
 * singleton. saveDefaultValues writes the defaults once, and keys never stored fall back on read
 * to defaults computed on the spot. Credentials live in two places: the in-memory user and
 * password fields, and persisted keys. The persisted keys are used only while remember-credentials
 * here or automatic login in SchedulePreferences is on. Service addresses are derived by appending
 * fixed paths to the stored base URI.
 */
package com.torledor.client.preferences;

import java.io.File;
import java.util.prefs.Preferences;

import org.openide.filesystems.FileUtil;
import org.openide.util.NbPreferences;

public class ApplicationPreferences {

  public static final String PROP_PREFERENCES_SET = "Application.preferencesSet";

  public static final String PROP_FIRST_START = "Application.firstStart";

  public static final String PROP_TEMP_DIRECTORY = "Application.tempDirectory";

  public static final String PROP_CIPHER = "Application.cipher";

  public static final String PROP_KEY_DIRECTORY = "Application.keyDirectory";

  public static final String PROP_TORLEDOR_BASE_URI = "Application.torledorBaseUri";

  public static final String PROP_UID_FILEPREFIX = "Application.torledorUid";

  public static final String PROP_SHOW_WELCOME_DIALOG = "Application.showWelcomeDialog";

  public static final String PROP_REMEMBER_CREDENTIALS = "Application.rememberCredentials";

  public static final String PROP_USERNAME = "Application.username";

  public static final String PROP_PASSWORD = "Application.password";

  private static final String DEFAULT_STRING = "";

  private static final String DEFAULT_CIPHER = "AES";

  private static final String DEFAULT_TORLEDOR_BASE_URI = "https://www.backup-service.example";

  private static ApplicationPreferences instance;

  private String user = null;

  private String password = null;

  private String prefixUid;

  private Preferences prefs;

  private ApplicationPreferences() {
    prefs = NbPreferences.root();
  }

  /**
   * Synchronized so that concurrent first calls still create exactly one instance.
   */
  public static synchronized ApplicationPreferences getDefault() {
    if (instance == null) {
      instance = new ApplicationPreferences();
    }
    return instance;
  }

  /**
   * The guard flag is set first and checked on every call, so defaults are written only once and
   * later starts keep the user's edits. The base URI and welcome-dialog keys are not written here
   * and resolve to their defaults on read.
   */
  public void saveDefaultValues() {
    if (!isPreferencesSet()) {
      setPreferencesSet(true);
      setFirstStart(true);
      setTempDirectory(getDefaultTempDirectory());
      setCipher(getDefaultCipher());
      setKeyDirectory(getDefaultKeyDirectory());
      setRememberCredentials(false);
    }
  }

  public String getApplicationTitle() {
    return "Backupdienst DatenTransferProgramm";
  }

  public String getApplicationVersion() {
    return "1.0.3";
  }

  /**
   * Re-applies the in-memory values through the setters so storage follows the current flags. If
   * remember-credentials and automatic login are both off, a call removes both stored keys; if
   * either is on, it persists the values held in memory.
   */
  public void updateCredentials() {
    setUser(user);
    setPassword(password);
  }

  /**
   * With either flag on, the stored name wins and the in-memory field is used only when no key
   * exists. With both flags off, the stored key is ignored.
   */
  public String getUser() {
    SchedulePreferences schedulePreferences = SchedulePreferences.getDefault();
    if (isRememberCredentials() || schedulePreferences.isBackupAutomaticLogin()) {
      return prefs.get(PROP_USERNAME, user);
    } else {
      return user;
    }
  }

  /**
   * The field is always updated, while the persisted copy is written or deleted depending on the
   * same two flags getUser checks, so reads and writes agree.
   */
  public void setUser(String user) {
    this.user = user;

    SchedulePreferences schedulePreferences = SchedulePreferences.getDefault();
    if (isRememberCredentials() || schedulePreferences.isBackupAutomaticLogin()) {
      prefs.put(PROP_USERNAME, user);
    } else {
      prefs.remove(PROP_USERNAME);
    }
  }

  /**
   * Same rule as getUser: the stored password only counts while remember-credentials or automatic
   * login is on.
   */
  public String getPassword() {
    SchedulePreferences schedulePreferences = SchedulePreferences.getDefault();
    if (isRememberCredentials() || schedulePreferences.isBackupAutomaticLogin()) {
      return prefs.get(PROP_PASSWORD, password);
    } else {
      return password;
    }
  }

  /**
   * Mirrors setUser for the password key.
   */
  public void setPassword(String password) {
    this.password = password;

    SchedulePreferences schedulePreferences = SchedulePreferences.getDefault();
    if (isRememberCredentials() || schedulePreferences.isBackupAutomaticLogin()) {
      prefs.put(PROP_PASSWORD, password);
    } else {
      prefs.remove(PROP_PASSWORD);
    }
  }

  public boolean isPreferencesSet() {
    return prefs.getBoolean(PROP_PREFERENCES_SET, false);
  }

  public void setPreferencesSet(boolean value) {
    prefs.putBoolean(PROP_PREFERENCES_SET, value);
  }

  /**
   * Defaults to true, so a store without the key reports a first start.
   */
  public boolean isFirstStart() {
    return prefs.getBoolean(PROP_FIRST_START, true);
  }

  public void setFirstStart(boolean value) {
    prefs.putBoolean(PROP_FIRST_START, value);
  }

  public boolean isRememberCredentials() {
    return prefs.getBoolean(PROP_REMEMBER_CREDENTIALS, false);
  }

  public void setRememberCredentials(boolean value) {
    prefs.putBoolean(PROP_REMEMBER_CREDENTIALS, value);
  }

  public boolean isShowWelcomeDialog() {
    return prefs.getBoolean(PROP_SHOW_WELCOME_DIALOG, true);
  }

  public void setShowWelcomeDialog(boolean value) {
    prefs.putBoolean(PROP_SHOW_WELCOME_DIALOG, value);
  }

  public void setPrefixUid(String value) {
    prefs.put(PROP_UID_FILEPREFIX, value);
  }

  /**
   * Returns null when no prefix was stored.
   */
  public String getPrefixUid() {
    return prefs.get(PROP_UID_FILEPREFIX, null);
  }

  /**
   * Falls back to the normalized system temp directory when no path was stored.
   */
  public String getTempDirectory() {
    return prefs.get(PROP_TEMP_DIRECTORY, getDefaultTempDirectory());
  }

  private String getDefaultTempDirectory() {
    File tempDirectory = FileUtil.normalizeFile(new File(System.getProperty("java.io.tmpdir")));
    return tempDirectory.getAbsolutePath();
  }

  public void setTempDirectory(String value) {
    prefs.put(PROP_TEMP_DIRECTORY, value);
  }

  public String getCipher() {
    return prefs.get(PROP_CIPHER, getDefaultCipher());
  }

  private String getDefaultCipher() {
    return DEFAULT_CIPHER;
  }

  public void setCipher(String value) {
    prefs.put(PROP_CIPHER, value);
  }

  /**
   * The default argument is evaluated on every call. As a result, the keys folder under the
   * netbeans.user directory is created if missing, even when a stored path is returned.
   */
  public String getKeyDirectory() {
    return prefs.get(PROP_KEY_DIRECTORY, getDefaultKeyDirectory());
  }

  private String getDefaultKeyDirectory() {
    File userDirectory = new File(System.getProperty("netbeans.user"));
    File keyDirectory = new File(userDirectory, "keys");
    // mkdir creates only the keys folder itself, not missing parent directories.
    if (!keyDirectory.exists()) {
      keyDirectory.mkdir();
    }
    keyDirectory = FileUtil.normalizeFile(keyDirectory);
    return keyDirectory.getAbsolutePath();
  }

  public void setKeyDirectory(String value) {
    prefs.put(PROP_KEY_DIRECTORY, value);
  }

  public String getTorledorBaseUri() {
    return prefs.get(PROP_TORLEDOR_BASE_URI, getDefaultTorledorBaseUri());
  }

  private String getDefaultTorledorBaseUri() {
    return DEFAULT_TORLEDOR_BASE_URI;
  }

  public void setTorledorBaseUri(String value) {
    prefs.put(PROP_TORLEDOR_BASE_URI, value);
  }

  /**
   * Each derived URI is the stored base with a fixed path appended, so a base B yields B +
   * "/online-backup/pages/register.jsf". A base ending in a slash therefore produces a doubled
   * slash.
   */
  public String getTorledorRegisterUri() {
    return getTorledorBaseUri() + "/online-backup/pages/register.jsf";
  }

  public String getTorledorBookProductUri() {
    return getTorledorBaseUri() + "/online-backup/pages/buchung.jsf";
  }

  /**
   * REST endpoint, derived from the base URI the same way as the register page.
   */
  public String getTorledorServiceUri() {
    return getTorledorBaseUri() + "/remote/rest";
  }

  public String getTorledorGateKeeperUri() {
    return getTorledorBaseUri() + "/remote/gatekeeper";
  }
}
