/*
 * Switches the camera flash as a torch through the old Camera API only, with no check on the
 * Android version, and sets the window's screen brightness. The constructor checks for the flash
 * feature and, when it is present, opens the camera through loadCamera. turnOn and turnOff act
 * only while cameraReady is true, and they edit the cached parameters. Exceptions are caught and
 * logged, leaving the public flags as the only sign of failure. release frees the camera, and
 * loadCamera has to run again before the torch can switch.
 */
package app.flash;

import static android.content.pm.PackageManager.FEATURE_CAMERA_FLASH;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import app.log.Logger;

public final class FlashLegacy {
    /**
     * Cast to an Activity in setBrightness; a non-Activity context there fails inside the try and
     * is only logged.
     */
    private Context context = null;
    public boolean hasFlash = false;
    public boolean cameraReady = false;
    /**
     * Reflects the last torch switch that finished without throwing.
     */
    public boolean torchOn = false;
    //Antiguo
    public Camera camera = null;
    private Camera.Parameters parameters = null;

    public FlashLegacy(Context context) {
        Logger.info("+++ FlashAnt +++");
        this.context = context;
        Logger.info("+++ DetectarFlash +++");
        try {
            hasFlash = this.context.getApplicationContext().getPackageManager().hasSystemFeature(FEATURE_CAMERA_FLASH);
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_FlashAnt:DetectarFlash", Log.getStackTraceString(e));
        }
        // Without the flash feature no camera is opened, so cameraReady stays false and the torch
        // methods are no-ops.
        if (hasFlash){
            this.loadCamera();
        }
    }

    public final void loadCamera() {
        Logger.info("+++ CargarFlash +++");
        try {
            if (camera == null) {
                try {
                    // Camera.open throws a RuntimeException when no camera can be opened; the
                    // catch below then leaves cameraReady false.
                    camera = Camera.open();
                    parameters = camera.getParameters();
                    cameraReady = true;
                } catch (RuntimeException e) {
                    cameraReady = false;
                    Logger.reportError("Error, Flash no se pudo Cargar", Log.getStackTraceString(e));
                }
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_FlashAnt:CargarFlash", Log.getStackTraceString(e));
        }
    }

    public final void setBrightness(int percent) {
        Logger.info("+++ CambBrilloPant +++");
        try {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (percent > 100) { percent = 100; }
            // Values of -2 and below become 0 and values above 100 become 100, so 150 gives 1.0f
            // and -1 is passed as -1.
            if (percent < -1) { percent = 0; }
            if (percent != -1 ) { layoutParams.screenBrightness = percent / 100f; }
            else { layoutParams.screenBrightness = -1; }
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_FlashAnt:CambBrilloPant", Log.getStackTraceString(e));
        }
    }

    public final void turnOn() {
        Logger.info("+++ EncenderFlash +++");
        try {
            if (cameraReady) {
                // Encender flash (o linterna) con la API antigua de Camera
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                // The preview is started after the new flash mode is applied; torchOn is set only
                // if both calls succeed.
                camera.startPreview();
                torchOn = true;
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_FlashAnt:EncenderFlash", Log.getStackTraceString(e));
        }
    }

    public final void turnOff() {
        Logger.info("+++ ApagarFlash +++");
        try {
            if (cameraReady) {
                // Apagar flash (o linterna) con la API antigua de Camera
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.startPreview();
                torchOn = false;
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_FlashAnt:ApagarFlash", Log.getStackTraceString(e));
        }
    }

    /**
     * Hands the camera opened by loadCamera back to the system, so other apps can use it.
     */
    public final void release() {
        Logger.info("+++ LiberarFlash +++");
        try {
            if (camera != null) {
                // Clearing the flag first keeps turnOn and turnOff from touching a camera that has
                // been released.
                cameraReady = false;
                camera.release();
                // A null camera lets loadCamera open it again on its next call.
                camera = null;
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_FlashAnt:LiberarFlash", Log.getStackTraceString(e));
        }
    }
}
