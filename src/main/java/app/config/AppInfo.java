package app.config;

import android.util.Log;

import app.log.Logger;
import app.crypto.Encryptor;

/**
 * Plain holder of public fields; nothing here validates or fills them.
 */
public class AppInfo {
    /**
     * Returns null for a null link or when encryption throws, so callers must handle null. It logs
     * on every call, even a null link.
     */
    protected static String encryptLink(String link, String key) {
        Logger.logInfo("ExtLinkEncript");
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
}
