package app.config;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ads.lib.data.XmlParser;
import app.core.data.KeyValueData;
import app.file.FileUtils;
import app.log.Logger;

import java.io.File;
import java.util.HashMap;

/**
 * The app's settings, loaded over the config's defaults from an XML file in the private files
 * folder, and the start sequence: onComplete runs on the UI thread once they are loaded.
 */
public class AppState {
    protected Activity activity;
    protected AppInfo appInfo;
    public KeyValueData settings;
    /**
     * The app's name, which picks its store page and logo.
     */
    public String appName;
    /**
     * The app's data folder; "/sdcard" stands for the external storage.
     */
    public String dataDirectory;
    /**
     * 1 when the rating prompt is due on this start, else 0.
     */
    public int ratingPromptDue = 0;
    private File configFile;

    public AppState(Activity activity, AppInfo appInfo) {
        Logger.info("+++ GestorApp +++");
        this.activity = activity;
        this.appInfo = appInfo;
        this.appName = appInfo.appName;
        this.dataDirectory = appInfo.dataDirectory.replaceFirst("^/sdcard", Environment.getExternalStorageDirectory().getPath());
        this.configFile = new File(activity.getFilesDir(), appInfo.appName + "." + appInfo.configFormat);
        this.settings = new KeyValueData(appInfo.settingKeys, appInfo.defaultValues);
        loadSettings();
        countStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onComplete();
            }
        });
    }

    private void loadSettings() {
        try {
            if (this.configFile.exists()) {
                String xml = FileUtils.readText(this.configFile, (int) this.configFile.length(), FileUtils.ENC_UTF8);
                XmlParser parser = new XmlParser(this.appInfo.configFormat, this.appInfo.settingKeys);
                parser.parse(xml);
                if (parser.entries != null && parser.entries.length > 0) {
                    HashMap saved = parser.entries[0];
                    for (String key : this.appInfo.settingKeys) {
                        if (saved.get(key) != null) {
                            this.settings.put(key, (String) saved.get(key));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibGestorApps_GestorApp:CargarConfig", Log.getStackTraceString(e));
        }
    }

    /**
     * "ValorarApp" counts the starts; the prompt is due on the start that reaches promptLimit, and
     * the count starts over. "0" means the app was rated and the prompt never shows again.
     */
    private void countStart() {
        try {
            int starts = Integer.parseInt(this.settings.get("ValorarApp"));
            if (starts > 0) {
                if (starts >= this.appInfo.promptLimit) {
                    this.ratingPromptDue = 1;
                    starts = 0;
                }
                this.settings.put("ValorarApp", String.valueOf(starts + 1));
                save();
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibGestorApps_GestorApp:ContarInicio", Log.getStackTraceString(e));
        }
    }

    /**
     * Writes every setting as one element of the root named by configFormat.
     */
    public final void save() {
        try {
            String xml = "<" + this.appInfo.configFormat + ">";
            for (String key : this.appInfo.settingKeys) {
                xml += "<" + key + ">" + this.settings.get(key) + "</" + key + ">";
            }
            xml += "</" + this.appInfo.configFormat + ">";
            FileUtils.writeText(xml, this.configFile, FileUtils.ENC_UTF8, FileUtils.OVERWRITE);
        } catch (Exception e) {
            Logger.reportError("Error_MyLibGestorApps_GestorApp:GuardarConfig", Log.getStackTraceString(e));
        }
    }

    public void onComplete() {
        Logger.info("+++ FinCargaApp +++");
    }
}
