/*
 * Builds an app's key/value settings through the base class, then sets playStoreEnabled from the
 * app name. Names in the base list keep Play Store on. Their "_Ext" forms and the game "_SP" forms
 * turn it off. A name in neither list keeps the default.
 */
package app.config;

import android.util.Log;

import app.core.data.KeyValueData;
import app.log.Logger;

public final class PlayStoreConfig extends KeyValueData {
    /**
     * Stays true for any name not matched below; testEnabled is not changed by this constructor.
     */
    public boolean playStoreEnabled = true;
    public boolean testEnabled = false;
    private String appName = "";

    public PlayStoreConfig(String appName, String[] keys, String[] values) {
        super(keys, values);
        Logger.info("IniConstruc");
        this.appName = appName;
        Logger.info("VerifAppPlayStore");

        // Names must match exactly, with case, so "FlashLight_ext" leaves the flag true. A null
        // appName throws on equals; the error is logged and the flag stays true.
        try {
            // Enable PlayStore for base apps
            if (this.appName.equals("CryptApp") || this.appName.equals("XplorApp") ||
                this.appName.equals("InstantTraductor") || this.appName.equals("InstantTraductorLight") ||
                this.appName.equals("CamTraductor") || this.appName.equals("CalendarNotes") ||
                this.appName.equals("FlashLight")) {
                this.playStoreEnabled = true;
            }

            // Disable PlayStore for Ext versions
            if (this.appName.equals("CryptApp_Ext") || this.appName.equals("XplorApp_Ext") ||
                this.appName.equals("InstantTraductor_Ext") || this.appName.equals("InstantTraductorLight_Ext") ||
                this.appName.equals("CamTraductor_Ext") || this.appName.equals("CalendarNotes_Ext") ||
                this.appName.equals("FlashLight_Ext")) {
                this.playStoreEnabled = false;
            }

            // Each game pair is tested on its own: "GameAbc_SP" sets false here, and the later
            // pairs do not match it, so it stays false.
            if (this.appName.equals("GameAbc")) {
                this.playStoreEnabled = true;
            } else if (this.appName.equals("GameAbc_SP")) {
                this.playStoreEnabled = false;
            }

            if (this.appName.equals("Game123")) {
                this.playStoreEnabled = true;
            } else if (this.appName.equals("Game123_SP")) {
                this.playStoreEnabled = false;
            }

            if (this.appName.equals("GameAbcQuiz")) {
                this.playStoreEnabled = true;
            } else if (this.appName.equals("GameAbcQuiz_SP")) {
                this.playStoreEnabled = false;
            }

            if (this.appName.equals("Game123Quiz")) {
                this.playStoreEnabled = true;
            } else if (this.appName.equals("Game123Quiz_SP")) {
                this.playStoreEnabled = false;
            }

        } catch (Exception e) {
            Logger.error("Error_MyLibGestorApps_ConfigApp:VerifAppPlayStore", Log.getStackTraceString(e));
        }
    }
}
