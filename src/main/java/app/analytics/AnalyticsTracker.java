/*
 * Measures how long the app stays in use and reports it to Firebase Analytics. A constructor takes
 * an Activity or a Context, gets the FirebaseAnalytics instance and records the start time.
 * endSession then logs the elapsed seconds once.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.log.Logger;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {
    private Activity activity = null;
    private Context context = null;
    public FirebaseAnalytics firebaseAnalytics;
    private long startTime;
    private long endTime;
    private String appName = "";
    private String appVersion = "";
    private String appVersionName = "";
    private String tag = "";

    /**
     * If getInstance throws, the error is logged and firebaseAnalytics stays null, so endSession
     * later does nothing.
     */
    public AnalyticsTracker(Activity activity, String appName, String appVersion) {
        try {
            this.activity = activity;
            this.appName = appName;
            this.appVersion = appVersion;
            // Example: appName "Notes" and appVersion "2" give "Notes_v2".
            this.appVersionName = this.appName + "_v" + this.appVersion;
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this.activity);
            if (this.firebaseAnalytics != null) {
                this.startTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            Logger.error("Error_SeguiAnalytics_GestorApp:Constructor", Log.getStackTraceString(e));
        }
    }

    public AnalyticsTracker(Context context, String appName, String appVersion) {
        try {
            this.context = context;
            this.appName = appName;
            this.appVersion = appVersion;
            this.appVersionName = this.appName + "_v" + this.appVersion;
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
            if (this.firebaseAnalytics != null) {
                this.startTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            Logger.error("Error_SeguiAnalytics_GestorApp:Constructor", Log.getStackTraceString(e));
        }
    }

    /**
     * Sends one event that carries a single double parameter. A failure while logging is logged
     * and not passed on.
     */
    private void logEvent(String eventName, String paramName, double value) {
        try {
            Bundle bundle = new Bundle();
            bundle.putDouble(paramName, value);
            this.firebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception e) {
            Logger.error("Error_SeguiAnalytics_GestorApp:InfoSeguiAnalytics+ValueDouble", Log.getStackTraceString(e));
        }
    }

    public final void endSession() {
        try {
            if (this.firebaseAnalytics != null) {
                this.endTime = System.currentTimeMillis();
                // The long difference is divided as an integer before it becomes a double, so
                // 125,900 ms is sent as 125.0.
                logEvent("TiempoUsoApp", "Seg", (this.endTime - this.startTime) / 1000);
                // Dropping the instance makes a second endSession call do nothing, so the duration
                // is logged only once.
                this.firebaseAnalytics = null;
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorApps_SeguiApp:FinAnalytic", Log.getStackTraceString(e));
        }
    }
}
