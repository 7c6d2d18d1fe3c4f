/*
 * Switches the device's camera flash on and off as a torch and sets the window's screen
 * brightness. Each call picks CameraManager torch mode on API 23 and up, or the older Camera
 * parameters below that. The constructor checks for the flash feature and, only when it is
 * present, runs loadCamera, which sets cameraReady. turnOn and turnOff do nothing unless
 * cameraReady is true. Failures are caught and logged rather than thrown, so callers learn of them
 * only through the public flags.
 */
package app.flash;

import static android.content.pm.PackageManager.FEATURE_CAMERA_FLASH;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import app.log.Logger;

public final class FlashControl {
    /**
     * Used as an Activity by setBrightness; any other Context makes that cast throw, and the catch
     * there logs it and leaves brightness unchanged.
     */
    private Context context = null;
    public boolean hasFlash = false;
    /**
     * Set only by loadCamera, cleared by a failed load or by release; every torch switch checks it
     * first.
     */
    public boolean cameraReady = false;
    /**
     * Records the last switch that completed without an exception, not a reading of the hardware.
     */
    public boolean torchOn = false;
    // API 23+
    public CameraManager cameraManager = null;
    private String cameraId;
    //Antiguo
    public Camera camera = null;
    private Camera.Parameters parameters = null;

    public FlashControl(Context context) {
        Logger.info("+++ Flash +++");
        this.context = context;
        Logger.info("+++ DetectarFlash +++");
        try {
            // If this throws, hasFlash stays false and loadCamera is not run, so cameraReady stays
            // false and the torch methods do nothing.
            hasFlash = this.context.getApplicationContext().getPackageManager().hasSystemFeature(FEATURE_CAMERA_FLASH);
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_Flash:DetectarFlash", Log.getStackTraceString(e));
        }
        if (hasFlash){
            this.loadCamera();
        }
    }

    public final void loadCamera() {
        Logger.info("+++ CargarFlash +++");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Skipped once the camera is ready; a repeat call after a failed lookup
                    // tries again.
                    if (!cameraReady){
                        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                        // Takes the first id in the list; an empty list throws
                        // ArrayIndexOutOfBoundsException, which the RuntimeException catch below
                        // turns into cameraReady false.
                        this.cameraId = cameraManager.getCameraIdList()[0];
                        cameraReady = true;
                    }
                } catch (RuntimeException e){
                    cameraReady = false;
                    Logger.reportError("Error, Flash no se pudo Cargar", Log.getStackTraceString(e));
                } catch (CameraAccessException e){
                    cameraReady = false;
                    Logger.reportError("Error, idCamara no se pudo Cargar", Log.getStackTraceString(e));
                }
            }else {
                // A non-null camera means it is already open, so a repeat call does not open it a
                // second time.
                if (camera == null) {
                    try {
                        camera = Camera.open();
                        // The cached parameters are edited and written back by turnOn and turnOff,
                        // so they must come from this camera.
                        parameters = camera.getParameters();
                        cameraReady = true;
                    } catch (RuntimeException e) {
                        cameraReady = false;
                        Logger.reportError("Error, Flash no se pudo Cargar", Log.getStackTraceString(e));
                    }
                }
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_Flash:CargarFlash", Log.getStackTraceString(e));
        }
    }

    /**
     * -1 hands brightness back to the system, above 100 becomes 100, and below -1 becomes 0. For
     * example, 50 gives 0.5f and -7 gives 0.
     */
    public final void setBrightness(int percent) {
        Logger.info("+++ CambBrilloPant +++");
        try {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (percent > 100) { percent = 100; }
            if (percent < -1) { percent = 0; }
            // Integer percent is divided by a float, so 35 becomes 0.35f and 0 becomes 0f, not the
            // -1 system value.
            if (percent != -1 ) { layoutParams.screenBrightness = percent / 100f; }
            else { layoutParams.screenBrightness = -1; }
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_Flash:CambBrilloPant", Log.getStackTraceString(e));
        }
    }

    public final void turnOn() {
        Logger.info("+++ EncenderFlash +++");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (cameraReady) {
                    try {
                        // Encender flash (o linterna) porque es la NUEVA versión - API 23
                        cameraManager.setTorchMode(cameraId, true);
                        // Set only after setTorchMode returns; a CameraAccessException skips this
                        // line and leaves torchOn unchanged.
                        torchOn = true;
                    } catch (CameraAccessException e) {e.printStackTrace();}
                }
            }
            else {
                if (cameraReady) {
                    // Encender flash (o linterna) porque es la VERSION ANTIGUA - API 22
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    // Parameters are applied before the preview starts, and turnOff repeats the
                    // same order with FLASH_MODE_OFF.
                    camera.startPreview();
                    torchOn = true;
                }
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_Flash:estFlash", Log.getStackTraceString(e));
        }
    }

    public final void turnOff() {
        Logger.info("+++ ApagarFlash +++");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (cameraReady) {
                    try {
                        // Apagar flash (o linterna) porque es la NUEVA versión - API 23
                        cameraManager.setTorchMode(cameraId, false);
                        torchOn = false;
                    } catch (CameraAccessException e) {e.printStackTrace();}
                }
            }
            else {
                if (cameraReady) {
                    // Apagar flash (o linterna) porque es la VERSION ANTIGUA - API 22
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    camera.startPreview();
                    torchOn = false;
                }
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_Flash:ApagarFlash", Log.getStackTraceString(e));
        }
    }

    /**
     * Hands the camera opened by loadCamera back to the system, so other apps can use it.
     */
    public final void release() {
        Logger.info("+++ LiberarFlash +++");
        try {
            if (camera != null) {
                // Cleared before release so that the torch methods stop using this camera even if
                // release throws; on API 23 and up camera stays null, so nothing here runs.
                cameraReady = false;
                camera.release();
                // Resetting to null lets a later loadCamera pass its camera == null check and open
                // the camera again.
                camera = null;
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibMultimedia_Flash:LiberarFlash", Log.getStackTraceString(e));
        }
    }
}
