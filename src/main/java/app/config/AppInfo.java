/*
 * Holds one app's settings as public fields that callers fill and read directly. Its one static
 * helper encrypts a link through Encryptor.
 */
package app.config;

import android.util.Log;

import app.log.Logger;
import app.crypto.Encryptor;

public class AppInfo {
    /**
     * Returns null when link is null or when encryption throws; the exception is logged, not
     * passed on. A non-null link is encrypted with the given key by a new Encryptor.
     */
    protected static String encryptLink(String link, String key) {
        Logger.info("ExtLinkEncript");
        if (link != null) {
            try {
                return new Encryptor().encrypt(link, key);
            } catch (Exception e) {
                Logger.error("Error_MyLibGestorApps_GestorApp:ExtLinkEncript", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    public String appName;
    public String packageName;
    public int versionCode;
    public int updateCode;
    public boolean adsEnabled;
    public String linkTitle;
    public String linkText;
    public String linkUrl;
    public String linkIcon;
    public String linkTarget;
    public String linkPosition;
    public String linkExtra;
    public String linkColor;
    public String linkKey;
    public String storeUrl;
    public String[] allowedApps;
    public String[] blockedApps;
    public String appVersion;
    public String versionDate;
    public int promptLimit;
    public int tutorialStep;
    public boolean tutorialEnabled;
    /**
     * Setting names and their defaults, matched by index.
     */
    public String[] settingKeys;
    /**
     * Read together with settingKeys, so both arrays need the same length.
     */
    public String[] defaultValues;
    public String dataDirectory;
    public String encodedTextA;
    public String encodedTextB;
    public String encodedTextC;
    public String encodedTextD;
    public String encodedTextE;
    public String serverScriptPath;
    public String remoteRootPath;
    public String configFormat;
}
