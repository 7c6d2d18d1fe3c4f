/*
 * Two device checks, one for mounted external storage and one for an active network connection.
 * Each logs an entry message, catches any exception, reports it through Logger and returns false
 * instead of throwing.
 */
package app.permission;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import app.log.Logger;

public final class DeviceChecks {
    /**
     * True only for exactly MEDIA_MOUNTED; a read-only mount counts as absent. Errors are reported and
     * return false.
     */
    public static boolean isSdCardPresent() {
        boolean sdCardPresent = false;
        Logger.info("+++ SDCardPresente +++");
        try {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception exception) {
            Logger.reportError("Error_MyLibG_VerifGeneric:SDCardPresente", Log.getStackTraceString(exception));
            return sdCardPresent;
        }
    }

    public static boolean isNetworkConnected(Context ctx) {
        Logger.info("+++ VerificaConexion +++");
        boolean networkConnected = false;
        try {
            NetworkInfo[] allNetworkInfo = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
            networkConnected = false;
            // The result is true if any network the system lists is CONNECTED, and null entries
            // are skipped. An exception keeps whatever was found before it.
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    networkConnected = true;
                }
            }
        } catch (Exception exception) {
            Logger.reportError("Error_MyLibG_VerifGeneric:VerificaConexion", Log.getStackTraceString(exception));
        }
        return networkConnected;
    }
}
