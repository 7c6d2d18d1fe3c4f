/*
 * Gathers device details into a key/value store as text: Android ID, API level, release name,
 * manufacturer, model, screen width and height, dpi and density. Each value is stored under the
 * key at the matching index of keys. A failure is logged, and whatever was stored before it stays.
 */
package app.config;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import app.core.data.KeyValueData;
import app.log.Logger;

public final class DeviceInfo extends KeyValueData {
    /**
     * Key names by position; each index pairs with one put call below.
     */
    private String[] keys = new String[]{"Id", "VApi", "VSoft", "Fabricante", "ModeloDisp", "TamAnchoPant", "TamAltoPant", "Dpi", "Densidad"};
    private Context context = null;

    public DeviceInfo(Context context) {
        try {
            this.context = context;
            put(this.keys[0], Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID));
            put(this.keys[1], String.valueOf(Build.VERSION.SDK_INT));
            put(this.keys[2], Build.VERSION.RELEASE);
            put(this.keys[3], Build.MANUFACTURER);
            put(this.keys[4], Build.MODEL);

            // Nested tries: if reading the screen size fails, both density entries are skipped
            // too, but a density failure keeps width and height.
            try {
                Point size = new Point();
                ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
                put(this.keys[5], Integer.toString(size.x));
                put(this.keys[6], Integer.toString(size.y));

                try {
                    put(this.keys[7], Integer.toString(this.context.getResources().getDisplayMetrics().densityDpi));
                    // The float density is stored as text, for example 2.75 becomes "2.75".
                    put(this.keys[8], Float.toString(this.context.getResources().getDisplayMetrics().density));
                } catch (Exception e3) {
                    Logger.reportError("Error_MyLib_DatDisp:ObtDimenPant 1", Log.getStackTraceString(e3));
                }
            } catch (Exception e) {
                Logger.reportError("Error_MyLib_DatDisp:ObtDimenPant", Log.getStackTraceString(e));
            }
        } catch (Exception e5) {
            Logger.reportError("Error_MyLib_DatDisp:DatDisp", Log.getStackTraceString(e5));
        }
    }
}
